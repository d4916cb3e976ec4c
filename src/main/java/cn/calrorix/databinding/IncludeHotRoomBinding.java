/*
 * Holds typed references to the four TextViews of the include_hot_room layout. They are found once
 * by id under the root that FrHomeHotBinding passes in for each of its two includes, and the
 * binding has no variables.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.huayinyin.R;

/** The binding of include_hot_room.xml, as the data binding compiler would generate it (no variables). */
public class IncludeHotRoomBinding extends ViewDataBinding {
    public final TextView hotRoom;
    public final TextView cpRoom;
    public final TextView rank;
    public final TextView showLove;

    public IncludeHotRoomBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        // The ids are snake case (hot_room, cp_room, show_love) and the fields camel case, while
        // rank keeps the same name in both.
        hotRoom = root.findViewById(R.id.hot_room);
        cpRoom = root.findViewById(R.id.cp_room);
        rank = root.findViewById(R.id.rank);
        showLove = root.findViewById(R.id.show_love);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
