/*
 * Holds typed references to the ac_account_security layout's back ImageView, four LinearLayout
 * rows and three TextViews, each looked up once by id. With no variables or observed fields, every
 * data-binding hook does nothing and callers set the views directly.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.huayinyin.R;

/** The binding of ac_account_security.xml, as the data binding compiler would generate it (no variables). */
public class AcAccountSecurityBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final LinearLayout llPhone;
    public final LinearLayout llLoginPass;
    public final LinearLayout llSecondPass;
    public final LinearLayout llAccount;
    public final TextView tvPhone;
    public final TextView tvPassStatus;
    public final TextView tvSecondPassStatus;

    public AcAccountSecurityBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        // Each lookup runs only once and the fields are final, so a view that is later swapped
        // into the layout is not picked up.
        ivBack = root.findViewById(R.id.ivBack);
        llPhone = root.findViewById(R.id.llPhone);
        llLoginPass = root.findViewById(R.id.llLoginPass);
        llSecondPass = root.findViewById(R.id.llSecondPass);
        llAccount = root.findViewById(R.id.llAccount);
        tvPhone = root.findViewById(R.id.tvPhone);
        tvPassStatus = root.findViewById(R.id.tvPassStatus);
        tvSecondPassStatus = root.findViewById(R.id.tvSecondPassStatus);
    }

    /**
     * Empty because no layout expression reads a variable, so executing bindings never changes
     * these views.
     */
    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
