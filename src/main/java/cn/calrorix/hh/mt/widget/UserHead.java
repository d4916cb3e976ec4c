package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.utils.ImageLoader;

/** A user's round avatar with the user's headwear effect (by its animation id) around it. */
public class UserHead extends FrameLayout {
    private final ImageView mAvatar;
    private final ImageView mHeadwear;
    private String mHeadwearId;

    public UserHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAvatar = new ImageView(context);
        mAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mAvatar.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        int inset = (int) (6 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(inset, inset, inset, inset);
        addView(mAvatar, params);
        mHeadwear = new ImageView(context);
        addView(mHeadwear, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The avatar at the address; round or as it is. */
    public void setAvatarSize(String avatar, boolean round) {
        mAvatar.setClipToOutline(round);
        ImageLoader.load(avatar, mAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
    }

    /** The headwear by its animation id (none when empty), for the list or the profile. */
    public void setHeadwearId(String animationId, String scene) {
        mHeadwearId = animationId;
        if (animationId == null || animationId.isEmpty()) {
            mHeadwear.setImageDrawable(null);
        } else {
            mHeadwear.setImageResource(R.drawable.bg_room_headwear);
        }
    }

    public void loadHead(String avatar, String animationId) {
        setAvatarSize(avatar, true);
        setHeadwearId(animationId, "me");
    }

    /** A local picture instead of an avatar (not logged in). */
    public void showAvatar(int resId) {
        mAvatar.setImageResource(resId);
    }

    /** Takes off the headwear. */
    public void clear() {
        setHeadwearId(null, null);
    }
}
