package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/** The app's video player view (JiaoZi's standard player). */
public class JzvdStdView extends JzvdStd {

    public JzvdStdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
