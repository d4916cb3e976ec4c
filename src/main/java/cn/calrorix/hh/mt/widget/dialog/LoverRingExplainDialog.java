/*
 * A single-button info card built through obtain and chained setters, which fill an icon, a title,
 * a secondary line shown in the price slot and a content text; the only button dismisses. Each
 * setter writes straight to its own view, so they can be called in any order.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.utils.ImageLoader;

/** A ring's card: icon, name, price and what it says. */
public class LoverRingExplainDialog extends Dialog {

    private LoverRingExplainDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_lover_ring_explain);
        findViewById(R.id.ring_explain_ok).setOnClickListener(v -> dismiss());
    }

    public static LoverRingExplainDialog obtain(Context context) {
        return new LoverRingExplainDialog(context);
    }

    public LoverRingExplainDialog setIcon(String icon) {
        ImageLoader.load(icon, (ImageView) findViewById(R.id.ring_explain_icon), ImageLoader.defaultOptions());
        return this;
    }

    public LoverRingExplainDialog setTitle(String title) {
        ((TextView) findViewById(R.id.ring_explain_title)).setText(title);
        return this;
    }

    public LoverRingExplainDialog setSecondTitle(String text) {
        ((TextView) findViewById(R.id.ring_explain_price)).setText(text);
        return this;
    }

    public LoverRingExplainDialog setContent(String content) {
        ((TextView) findViewById(R.id.ring_explain_content)).setText(content);
        return this;
    }
}
