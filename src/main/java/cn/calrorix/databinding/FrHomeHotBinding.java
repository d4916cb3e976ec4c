/*
 * Holds typed references to the fr_home_hot layout's app bar, banner and fragment container, plus
 * two nested IncludeHotRoomBinding objects for the views under root_room1 and root_room2. Each
 * view is looked up once by id, and the binding has no variables.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;

/** The binding of fr_home_hot.xml, as the data binding compiler would generate it (no variables). */
public class FrHomeHotBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final ConvenientBanner banner;
    public final IncludeHotRoomBinding rootRoom1;
    public final IncludeHotRoomBinding rootRoom2;
    public final FrameLayout fragmentContainer;

    public FrHomeHotBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        banner = root.findViewById(R.id.banner);
        // The included view is found by its include id and handed to a new nested binding with the
        // same component. That constructor calls findViewById on it, so the layout must contain
        // root_room1, and likewise root_room2 below.
        rootRoom1 = new IncludeHotRoomBinding(component, root.findViewById(R.id.root_room1));
        rootRoom2 = new IncludeHotRoomBinding(component, root.findViewById(R.id.root_room2));
        fragmentContainer = root.findViewById(R.id.fragment_container);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
