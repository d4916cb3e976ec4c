package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.widget.ImageView;

import cn.calrorix.hh.base.utils.ImageLoader;

/** A ring of the couple home explained: its picture, name, price and what it gives. */
public class LoverRingExplainDialog extends LoverDialog {
    private final ImageView mIcon;

    private LoverRingExplainDialog(Context context) {
        super(context);
        mIcon = new ImageView(context);
        mRoot.addView(mIcon, 0);
    }

    public static LoverRingExplainDialog obtain(Context context) {
        return new LoverRingExplainDialog(context);
    }

    public LoverRingExplainDialog setIcon(String icon) {
        ImageLoader.load(icon, mIcon);
        return this;
    }
}
