package cn.calrorix.hh.mt.widget.include;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import x.lib.base.include.XBaseInclude;

/** What an empty list shows (a layout with empty_image and empty_text): a picture and a text. */
public class IncludeEmpty extends XBaseInclude {

    public IncludeEmpty(Context context, int layout) {
        super(context, layout);
    }

    public IncludeEmpty setEmptyImage(int drawable) {
        ((ImageView) mView.findViewById(R.id.empty_image)).setImageResource(drawable);
        return this;
    }

    public IncludeEmpty setEmptyText(String text) {
        ((TextView) mView.findViewById(R.id.empty_text)).setText(text);
        return this;
    }

    /** A button under the text (its click: {@link #setOnClickListener}). */
    public IncludeEmpty setEmptyButton(String text) {
        TextView button = mView.findViewById(R.id.empty_button);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        return this;
    }

    /** Space above the button, in dp. */
    public IncludeEmpty setButtonTopMargin(int dp) {
        View button = mView.findViewById(R.id.empty_button);
        ((android.view.ViewGroup.MarginLayoutParams) button.getLayoutParams()).topMargin = (int) (dp * mView.getResources().getDisplayMetrics().density);
        return this;
    }

    public IncludeEmpty setOnClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.empty_button).setOnClickListener(listener);
        return this;
    }

    /** Space above the content, in pixels. */
    public IncludeEmpty setTopMargin(int px) {
        mView.setPadding(mView.getPaddingLeft(), px, mView.getPaddingRight(), mView.getPaddingBottom());
        return this;
    }
}
