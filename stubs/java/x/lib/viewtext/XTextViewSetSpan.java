// Stands in for the company library x.lib (not served): builds styled text for a TextView; show() sets it.
package x.lib.viewtext;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class XTextViewSetSpan {
    private final TextView mTextView;
    private final SpannableString mText;
    private boolean mClickable;

    public XTextViewSetSpan(TextView textView, String text) {
        mTextView = textView;
        mText = new SpannableString(text);
    }

    private XTextViewSetSpan span(Object what, int start, int end) {
        mText.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public XTextViewSetSpan setForegroundColorSpan(int start, int end, int color) {
        return span(new ForegroundColorSpan(color), start, end);
    }

    public XTextViewSetSpan setStyleSpanBold(int start, int end) {
        return span(new StyleSpan(Typeface.BOLD), start, end);
    }

    /** Text size in dp. */
    public XTextViewSetSpan setSizeSpan(int start, int end, int sizeDp) {
        return span(new AbsoluteSizeSpan(sizeDp, true), start, end);
    }

    public XTextViewSetSpan setTextClickSpan(int start, int end, XClickableSpan span) {
        mClickable = true;
        return span(span, start, end);
    }

    public void show() {
        mTextView.setText(mText);
        if (mClickable) mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
