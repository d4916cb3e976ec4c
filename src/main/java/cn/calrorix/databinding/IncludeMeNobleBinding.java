package cn.calrorix.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of include_me_noble.xml, as the data binding compiler would generate it (no variables, no ids). */
public class IncludeMeNobleBinding extends ViewDataBinding {

    public IncludeMeNobleBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
