/*
 * Inflates the filter layout as a focusable popup and ties each option view to its index in
 * OPTIONS, which is the number passed to onSex. A tap copies the option's text onto the anchor,
 * reports the index and closes the popup. setIndex only marks an option as selected; it reports
 * nothing.
 */
package cn.calrorix.hh.mt.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.huayinyin.R;

/** Drop-down under the filter button of speed dating: whom to match with (0 all, 1 men, 2 women); the
 * button then shows the choice. */
public class MatchFilter2Pop extends PopupWindow {
    /**
     * The order fixes the codes: indexes 0, 1 and 2 are the values sent to onSex.
     */
    private static final int[] OPTIONS = {R.id.match_filter_all, R.id.match_filter_man, R.id.match_filter_woman};
    private final TextView mAnchor;
    private POPListener mListener;

    public interface POPListener {
        void onSex(int sexFilter);
    }

    private MatchFilter2Pop(Context context, TextView anchor) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_match_filter, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mAnchor = anchor;
        setOutsideTouchable(true);
        for (int i = 0; i < OPTIONS.length; i++) {
            // A copy of i for the lambda, which needs an effectively final value.
            final int sex = i;
            getContentView().findViewById(OPTIONS[i]).setOnClickListener(v -> {
                // The option view is cast to TextView, so each option in the layout must be one.
                mAnchor.setText(((TextView) v).getText());
                if (mListener != null) mListener.onSex(sex);
                dismiss();
            });
        }
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static MatchFilter2Pop newInstance(Context context, TextView anchor) {
        return new MatchFilter2Pop(context, anchor);
    }

    /** Marks the filter in use. */
    public MatchFilter2Pop setIndex(int index) {
        for (int i = 0; i < OPTIONS.length; i++) {
            getContentView().findViewById(OPTIONS[i]).setSelected(i == index);
        }
        return this;
    }

    public MatchFilter2Pop setPopListener(POPListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        showAsDropDown(mAnchor);
    }
}
