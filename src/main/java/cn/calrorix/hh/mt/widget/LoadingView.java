package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.mt.widget.animation.VapAnimView;

/** The overlay while a room loads: the loading animation (vap/room_loading.mp4 in the assets) and a "进入房间中" text. */
public class LoadingView extends FrameLayout {
    private final VapAnimView mAnim;

    public LoadingView(Context context) {
        super(context);
        mAnim = new VapAnimView(context);
        addView(mAnim, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setText(R.string.room_loading);
        text.setTextColor(Color.WHITE);
        addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Plays the loading animation; the listener hears its start, or its failure when there is none. */
    public void loading(VapAnimView.VapAnimListener listener) {
        mAnim.setVapAnimListener(listener);
        mAnim.startPlay(getContext().getAssets(), "vap/room_loading.mp4");
    }

    public void clear() {
        mAnim.stopPlay();
    }
}
