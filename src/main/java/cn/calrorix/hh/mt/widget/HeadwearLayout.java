package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.utils.ImageLoader;

/** An avatar of a given size with the user's headwear (a frame effect) around it. */
public class HeadwearLayout extends FrameLayout {
    private final ImageView mAvatar;
    private final ImageView mHeadwear;
    private int mFormat;
    private String mFile;

    public HeadwearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAvatar = new ImageView(context);
        mAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mAvatar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mHeadwear = new ImageView(context);
        addView(mHeadwear, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The avatar at the address, sizeDp wide and high. */
    public void setAvatarSize(int sizeDp, String avatar) {
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
        LayoutParams params = (LayoutParams) mAvatar.getLayoutParams();
        params.width = size;
        params.height = size;
        mAvatar.setLayoutParams(params);
        ImageLoader.load(avatar, mAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
    }

    /** The headwear effect: its animation format and file. */
    public void setHeadwear(int format, String file) {
        mFormat = format;
        mFile = file;
        mHeadwear.setImageResource(R.drawable.bg_room_headwear);
    }
}
