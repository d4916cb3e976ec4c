package cn.calrorix.hh.mt.widget.include;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

import x.lib.base.include.XBaseInclude;

/** The empty list of the user's own posts: a text and a button to publish the first one. */
public class IncludeVideoEmpty extends XBaseInclude {

    public IncludeVideoEmpty(Context context, int layout) {
        super(context, layout);
    }

    public IncludeVideoEmpty setEmptyText(String text) {
        ((TextView) mView.findViewById(R.id.empty_text)).setText(text);
        return this;
    }

    /** Space above the content, in pixels. */
    public IncludeVideoEmpty setTopMargin(int px) {
        mView.setPadding(mView.getPaddingLeft(), px, mView.getPaddingRight(), mView.getPaddingBottom());
        return this;
    }

    /** The publish button. */
    public IncludeVideoEmpty setOnClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.empty_publish).setOnClickListener(listener);
        return this;
    }
}
