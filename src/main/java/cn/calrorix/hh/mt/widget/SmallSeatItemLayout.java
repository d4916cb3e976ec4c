/*
 * Drives one small seat cell: setSeatConfig stores the room type, and setSeatInfo then reads it to
 * choose the avatar, background, mic badge, border, red-pack count and headwear. setEmoji plays an
 * emoji over the seat from a gif, png/webp or svga URL. When playback ends, it either clears the
 * emoji at once or holds a final svga frame for two seconds before clearing. showAnim plays a
 * short fading, shrinking gift image in the same mFrameLayout, so the emoji code and the gift code
 * both toggle that frame's visibility. setAvatarBorder and setMicLocked read mSeatInfo, so they
 * run only after setSeatInfo has stored it.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.manager.SvgaParserManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.bumptech.glide.Glide;

import x.lib.task.BackgroundTasks;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class SmallSeatItemLayout extends ConstraintLayout {

    @BindView(R.id.seat_view)
    View mSeatView;

    @BindView(R.id.seat_background)
    ImageView mBackground;

    @BindView(R.id.seat_avatar_default)
    ShapeableImageView mAvatarImage;

    // 头饰
    @BindView(R.id.seat_headwear)
    HeadwearLayout mHeadwearLayout;

    @BindView(R.id.seat_cap)
    ImageView mCapView;

    @BindView(R.id.seat_mac)
    ImageView mMacIconView;

    @BindView(R.id.seat_frame)
    FrameLayout mFrameLayout;

    // 表情动画
    @BindView(R.id.seat_face)
    SVGAImageView mFaceSvga;

    @BindView(R.id.redPackRoot)
    SeatRedPack mSeatRedPack;

    /**
     * Room type set by setSeatConfig; it is 0 until then. setSeatInfo compares it with 101, 301
     * and 303 to decide which parts of the seat it updates.
     */
    private int mRoomType;

    /**
     * Gift image that showAnim creates on first use and clearGiftAnim removes; while it is
     * non-null, a later showAnim reuses it instead of adding another view.
     */
    private ImageView mGiftView;

    private ObjectAnimator mGiftAnim;
    /**
     * Value holders built once and reused by every animator that showAnim creates.
     */
    private PropertyValuesHolder mAlpha, mScaleX, mScaleY;

    private SeatInfo mSeatInfo;


    private GiftAnimLayout mGiftAnimLayout;

    /**
     * Frame to hold when an emoji ends. Only svga emojis set it, and null or 0 make dismissEmoji
     * clear at once.
     */
    private Integer mFinalFrame;

    public SmallSeatItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmallSeatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SmallSeatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated before binding because ButterKnife.bind looks up the @BindView
        // ids among these children; init then relies on mFaceSvga and mSeatRedPack already being
        // bound.
        inflate(context, R.layout.layout_small_seat_item, this);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        // Fetched here rather than through a bound field; stopFunGiftAnim null-checks it before
        // use.
        mGiftAnimLayout = findViewById(R.id.fl_gift_anim);
        // Keeping the last frame after stop lets dismissEmoji hold a chosen svga frame; removing
        // the content is left to clear().
        mFaceSvga.setClearsAfterStop(false);
        mFaceSvga.setClearsAfterDetached(false);
        mFaceSvga.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // The end of an svga emoji goes through the same dismissal path as the end of a
                // gif or animated png/webp.
                dismissEmoji();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        mSeatRedPack.setSmallRedPack();
    }

    /**
     * A null color, or a boss seat, gives a transparent stroke; any other value is treated as a
     * color resource id.
     */
    private void setAvatarBorder(Integer color){
        if (color != null && mSeatInfo.getBossSeat() != 1) {
            mAvatarImage.setStrokeColor(ContextCompat.getColorStateList(getContext(), color));
        } else {
            mAvatarImage.setStrokeColor(ContextCompat.getColorStateList(getContext(), R.color.transparent));
        }
    }

    private void setBoss(boolean isBoss){
        // mBackground is null after unbind, and this early return skips the update in that case.
        if (mBackground == null){
            return;
        }
        if (isBoss) {
            mBackground.setImageResource(R.drawable.icon_seat_boss);
        } else {
            mBackground.setImageDrawable(null);
        }
        // Boss seats show the boss image; other seats hide the background view, though setSeatInfo
        // may show it again for seat 9.
        mBackground.setVisibility(isBoss ? VISIBLE : GONE);
    }

    private void setMicDisabled(boolean disabled){
        // Uses the same badge view as setMicClose but with the non-gray icon; the image is only
        // replaced when the badge is being shown.
        if (disabled) {
            mMacIconView.setImageResource(R.drawable.icon_turn_off_item);
        }
        mMacIconView.setVisibility(disabled ? VISIBLE : GONE);
    }

    private void setMicLocked(boolean locked) {
        // Boss seats keep whatever avatar they already have; other seats show a lock or open-mic
        // icon, which setAvatar overrides when a user is seated.
        if (mSeatInfo.getBossSeat() != 1) {
            mAvatarImage.setImageResource(locked ? R.drawable.icon_microphone_lock : R.drawable.icon_microphone_audio);
        }
    }

    // 设置静音标签，disabled 为 true 时显示，false 时隐藏
    public void setMicClose(boolean disabled){
        if (disabled) {
            mMacIconView.setImageResource(R.drawable.icon_turn_off_item_gray);
        }
        mMacIconView.setVisibility(disabled ? VISIBLE : GONE);
    }

    // 按文件后缀播放表情：gif、png/webp 帧动画或 svga
    public void setEmoji(String url, int playCount, Integer finalFrame){
        // Cancels a pending two-second clear from an earlier emoji so it cannot wipe the new one.
        BackgroundTasks.getInstance().removeCallbacks(emojiRunnable);
        mFinalFrame = null;
        // While an svga still plays, mFinalFrame is set to 0 before stopping, so if stopping
        // reaches dismissEmoji it clears instead of holding a frame. The call then repeats itself
        // to start the new emoji.
        if (mFaceSvga.isAnimating()) {
            mFinalFrame = 0;
            mFaceSvga.stopAnimation();
            setEmoji(url, playCount, finalFrame);
            return;
        }
        // Stops any running gif/apng/webp and empties the view before the new load.
        clear();
        if (url.endsWith(".gif")) {
            Glide.with(mFaceSvga).asGif().load(url).addListener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    dismissEmoji();
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A playCount of 0 or less still plays once; for example, 3 loops three times,
                    // and then mAnimationCallback ends the emoji.
                    gifDrawable.setLoopCount(playCount <= 0 ? 1 : playCount);
                    gifDrawable.registerAnimationCallback(mAnimationCallback);
                    return false;
                }
            }).into(mFaceSvga);
            mFrameLayout.setVisibility(VISIBLE);
        } else if(url.endsWith(".png") || url.endsWith(".webp")){
            Glide.with(mFaceSvga).load(url).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Only animated png/webp drawables get a loop limit and the end callback;
                    // reset() restarts them from the first frame under the new limit.
                    if (drawable instanceof APNGDrawable) {
                        APNGDrawable apngDrawable = ((APNGDrawable) drawable);
                        apngDrawable.setLoopLimit(playCount <= 0 ? 1 : playCount);
                        apngDrawable.reset();
                        apngDrawable.registerAnimationCallback(mAnimationCallback);
                    } else if (drawable instanceof WebPDrawable) {
                        WebPDrawable webPDrawable = ((WebPDrawable) drawable);
                        webPDrawable.setLoopLimit(playCount <= 0 ? 1 : playCount);
                        webPDrawable.reset();
                        webPDrawable.registerAnimationCallback(mAnimationCallback);
                    }
                    return false;
                }
            }).into(mFaceSvga);
            mFrameLayout.setVisibility(VISIBLE);
        } else if (url.endsWith(".svga")) {
            // finalFrame applies only to svga; the other formats leave mFinalFrame null, so they
            // clear right away when they end.
            mFinalFrame = finalFrame;
            SvgaParserManager.instance.loadFromUrl(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // The frame becomes visible only after parsing succeeds; a parse error goes
                    // straight to dismissEmoji.
                    mFaceSvga.setLoops(playCount <= 0 ? 1 : playCount);
                    mFaceSvga.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                    mFaceSvga.startAnimation();
                    mFrameLayout.setVisibility(VISIBLE);
                }
                @Override
                public void onError() {
                    dismissEmoji();
                }
            });
        }
    }

    /**
     * Shared end callback for gif, apng and webp drawables. mFinalFrame is null for these formats,
     * so this path always clears the emoji.
     */
    private Animatable2Compat.AnimationCallback mAnimationCallback = new Animatable2Compat.AnimationCallback() {
        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            dismissEmoji();
        }
    };

    /**
     * Posted by dismissEmoji to clear a held frame; setEmoji removes it when a new emoji starts.
     */
    private Runnable emojiRunnable = new Runnable() {
        @Override
        public void run() {
            mFinalFrame = null;
            clear();
        }
    };

    private void dismissEmoji() {
        if (mFaceSvga != null) {
            // A positive final frame is stepped to and shown without playing. For example,
            // finalFrame 12 freezes on frame 12 for two seconds before emojiRunnable clears it;
            // null or 0 clear immediately.
            if(mFinalFrame != null && mFinalFrame > 0) {
                mFaceSvga.stepToFrame(mFinalFrame, false);
                //2秒后清除动画
                BackgroundTasks.getInstance().postDelayed(emojiRunnable, 2000);
            }else {
                clear();
            }
        }
    }

    /**
     * Hides mFrameLayout as a whole, which also hides any gift image that showAnim placed there.
     */
    private void clear () {
        if (mFaceSvga != null) {
            clearDrawable();
            mFaceSvga.clear();
            mFrameLayout.setVisibility(GONE);
        }
    }

    public void setSeatInfo(SeatInfo seatInfo) {
        // Stored first because setMicLocked and setAvatarBorder, called below, read mSeatInfo.
        this.mSeatInfo = seatInfo;
        // Room type 301 skips boss and lock handling; rooms 301 and 303 then overwrite the avatar
        // with a lock or auction icon below.
        if (mRoomType != 301) {
            setBoss(mSeatInfo.getBossSeat() == 1);
            setMicLocked(mSeatInfo.getSeatLocked() == 1);
            if(mSeatInfo.getBossSeat() == 1 && mSeatInfo.getUser() == null){
                mAvatarImage.setImageBitmap(null);
            }
        }
        if(mRoomType == 301 || mRoomType == 303){
            mAvatarImage.setImageResource(mSeatInfo.getSeatLocked() == 1 ? R.drawable.icon_microphone_lock : R.drawable.icon_seat_auction);
        }
        // A disabled mic takes precedence; only when the mic is not disabled does the silenced
        // flag choose between the gray badge and hiding it.
        if (mSeatInfo.getMicDisabled() == 1){
            setMicDisabled(mSeatInfo.getMicDisabled() == 1);
        }else{
            setMicClose(mSeatInfo.getMicSilenced() == 1);
        }
        // The border is reset first, so an empty seat keeps no stroke from a previous user.
        setAvatarBorder(null);
        if(seatInfo.getUser() != null){
            mSeatRedPack.show(seatInfo.getRedBagNum());
        }else{
            mSeatRedPack.show(0);
        }
        // Seat 9 with a user gets the VIP background and never shows headwear; an empty seat 9
        // gets the empty VIP background and no avatar.
        if (seatInfo.getUser() != null) {
            if (seatInfo.getSeatNo() == 9){
                mBackground.setBackgroundResource(R.drawable.icon_blind_vip_bg);
                mBackground.setVisibility(VISIBLE);
            }
            // 设置默认头像
            setAvatar(seatInfo.getUser().getUserAvatar(), seatInfo.getUser().getUserSex());
            mHeadwearLayout.setVisibility(GONE);
            mAvatarImage.setVisibility(VISIBLE);
            if (mRoomType != 101) {
                // Sex null or 0 gives white, 2 gives the girl color, and any other value gives the
                // boy color; room type 101 gets no border and no headwear.
                setAvatarBorder(seatInfo.getUser().getUserSex() == null || seatInfo.getUser().getUserSex() == 0 ? R.color.white : (seatInfo.getUser().getUserSex() == 2 ? R.color.item_bg_sex_girl : R.color.item_bg_sex_boy));
                //此处加入头饰显示逻辑
                if (!TextUtils.isEmpty(mSeatInfo.getUser().getHeadwearAnimationId()) && seatInfo.getSeatNo() != 9) {
                    GiftAnimationEntity entity = GiftManager.getInstance().getAnimationById(mSeatInfo.getUser().getHeadwearAnimationId());
                    if (entity != null) {
                        mHeadwearLayout.setAvatarSize(48, seatInfo.getUser().getUserAvatar());
                        mHeadwearLayout.setHeadwear(entity.getAnimationFormat(), entity.getAnimationFile());
                        mHeadwearLayout.setVisibility(VISIBLE);
                        mAvatarImage.setVisibility(INVISIBLE);
                    }
                }
            }
        } else {
            mHeadwearLayout.setVisibility(GONE);
            mAvatarImage.setVisibility(VISIBLE);
            if (seatInfo.getSeatNo() == 9){
                mAvatarImage.setImageBitmap(null);
                mBackground.setBackgroundResource(R.drawable.icon_blind_vip_empty);
                mBackground.setVisibility(VISIBLE);
            }
        }
    }

    // 按等级 1~3 显示帽子，isGirl 决定男女样式，其他等级隐藏
    public void setUserCap( boolean isGirl,Integer lv) {
            // A null level counts as 0, so it hides the cap like any level outside 1 to 3.
            if (lv == null) lv = 0;
            if (lv == 1) {
                mCapView.setImageResource(isGirl ? R.drawable.lv_female_1 : R.drawable.lv_male_1);
                mCapView.setVisibility(VISIBLE);
            }else if (lv == 2) {
                mCapView.setImageResource(isGirl ? R.drawable.lv_female_2 : R.drawable.lv_male_2);
                mCapView.setVisibility(VISIBLE);
            } else if (lv == 3){
                mCapView.setImageResource(isGirl ? R.drawable.lv_female_3 : R.drawable.lv_male_3);
                mCapView.setVisibility(VISIBLE);
            }else {
                mCapView.setImageBitmap(null);
                mCapView.setVisibility(GONE);
            }
    }

    /**
     * Must run before setSeatInfo, which reads mRoomType; the avatar starts as the auction icon.
     */
    public void setSeatConfig(int roomType, int seatConfig) {
        mRoomType = roomType;
        mAvatarImage.setImageResource(R.drawable.icon_seat_auction);
        // seatConfig 2 clears the avatar and uses the empty VIP background; any other value keeps
        // the auction icon.
        if (seatConfig == 2) {
            mAvatarImage.setImageBitmap(null);
            mBackground.setBackgroundResource(R.drawable.icon_blind_vip_empty);
            return;
        }
    }

    private void setAvatar(String avatar, Integer sex) {
        // Loads the avatar URL into mAvatarImage, using the app logo as the placeholder.
        ImageLoader.load(avatar, mAvatarImage,
                ImageLoader.placeholder(R.mipmap.ic_logo));
    }

    public void putGiftAnim(GiftAnimationEntity animEntity) {
        mGiftAnimLayout.putAnimation(animEntity);
    }

    public void setSeatRedPackClickListener(OnClickListener listener) {
        mSeatRedPack.setOnClickListener(listener);
    }

    public void showAnim(String url) {
        // The first call builds the gift view and an 800 ms animator that fades alpha from 1 to 0
        // while scaling from 1.8 to 0; ending or cancelling removes the view through
        // clearGiftAnim.
        if (mGiftView == null) {
            mGiftView = new ImageView(getContext());
            mGiftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mFrameLayout.addView(mGiftView, params);
            mFrameLayout.setVisibility(VISIBLE);
            ImageLoader.load(url, mGiftView, ImageLoader.defaultOptions());
            if (mAlpha == null) {
                mAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            }
            if (mScaleX == null) {
                mScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0f);
            }
            if (mScaleY == null) {
                mScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0f);
            }
            mGiftAnim = ObjectAnimator.ofPropertyValuesHolder(mGiftView, mAlpha, mScaleX, mScaleY);
            mGiftAnim.setDuration(800L);
            mGiftAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    clearGiftAnim();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    clearGiftAnim();
                }
            });
            mGiftAnim.start();
        } else {
            // A call made while the view still exists restarts the current animator and swaps in
            // the new image instead of adding a second view.
            if (mGiftAnim != null) {
                mGiftAnim.start();
            }
            ImageLoader.load(url, mGiftView, ImageLoader.defaultOptions());
        }
    }

    /**
     * Stops only gif, apng and webp drawables that are running; svga content is cleared separately
     * by mFaceSvga.clear() in clear().
     */
    private void clearDrawable() {
        if (mFaceSvga != null && mFaceSvga.getDrawable() != null) {
            if (mFaceSvga.getDrawable() instanceof GifDrawable) {
                GifDrawable drawable = ((GifDrawable) mFaceSvga.getDrawable());
                if (drawable.isRunning()) {
                    drawable.stop();
                }
            } else if (mFaceSvga.getDrawable() instanceof APNGDrawable) {
                APNGDrawable pngDrawable = (APNGDrawable) mFaceSvga.getDrawable();
                if (pngDrawable.isRunning()) {
                    pngDrawable.stop();
                }
            } else if(mFaceSvga.getDrawable() instanceof WebPDrawable){
                WebPDrawable webPDrawable = (WebPDrawable) mFaceSvga.getDrawable();
                if (webPDrawable.isRunning()) {
                    webPDrawable.stop();
                }
            }
        }
    }

    /**
     * Resets the gift state so the next showAnim builds a fresh view and animator; it also hides
     * mFrameLayout, which emojis share.
     */
    private void clearGiftAnim() {
        mGiftAnim = null;
        if (mGiftView != null) {
            mGiftView.setImageBitmap(null);
            mFrameLayout.removeView(mGiftView);
            mGiftView = null;
        }
        mFrameLayout.setVisibility(GONE);
    }

    public void showHeadCap(boolean show) {
        // Uses the same cap view that setUserCap drives, so whichever method runs last decides its
        // image and visibility.
        if (show) {
            mCapView.setImageResource(R.drawable.icon_rtc_heat);
        }
        mCapView.setVisibility(show ? VISIBLE : GONE);
    }

    public void stopFunGiftAnim() {
        // Only a non-null, visible gift layout is stopped.
        if (mGiftAnimLayout != null && mGiftAnimLayout.getVisibility() == VISIBLE) {
            mGiftAnimLayout.stopAnim();
        }
    }
}
