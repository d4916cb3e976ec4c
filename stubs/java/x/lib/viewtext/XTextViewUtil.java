// Stands in for the company library x.lib (not served): compound drawable of a TextView.
package x.lib.viewtext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

public class XTextViewUtil {
    /** Puts the drawable at position 0 left, 1 top, 2 right, 3 bottom; bounds null: its own size. */
    public static void setDrawable(Context context, TextView textView, int drawableId, int position, Rect bounds) {
        Drawable d = ContextCompat.getDrawable(context, drawableId);
        if (bounds != null) d.setBounds(bounds);
        else d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Drawable[] ds = textView.getCompoundDrawables();
        ds[position] = d;
        textView.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
    }
}
