// Stands in for the company library x.lib (not served): clickable text span in a colour, not underlined.
package x.lib.viewtext;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.content.ContextCompat;

public class XClickableSpan extends ClickableSpan {
    private final int mColor;
    private final View.OnClickListener mListener;

    public XClickableSpan(Context context, int colorId, View.OnClickListener listener) {
        mColor = ContextCompat.getColor(context, colorId);
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
