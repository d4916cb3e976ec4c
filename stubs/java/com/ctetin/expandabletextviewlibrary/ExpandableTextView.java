// Stand-in for com.ctetin.expandabletextviewlibrary.ExpandableTextView: long text folds to a few lines with a "全文"/"收起" link that toggles it.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ExpandableTextView extends TextView {
    /**
     * The fold is always four lines; XML attributes go only to TextView, whereas the library reads
     * its own settings, such as the line count, from them.
     */
    private static final int MAX_LINES = 4;
    private String mContent;
    private boolean mExpanded;
    private int mBuiltWidth;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        // Only the link takes taps; elsewhere they reach the parent (e.g. a list item).
        setClickable(false);
        setLongClickable(false);
        setFocusable(false);
    }

    public void setContent(String content) {
        mContent = content;
        mExpanded = false;
        mBuiltWidth = 0;
        setText(content);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (mContent != null && width > 0 && width != mBuiltWidth) {
            mBuiltWidth = width;
            setText(fold(width));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence fold(int width) {
        StaticLayout layout = StaticLayout.Builder.obtain(mContent, 0, mContent.length(), getPaint(), width).build();
        if (layout.getLineCount() <= MAX_LINES) return mContent;
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (mExpanded) {
            text.append(mContent).append(' ');
        } else {
            int end = Math.max(0, layout.getLineEnd(MAX_LINES - 1) - 5);
            text.append(mContent, 0, end).append("...");
        }
        int start = text.length();
        text.append(mExpanded ? "收起" : "全文");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mExpanded = !mExpanded;
                mBuiltWidth = 0;
                requestLayout();
            }
        }, start, text.length(), 0);
        return text;
    }
}
