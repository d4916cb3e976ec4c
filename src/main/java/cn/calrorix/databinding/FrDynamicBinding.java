/*
 * Holds typed references to the fr_dynamic layout's top FrameLayout, its MagicIndicator and its
 * ViewPager2, each found once by id in the constructor. With no variables, the data-binding hooks
 * do nothing.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.android.huayinyin.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** The binding of fr_dynamic.xml, as the data binding compiler would generate it (no variables). */
public class FrDynamicBinding extends ViewDataBinding {
    public final FrameLayout topLayout;
    public final MagicIndicator indicator;
    public final ViewPager2 viewPager;

    public FrDynamicBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        topLayout = root.findViewById(R.id.topLayout);
        indicator = root.findViewById(R.id.indicator);
        // The layout id is view_pager in snake case while the field is named viewPager, so search
        // the XML for the id, not the field name.
        viewPager = root.findViewById(R.id.view_pager);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
