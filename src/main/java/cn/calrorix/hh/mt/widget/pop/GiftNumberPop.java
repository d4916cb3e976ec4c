/*
 * On each show, rebuilds a list of count labels and a parallel list of values of the same length
 * and drops it under the anchor. A tap dismisses the popup and passes the value at that row to the
 * listener. The bag flag and text colour are read only in show, so they take effect only when set
 * before it.
 */
package cn.calrorix.hh.mt.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift counts to choose from, over the count label: fixed counts, "other" (select(null): the
 * user types one) and, on the bag page, "all" (-1).
 */
public class GiftNumberPop extends PopupWindow {
    /**
     * The fixed counts, in this order, shown between the optional "all" row and the "other" row.
     */
    private static final int[] COUNTS = {1, 10, 66, 99, 188, 520, 1314};
    private final Context mContext;
    private final TextView mAnchor;
    private final PopupListener mListener;
    private boolean mPack;
    private int mTextColor = Color.BLACK;

    public interface PopupListener {
        void select(Integer num);
    }

    public GiftNumberPop(Context context, TextView anchor, PopupListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        mAnchor = anchor;
        mListener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Whether the bag page is shown (adds "all"). */
    public void setPack(boolean pack) {
        mPack = pack;
    }

    public void setBg(Drawable background) {
        setBackgroundDrawable(background);
    }

    /** The rows' text colour (a colour resource). */
    public void setTextColor(int colorRes) {
        // The resource is resolved here and stored as a colour value, so rows use whatever colour
        // was set last before show.
        mTextColor = mContext.getResources().getColor(colorRes, null);
    }

    public void show() {
        List<String> names = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        // On the bag page "all" is the first row with value -1, the fixed counts follow, and
        // "other" is always last with null; so 66 is at position 3 with the bag flag and at
        // position 2 without it.
        if (mPack) {
            names.add(mContext.getString(R.string.gift_count_all));
            values.add(-1);
        }
        for (int count : COUNTS) {
            names.add(String.valueOf(count));
            values.add(count);
        }
        names.add(mContext.getString(R.string.gift_count_other));
        values.add(null);
        ListView list = new ListView(mContext);
        list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Rows can be reused by the list, so the colour is set on every row each time one
                // is shown.
                row.setTextColor(mTextColor);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The popup closes before the listener runs.
            dismiss();
            mListener.select(values.get(position));
        });
        setContentView(list);
        showAsDropDown(mAnchor);
    }
}
