/*
 * Holds typed references to the views of the ac_about layout, each found once by its id in the
 * constructor and kept in a public final field. The binding has no observed fields, so its
 * data-binding hooks do nothing and the screen's own code drives these views.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.huayinyin.R;

/** The binding of ac_about.xml, as the data binding compiler would generate it (no variables). */
public class AcAboutBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivLogo;
    public final TextView tvVersion;
    public final TextView tvEnv;
    public final FrameLayout flVersion;
    public final FrameLayout flWebsite;
    public final FrameLayout flFeedback;
    public final FrameLayout flCustomer;
    public final TextView tvProvider;
    public final TextView tvUserAgreement;
    public final TextView tvPolicyAgreement;

    public AcAboutBinding(@Nullable DataBindingComponent component, View root) {
        // The last argument is the number of observable fields the binding tracks. It is 0 here,
        // matching onFieldChange, which always answers false.
        super(component, root, 0);
        // findViewById returns null for an id that is missing from the inflated layout, so such a
        // field ends up null instead of failing here.
        ivBack = root.findViewById(R.id.ivBack);
        ivLogo = root.findViewById(R.id.ivLogo);
        tvVersion = root.findViewById(R.id.tvVersion);
        tvEnv = root.findViewById(R.id.tvEnv);
        flVersion = root.findViewById(R.id.flVersion);
        flWebsite = root.findViewById(R.id.flWebsite);
        flFeedback = root.findViewById(R.id.flFeedback);
        flCustomer = root.findViewById(R.id.flCustomer);
        tvProvider = root.findViewById(R.id.tvProvider);
        tvUserAgreement = root.findViewById(R.id.tvUserAgreement);
        tvPolicyAgreement = root.findViewById(R.id.tvPolicyAgreement);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
