/*
 * Builds a popup list of the type names, in list order, under the anchor view. A tap reports its
 * position, which indexes the same types list, and then closes the popup. Every close, whether by
 * a pick or by a touch outside, also calls the listener's dismiss.
 */
package cn.calrorix.hh.mt.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.calrorix.hh.base.net.model.SuggestTypeEntity;

import java.util.ArrayList;
import java.util.List;

/** Drop-down list of the feedback types under the type field; reports the picked position. */
public class FeedPop extends PopupWindow {
    private final View mAnchor;

    public FeedPop(Context context, View anchor, List<SuggestTypeEntity> types, PopupListener listener) {
        // An anchor not yet laid out has width 0, so the popup then spans the parent's width
        // instead.
        super(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mAnchor = anchor;
        List<String> names = new ArrayList<>();
        for (SuggestTypeEntity type : types) {
            names.add(type.getTypeName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // select runs before dismiss, so the listener has the choice before its own dismiss
            // callback fires.
            listener.select(position);
            dismiss();
        });
        setContentView(list);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        // Together with focus and a background, this lets a touch outside close the popup.
        setOutsideTouchable(true);
        setOnDismissListener(listener::dismiss);
    }

    public void show() {
        showAsDropDown(mAnchor);
    }

    public interface PopupListener {
        void select(int position);

        void dismiss();
    }
}
