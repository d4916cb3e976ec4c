package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/** An avatar with a headwear over it: the avatar sized in dp, the headwear's file shown on top. */
public class HeadwearLayout extends FrameLayout {
    private final ImageView mAvatar;
    private final ImageView mHeadwear;

    public HeadwearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAvatar = new ImageView(context);
        mHeadwear = new ImageView(context);
        addView(mAvatar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        addView(mHeadwear, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The avatar, size dp square, centred. */
    public void setAvatarSize(int size, String avatar) {
        ViewGroup.LayoutParams lp = mAvatar.getLayoutParams();
        lp.width = lp.height = AutoSizeUtils.dp2px(getContext(), size);
        mAvatar.setLayoutParams(lp);
        ImageLoader.load(avatar, mAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
    }

    /** The headwear's animation file (format as the gift animations give it), shown over the avatar. */
    public void setHeadwear(int format, String file) {
        ImageLoader.load(file, mHeadwear, ImageLoader.defaultOptions());
    }
}
