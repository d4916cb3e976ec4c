/*
 * A single seat tile for a voice room, built by inflating item_room_seat into itself and binding
 * its child views with ButterKnife. The host first calls setSeatConfig, which stores the room type
 * and sizes the avatar, headwear, timer, volume and gift views. It then calls setSeatInfo, whose
 * room-type branches decide which of the smaller setters run for the boss flag, lock, mic state,
 * score, labels, red pack and headwear. Overlays share mFrameLayout: emojis play in mFaceSvga and
 * end through dismissEmoji, and gift images fly in through showAnim. Room type, the last SeatInfo,
 * the PK flag and the countdown are kept as fields between calls, so later calls depend on earlier
 * ones.
 */
package cn.calrorix.hh.mt.widget;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.manager.SvgaParserManager;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.google.android.material.imageview.ShapeableImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import com.bumptech.glide.Glide;

import me.jessyan.autosize.utils.AutoSizeUtils;

import seat.SeatMessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.libpag.PAGView;

import x.lib.eventbus.XEvent;
import x.lib.task.BackgroundTasks;
import x.lib.utils.XAppUtils;

/**
 * The PAG listener callbacks are for mPagView, which registers this view as its listener in init.
 */
public class SeatItemLayout extends ConstraintLayout implements PAGView.PAGViewListener {

    /**
     * These fields stay null until ButterKnife.bind runs in the constructor, after the layout has
     * been inflated.
     */
    @BindView(R.id.seat_avatar_default)
    ShapeableImageView mAvatarImage;
    @BindView(R.id.seat_background)
    ImageView mBackground;
    @BindView(R.id.seat_top_background)
    ImageView mTopBackground;
    @BindView(R.id.seat_background_check)
    ImageView mCheckBackground;
    @BindView(R.id.seat_boss_icon)
    ImageView mBossIconView;
    @BindView(R.id.seat_mac)
    ImageView mMacIconView;
    @BindView(R.id.seat_content)
    TextView mContentView;
    @BindView(R.id.seat_name)
    TextView mLoveNameView;
    @BindView(R.id.seat_value)
    TextView mValueView;
    @BindView(R.id.seat_value_view)
    View mValueViewLayout;
    @BindView(R.id.seat_space_2)
    Space mContentSpace;
    @BindView(R.id.seat_content_icon)
    ImageView mContentIcon;
    @BindView(R.id.seat_content_view)
    View mContentLayout;
    @BindView(R.id.seat_view)
    View mSeatView;
    @BindView(R.id.seat_cap)
    ImageView mCapView;
    @BindView(R.id.seat_timer)
    TextView mTimerView;
    @BindView(R.id.seat_face)
    SVGAImageView mFaceSvga;
    @BindView(R.id.seat_frame)
    FrameLayout mFrameLayout;
    @BindView(R.id.seat_volume)
    FrameLayout mVolumeFrame;
    @BindView(R.id.seat_leave)
    TextView mSeatLeave;
    @BindView(R.id.seat_volume_pag)
    PagView mPagView;
    @BindView(R.id.seat_headwear)
    HeadwearLayout mHeadwearLayout;
    @BindView(R.id.redPackRoot)
    SeatRedPack mSeatRedPack;

    /**
     * Created once, on the first volume pulse in playingAnim, and reused by every later pulse.
     */
    PropertyValuesHolder animatorX;
    PropertyValuesHolder animatorY;
    PropertyValuesHolder animatorA;

    /**
     * The most recent volume pulse; while it is still running, playingAnim starts no new one.
     */
    ObjectAnimator mAnimator;

    /**
     * Set by setSeatInfo. setAvatarBorder and setMicLocked read it without a null check, so
     * setSeatInfo must have run before either is called.
     */
    private SeatInfo mSeatInfo;
    /**
     * Screen width in pixels, read once in init and used to size the default seat in room type 0.
     */
    private int mWidth;
    /**
     * The score view's visibility just before startPk forces it visible; stopPk puts it back.
     */
    private int mScoreViewVisible;
    /**
     * Seconds still left on the seat timer. Each tick lowers it by one, and stopTimer resets it to
     * 0.
     */
    private int countDown;
    /**
     * The running countdown subscription, or null when no timer is active.
     */
    private Disposable mDisposable;
    /**
     * Set by setSeatConfig and 0 until then. setSeatInfo, setScoreValue and setLoveName branch on
     * it.
     */
    private int mRoomType;
    /**
     * The SVGA frame to hold once playback finishes. Null or a value of 0 or less makes
     * dismissEmoji clear at once.
     */
    private Integer mFinalFrame;
    /**
     * True between startPk and stopPk. While true, setSeatInfo shows the battle score instead of
     * the seat score.
     */
    private boolean isPkStarting;

    public SeatItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public SeatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The two-argument constructor passes -1 as defStyle to the full constructor.
        this(context, attrs, -1);
    }

    public SeatItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation must come first: ButterKnife.bind and init both look up child views that exist
        // only after the layout is added to this view.
        inflate(context, R.layout.item_room_seat, this);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Registered on GIF, APNG and WebP emoji drawables in setEmoji. When their loops finish, the
     * emoji is dismissed the same way an SVGA finish is.
     */
    private Animatable2Compat.AnimationCallback mAnimationCallback = new Animatable2Compat.AnimationCallback() {
        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            dismissEmoji();
        }
    };

    /**
     * dismissEmoji posts this two seconds after stepping an SVGA to its final frame. It resets the
     * frame target and then clears. setEmoji and clearTask remove it, so an older delay cannot
     * wipe a newer emoji.
     */
    private Runnable emojiRunnable = new Runnable() {
        @Override
        public void run() {
            mFinalFrame = null;
            clear();
        }
    };

    /**
     * Stops any animated drawable, clears the SVGA view and hides mFrameLayout. That layout also
     * holds the gift image from showAnim, so clearing an emoji hides that too.
     */
    private void clear() {
        if (null != mFaceSvga) {
            clearDrawable();
            mFaceSvga.clear();
            mFrameLayout.setVisibility(GONE);
        }
    }

    /**
     * Stops only running GIF, APNG or WebP drawables. Any other drawable, such as an SVGADrawable,
     * is left for mFaceSvga.clear() in clear().
     */
    private void clearDrawable() {
        if (null != mFaceSvga && null != mFaceSvga.getDrawable()) {
            if (mFaceSvga.getDrawable() instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) mFaceSvga.getDrawable();
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
            } else if (mFaceSvga.getDrawable() instanceof APNGDrawable) {
                APNGDrawable gifDrawable = (APNGDrawable) mFaceSvga.getDrawable();
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
            } else if (mFaceSvga.getDrawable() instanceof WebPDrawable) {
                WebPDrawable gifDrawable = (WebPDrawable) mFaceSvga.getDrawable();
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
            }
        }
    }

    /**
     * Every emoji path ends here: on finish, on a load failure and on a parse error. Example: with
     * mFinalFrame 30, the SVGA is stepped to frame 30 without playing, stays there, and
     * emojiRunnable clears it 2000 ms later. With a null or 0 target it clears immediately.
     */
    private void dismissEmoji() {
        // This stops any work once ImageLoader reports the context as no longer usable.
        if (!ImageLoader.isValid(getContext())) return;
        if (null != mFaceSvga) {
            if (null != mFinalFrame && mFinalFrame > 0) {
                mFaceSvga.stepToFrame(mFinalFrame, false);
                BackgroundTasks.getInstance().postDelayed(emojiRunnable, 2000);
            } else {
                clear();
            }
        }
    }

    private void init() {
        // The gift animation layout is looked up by id here rather than bound by ButterKnife, so
        // putGiftAnim and setSeatConfig use this reference.
        mGiftAnimLayout = findViewById(R.id.fl_gift_anim);
        mWidth = XAppUtils.getScreenWidth(getContext());
        mPagView.addListener(this);
        // Keeping the last frame after stop and after detach lets dismissEmoji step to and hold a
        // final frame instead of the view blanking itself.
        mFaceSvga.setClearsAfterStop(false);
        mFaceSvga.setClearsAfterDetached(false);

        mFaceSvga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // An SVGA finish takes the same dismissal path as the drawable callbacks.
                dismissEmoji();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * Runs when the gift fly-in ends or is cancelled. Dropping both the animator and the ImageView
     * makes the next showAnim build a fresh view and animator.
     */
    public void clearGiftAnim() {
        mGiftAnim = null;
        if (mGiftView != null) {
            mGiftView.setImageBitmap(null);
            mFrameLayout.removeView(mGiftView);
            mGiftView = null;
        }
        mFrameLayout.setVisibility(GONE);
    }

    /**
     * Returns the seat's centre in screen pixels. Example: a top-left of (100, 400) with layout
     * width and height 216 gives (208, 508). The width used is the one setSeatConfig assigned.
     */
    public int[] getSeatPosition() {
        int[] location = new int[2];
        mSeatView.getLocationOnScreen(location);
        // Half of the layout-param size is added, so the result follows the configured size rather
        // than the measured size.
        location[0] = location[0] + (mSeatView).getLayoutParams().width / 2;
        location[1] = location[1] + (mSeatView).getLayoutParams().height / 2;
        return location;
    }

    /**
     * pag END
     */
    @Override
    public void onAnimationEnd(PAGView pagView) {
        // Once a PAG voice animation has played, the PAG view is torn down through its own
        // onDestroy.
        if (mPagView != null) {
            mPagView.onDestroy();
        }
    }

    @Override
    public void onAnimationStart(PAGView pagView) {

    }

    @Override
    public void onAnimationCancel(PAGView pagView) {

    }

    @Override
    public void onAnimationRepeat(PAGView pagView) {

    }

    @Override
    public void onAnimationUpdate(PAGView pagView) {

    }

    /**
     * Non-empty id: plays that animation once in the PAG view, but only when it exists, has format
     * 5 and has a file. It returns early while a PAG animation is still playing. Empty or null id:
     * pulses mVolumeFrame from scale 1 to 1.3 and alpha 1 to 0 over 600 ms, skipping while the
     * last pulse runs.
     */
    public void playingAnim(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (mPagView.isPlaying()) {
                return;
            }
            // The PAG view is made visible before the lookup, so it is shown even when no matching
            // animation is found.
            mPagView.setVisibility(VISIBLE);
            GiftAnimationEntity giftBean = GiftManager.getInstance().getAnimationById(id);

            if (giftBean != null && giftBean.getAnimationFormat() == 5 && !TextUtils.isEmpty(giftBean.getAnimationFile())) {
                mPagView.setRepeatCount(1);
                mPagView.startDownloadInternetAnimation(getContext(), giftBean.getAnimationFile());
            }
        } else {
            if (null != mAnimator && mAnimator.isRunning()) {
                return;
            }
            if (null == animatorX) {
                animatorX = PropertyValuesHolder.ofFloat("scaleX", 1.f, 1.3f);
            }
            if (null == animatorY) {
                animatorY = PropertyValuesHolder.ofFloat("scaleY", 1.f, 1.3f);
            }
            if (null == animatorA) {
                animatorA = PropertyValuesHolder.ofFloat("alpha", 1.f, 0.0f);
            }
            // A new animator is built for each pulse from the shared holders, so each pulse starts
            // again from scale 1 and alpha 1.
            mAnimator = ObjectAnimator.ofPropertyValuesHolder(mVolumeFrame, animatorX, animatorY, animatorA);
            mAnimator.setDuration(600L);
            mAnimator.start();
        }
    }

    public void setAuctionSeatTag(int seatNo) {
        // Seat 0 gets the host auction tag and every other seat the guest tag. setBoss writes its
        // own icon into the same view.
        int resId = seatNo == 0 ? R.drawable.icon_seat_host_auction_tag : R.drawable.icon_seat_guest_tag;
        mBossIconView.setImageResource(resId);
        mBossIconView.setVisibility(VISIBLE);
    }

    public void setAvatar(String avatar, int sex) {
        // Loads the avatar URL with the app logo as placeholder. For occupied seats, setSeatInfo
        // calls this after setMicLocked, so the loaded avatar replaces the lock or rank image.
        ImageLoader.load(avatar, mAvatarImage, ImageLoader.placeholder(R.mipmap.ic_logo));
    }

    /**
     * @param resId 颜色id
     */
    public void setAvatarBorder(Integer resId) {
        // A null colour, or the boss seat (bossSeat 1), gives a transparent stroke. Otherwise the
        // stroke uses the given colour resource.
        if (null != resId && mSeatInfo.getBossSeat() != 1) {
            mAvatarImage.setStrokeColor(ContextCompat.getColorStateList(getContext(), resId));
        } else {
            mAvatarImage.setStrokeColor(ContextCompat.getColorStateList(getContext(), R.color.transparent));
        }
    }

    public void setBoss(boolean show) {
        // The boss icon image is reset on every call, but shown only when show is true. The
        // content text switches to a wheat colour for the boss seat and to white otherwise.
        if (show) mBackground.setImageResource(R.drawable.icon_seat_boss);
        else mBackground.setImageDrawable(null);
        mBackground.setVisibility(show ? VISIBLE : GONE);
        mBossIconView.setImageResource(R.drawable.icon_seat_boss_icon);
        mBossIconView.setVisibility(show ? VISIBLE : GONE);
        mContentView.setTextColor(ResourceUtils.getColor(show ? R.color.txt_boss_wheat : R.color.white));
    }

    public void setContent(String content) {
        // INVISIBLE rather than GONE keeps the label's space in the layout. A null content is
        // shown as an empty string.
        mContentLayout.setVisibility(TextUtils.isEmpty(content) ? INVISIBLE : VISIBLE);
        mContentView.setVisibility(TextUtils.isEmpty(content) ? INVISIBLE : VISIBLE);
        mContentView.setText(content == null ? "" : content);
    }

    public void setContentClickListener(OnClickListener l) {
        mContentView.setOnClickListener(l);
    }

    /**
     * Chooses a player by URL suffix: ".gif" through Glide as a GIF, ".png" or ".webp" through
     * Glide, whose drawable may be APNG or WebP, and ".svga" through the shared parser. Any other
     * suffix only clears. A times value of 0 or less plays once. The url must be non-null, since
     * endsWith is called on it.
     */
    public void setEmoji(String url, int times, Integer finalFrame) {
        // A pending clear from an earlier SVGA emoji is cancelled so it cannot remove the one
        // about to load.
        BackgroundTasks.getInstance().removeCallbacks(emojiRunnable);
        // 当svga播放时强制切换
        if (mFaceSvga.isAnimating()) {
            // Setting the frame target to 0 before stopping means that, if dismissEmoji is reached
            // from this stop, it clears at once instead of holding a frame. The method then
            // re-enters with the animation stopped.
            this.mFinalFrame = 0;
            mFaceSvga.stopAnimation();
            setEmoji(url, times, finalFrame);
            return;
        }
        // Clearing first stops any GIF, APNG or WebP still running and empties the view before new
        // content loads into it.
        clear();
        if (url.endsWith(".gif")) {
            Glide.with(mFaceSvga)
                    .asGif()
                    .load(url)
                    .addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                            dismissEmoji();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable gifDrawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                            // Callbacks can arrive after the host has gone away, so the drawable
                            // is only set up while the context is still usable.
                            if (ImageLoader.isValid(getContext())) {
                                // Example: times 3 loops three times, and times 0 or -1 loops
                                // once. When the loops end, mAnimationCallback dismisses the
                                // emoji.
                                gifDrawable.setLoopCount(times > 0 ? times : 1);
                                gifDrawable.registerAnimationCallback(mAnimationCallback);
                            }
                            return false;
                        }
                    })
                    .into(mFaceSvga);
            // For GIF and PNG/WebP the frame is shown right away, before the image loads. The SVGA
            // branch shows it only after parsing succeeds.
            mFrameLayout.setVisibility(VISIBLE);
        } else if (url.endsWith(".png") || url.endsWith(".webp")) {
            Glide.with(mFaceSvga)
                    .load(url)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            dismissEmoji();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            if (ImageLoader.isValid(getContext())) {
                                if (drawable instanceof APNGDrawable) {
                                    APNGDrawable apngDrawable = (APNGDrawable) drawable;
                                    apngDrawable.setLoopLimit(times > 0 ? times : 1);
                                    // Resetting after the loop limit is set makes playback start
                                    // from the first frame and count the new limit.
                                    apngDrawable.reset();
                                    apngDrawable.registerAnimationCallback(mAnimationCallback);
                                } else if (drawable instanceof WebPDrawable) {
                                    WebPDrawable webPDrawable = (WebPDrawable) drawable;

                                    webPDrawable.setLoopLimit(times > 0 ? times : 1);
                                    webPDrawable.reset();

                                    webPDrawable.registerAnimationCallback(mAnimationCallback);
                                }
                            }
                            return false;
                        }
                    })
                    .into(mFaceSvga);
            mFrameLayout.setVisibility(VISIBLE);
        } else if (url.endsWith(".svga")) {
            // Recorded for dismissEmoji, which steps the SVGA to this frame when playback
            // finishes.
            mFinalFrame = finalFrame;
            SvgaParserManager.instance.loadFromUrl(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (ImageLoader.isValid(getContext())) {
                        // The loop count is set before the drawable and start call, so the first
                        // play uses it.
                        mFaceSvga.setLoops(times > 0 ? times : 1);
                        mFaceSvga.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                        mFaceSvga.startAnimation();
                        mFrameLayout.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onError() {
                    dismissEmoji();
                }
            });
        }
    }

    public void setHostTag(boolean host) {
        // Shows the host tag icon in the content row, or clears and collapses the icon.
        if (host) {
            mContentIcon.setImageResource(R.drawable.icon_seat_host_tag);
            mContentIcon.setVisibility(VISIBLE);
        } else {
            mContentIcon.setImageDrawable(null);
            mContentIcon.setVisibility(GONE);
        }
    }

    public void setLoveChoseStatus(int status, Integer loveChoseStatus, Integer loveChoseSeatNo) {
        // Only statuses 4 and 5 change the label. Any other status leaves the text and background
        // as they were.
        if (status == 4) {// 4是选择阶段
            if (loveChoseStatus != null && loveChoseStatus != 0) {
                mLoveNameView.setText(ResourceUtils.getString(R.string.love_choosed));
                mLoveNameView.setBackgroundResource(R.drawable.bg_rtc_name_y);
            } else {
                mLoveNameView.setText(ResourceUtils.getString(R.string.love_choosing));
            }
        } else if (status == 5) {
            // In status 5 a chosen seat shows the chosen seat number in the formatted string and
            // keeps its current background. An unchosen seat shows the unchosen text on the grey
            // background.
            if (loveChoseStatus != null && loveChoseStatus != 0) {
                if (loveChoseSeatNo != null) {
                    mLoveNameView.setText(String.format(ResourceUtils.getString(R.string.love_choose_number), loveChoseSeatNo.toString()));
                }
            } else {
                mLoveNameView.setText(ResourceUtils.getString(R.string.love_unchoosed));
                mLoveNameView.setBackgroundResource(R.drawable.bg_rtc_name_g);
            }
        }
    }

    /**
     * setSeatInfo passes the seat number as isMale. Seats 1, 2, 5 and 6 get the bg_rtc_name
     * background, and seat 9 gets the VIP background with a different text colour. Seat 0 uses
     * bg_rtc_name only when sex is 2. Example: seat 0 with sex 1 gets bg_rtc_name_l, as does seat
     * 3.
     */
    public void setLoveName(int isMale, Integer sex, String name) {
        boolean isRoseName = isMale == 1 || isMale == 2 || isMale == 5 || isMale == 6;

        if (isMale == 0 && sex != null) {
            isRoseName = sex == 2;
        }

        int res = isMale == 9 ? R.drawable.bg_rtc_name_vip : isRoseName ? R.drawable.bg_rtc_name : R.drawable.bg_rtc_name_l;

        mLoveNameView.setBackgroundResource(res);
        mLoveNameView.setTextColor(ResourceUtils.getColor(isMale == 9 ? R.color.txt_6c2 : R.color.white));
        mLoveNameView.setText(name == null ? "" : name);
        // The label is shown only in room type 101 and only with a non-null name, so an empty
        // seat's null name hides it.
        mLoveNameView.setVisibility(mRoomType == 101 && name != null ? VISIBLE : GONE);
    }

    /**
     * 婚恋标识
     * @param marriageType 0主持 1新郎 2新娘 3、4花童 5、6伴郎 7、8伴娘
     */
    public void setMarriageTag(int marriageType) {
        // Each marriage type picks the text and the blue or red tag background. A type outside 0–8
        // leaves both unchanged but still gets the compact styling below and is shown.
        if (marriageType == 0) {
            mLoveNameView.setText(R.string.marriage_host);
            mLoveNameView.setBackgroundResource(R.drawable.tag_marriage_h);
        } else if (marriageType == 1) {
            mLoveNameView.setText(R.string.marriage_bridegroom);
            mLoveNameView.setBackgroundResource(R.drawable.tag_marriage_b);
        } else if (marriageType == 2) {
            mLoveNameView.setText(R.string.marriage_bride);
            mLoveNameView.setBackgroundResource(R.drawable.tag_marriage_r);
        } else if (marriageType == 3) {
            mLoveNameView.setText(R.string.marriage_flower);
            mLoveNameView.setBackgroundResource(R.drawable.tag_marriage_b);
        } else if (marriageType == 4) {
            mLoveNameView.setText(R.string.marriage_flower);
            mLoveNameView.setBackgroundResource(R.drawable.tag_marriage_r);
        } else if (marriageType == 5) {
            mLoveNameView.setText(R.string.marriage_groomsman);
            mLoveNameView.setBackgroundResource(R.drawable.tag_marriage_b);
        } else if (marriageType == 6) {
            mLoveNameView.setText(R.string.marriage_groomsman);
            mLoveNameView.setBackgroundResource(R.drawable.tag_marriage_b);
        } else if (marriageType == 7) {
            mLoveNameView.setText(R.string.marriage_bridesmaid);
            mLoveNameView.setBackgroundResource(R.drawable.tag_marriage_r);
        } else if (marriageType == 8) {
            mLoveNameView.setText(R.string.marriage_bridesmaid);
            mLoveNameView.setBackgroundResource(R.drawable.tag_marriage_r);
        }
        // Compact tag style: 8dp text, 8dp horizontal padding and a fixed 14dp height, converted
        // to pixels through AutoSizeUtils.
        mLoveNameView.setTextSize(COMPLEX_UNIT_DIP,8);
        mLoveNameView.setPadding(AutoSizeUtils.dp2px(BaseApp.getInstance(),8),0,AutoSizeUtils.dp2px(BaseApp.getInstance(),8),0);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLoveNameView.getLayoutParams();
        layoutParams.height = AutoSizeUtils.dp2px(BaseApp.getInstance(),14);
        mLoveNameView.setLayoutParams(layoutParams);
        mLoveNameView.setVisibility(VISIBLE);
    }

    public void setMicClose(boolean micSilenced) {
        // setMicClose and setMicDisabled share one icon view. Whichever runs last decides both its
        // image and whether it is visible.
        if (micSilenced) {
            mMacIconView.setImageResource(R.drawable.icon_turn_off_item_gray);
        }
        // Passing false hides the shared mic icon even if it was showing the disabled image.
        mMacIconView.setVisibility(micSilenced ? VISIBLE : GONE);
    }

    public void setMicDisabled(boolean micDisabled) {
        if (micDisabled) {
            mMacIconView.setImageResource(R.drawable.icon_turn_off_item);
        }
        mMacIconView.setVisibility(micDisabled ? VISIBLE : GONE);
    }

    public void setMicLocked(boolean locked) {
        // The boss seat keeps its avatar. Other seats show the lock image when locked, or the
        // default rank image when not.
        if (mSeatInfo.getBossSeat() != 1)
            mAvatarImage.setImageResource(locked ? R.drawable.icon_microphone_lock : R.drawable.default_room_rank);
    }

    public void setMvpSeat() {
        mTopBackground.setImageResource(R.drawable.icon_seat_mvp);
        mTopBackground.setVisibility(VISIBLE);
    }

    /**
     * Room type 101 shows the score in the content row, with the normal heart icon for values of 0
     * or more and the other heart for negatives (for example, -3 uses icon_blind_heart_y). Other
     * rooms write it into the separate value view.
     */
    public void setScoreValue(long value) {
        if (mRoomType == 101) {
            mContentView.setText(String.valueOf(value));
            mContentView.setVisibility(VISIBLE);

            mContentIcon.setImageResource(value >= 0 ? R.drawable.icon_blind_heart : R.drawable.icon_blind_heart_y);
            mContentIcon.setVisibility(VISIBLE);

            mContentLayout.setVisibility(VISIBLE);
        } else {
            mValueView.setText(String.valueOf(value));
        }
    }

    public void setScoreVisibility(boolean visible) {
        // INVISIBLE keeps the score row's space, so hiding it does not shift the views constrained
        // to it.
        mValueViewLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Stores the room type and resizes the seat for a seat type, returning this for chaining.
     * Derived sizes: the volume view is the avatar plus 15dp, the headwear matches the seat, the
     * timer matches the avatar and the gift layer is 1.5× the avatar. Example: seat type 1 in a
     * room other than 302 gives an 84dp seat, a 56dp avatar, a 71dp volume view and an 84dp gift
     * layer.
     */
    public SeatItemLayout setSeatConfig(int roomType, int seatType) {

        mRoomType = roomType;

        // In room type 101 the content row starts with the heart icon and a rounded background.
        // Other rooms clear both.
        if (roomType == 101) {
            mContentIcon.setImageResource(R.drawable.icon_blind_heart);
            mContentIcon.setVisibility(VISIBLE);
            mContentView.setBackgroundResource(R.drawable.shape_c8_t15);
        } else {
            mContentIcon.setImageDrawable(null);
            mContentIcon.setVisibility(GONE);
            mContentView.setBackground(null);
        }

        ConstraintLayout.LayoutParams paramsSeat = (LayoutParams) mSeatView.getLayoutParams();
        ConstraintLayout.LayoutParams paramsImage = (LayoutParams) mAvatarImage.getLayoutParams();
        ConstraintLayout.LayoutParams paramsHeadwear = (LayoutParams) mHeadwearLayout.getLayoutParams();
        ConstraintLayout.LayoutParams paramsTimer = (LayoutParams) mTimerView.getLayoutParams();
        ConstraintLayout.LayoutParams paramsGiftAnim = (LayoutParams) mGiftAnimLayout.getLayoutParams();
        ConstraintLayout.LayoutParams paramsVolume = (LayoutParams) mPagView.getLayoutParams();
        ConstraintLayout.LayoutParams paramsSpace = (LayoutParams) mContentSpace.getLayoutParams();

        // The margin, icon size and text size are reset to their defaults on every call, so values
        // from a room-302 configuration do not carry over to a later one.
        paramsSpace.bottomMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 4);
        LinearLayout.LayoutParams paramsContentIcon = (LinearLayout.LayoutParams) mContentIcon.getLayoutParams();
        paramsContentIcon.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        paramsContentIcon.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mContentView.setTextSize(COMPLEX_UNIT_DIP, 10);

        // Defaults of 72dp for the seat and 48dp for the avatar apply to seat types that no branch
        // below overrides.
        int parentSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 72);
        int avatarSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 48);
        if (seatType == 1) {
            if (mRoomType == 302) {
                parentSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 126);
                avatarSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 84);

                paramsSpace.bottomMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 10);
                paramsContentIcon.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 24);
                paramsContentIcon.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 14);
                mContentView.setTextSize(COMPLEX_UNIT_DIP, 14);
            } else {
                parentSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 84);
                avatarSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 56);
            }
        } else if (seatType == 3) {
            parentSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 60);
            avatarSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 40);
        } else if (seatType == 4 || seatType == 5) {
            parentSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 72);
            avatarSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 48);
            // Auction seat types start with the auction placeholder avatar. Types 4, 5 and 6 also
            // hide the score row.
            mAvatarImage.setImageResource(R.drawable.icon_seat_auction);
            mValueViewLayout.setVisibility(GONE);
        } else if (seatType == 6) {
            parentSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 48);
            avatarSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 32);
            mAvatarImage.setImageResource(R.drawable.icon_seat_auction);
            mValueViewLayout.setVisibility(GONE);
        } else if (seatType == 7) {
            parentSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 72);
            avatarSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 48);
            mAvatarImage.setImageResource(R.drawable.icon_seat_auction);
        } else if (seatType == 8 || seatType == 9) {
            parentSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), seatType == 8 ? 84 : 72);
            avatarSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), seatType == 8 ? 56 : 48);
            mAvatarImage.setImageResource(R.drawable.icon_seat_auction);
        } else {
            if (mRoomType == 0) {
                // Room type 0 scales the default seat with screen width. Example: 1080 px × 72 /
                // 375 = 207 px, since integer division drops the fraction. The avatar keeps its
                // 48dp default.
                parentSize = mWidth * 72 / 375;
            }
        }
        paramsSeat.width = parentSize;
        paramsImage.width = avatarSize;
        paramsVolume.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 15) + avatarSize;
        paramsHeadwear.width = parentSize;
        paramsTimer.width = avatarSize;
        paramsGiftAnim.width = (int) (avatarSize * 1.5f);

        mSeatView.setLayoutParams(paramsSeat);
        mAvatarImage.setLayoutParams(paramsImage);

        // The background reuses the avatar's layout-params object, so both always share one size.
        mBackground.setLayoutParams(paramsImage);
        mPagView.setLayoutParams(paramsVolume);
        mGiftAnimLayout.setLayoutParams(paramsGiftAnim);
        mHeadwearLayout.setLayoutParams(paramsHeadwear);
        mTimerView.setLayoutParams(paramsTimer);
        mContentSpace.setLayoutParams(paramsSpace);
        mContentIcon.setLayoutParams(paramsContentIcon);

        // Seat type 2 starts blank, with the empty-VIP image set as the background of mBackground
        // rather than as its image.
        if (seatType == 2) {
            mAvatarImage.setImageBitmap(null);
            mBackground.setBackgroundResource(R.drawable.icon_blind_vip_empty);
        }

        return this;
    }

    public void setSeatChecked(boolean checked) {
        mCheckBackground.setVisibility(checked ? VISIBLE : GONE);
    }

    public void setSeatInfo(SeatInfo info) {
        setSeatInfo(info, 0);
    }

    /**
     * Assigned in init by id lookup. putGiftAnim and setSeatConfig rely on it being present in the
     * inflated layout.
     */
    private GiftAnimLayout mGiftAnimLayout;

    public void putGiftAnim(GiftAnimationEntity animationEntity) {
        mGiftAnimLayout.putAnimation(animationEntity);
    }

    public void stopFunGiftAnim() {
        // The stop call is made only when the gift layer is currently visible.
        if (mGiftAnimLayout != null && mGiftAnimLayout.getVisibility() == VISIBLE)
            mGiftAnimLayout.stopAnim();
    }

    /**
     * The order matters: steps later in this method overwrite earlier ones in shared views. For
     * example, setMicLocked's image is replaced by setAvatar on occupied seats, and the cleared
     * border is recoloured for occupied seats outside room 101. loveStatus is only applied to
     * occupied seats other than seat 0, and only when it is 4 or more.
     */
    public void setSeatInfo(SeatInfo info, Integer loveStatus) {

        this.mSeatInfo = info;

        // Room type 301 skips the boss, lock and score handling and only gets its lock or auction
        // avatar below.
        if (mRoomType != 301) {
            setBoss(info.getBossSeat() == 1);// 房主
            setMicLocked(info.getSeatLocked() == 1);// 麦位锁
            // During PK the battle score replaces the seat score. mSeatInfo has just been set to
            // info, so both read the same object.
            setScoreValue(isPkStarting ? mSeatInfo.getBattleScore() : info.getSeatScore());// pk分数
            if (info.getBossSeat() == 1 && info.getUser() == null)// 空房主，用户信息为空
                mAvatarImage.setImageBitmap(null);
        }

        // Rooms 301 and 303 show either the lock image or the auction placeholder. On occupied
        // seats, setAvatar replaces it later in this method.
        if (mRoomType == 301 || mRoomType == 303)
            mAvatarImage.setImageResource(info.getSeatLocked() == 1 ? R.drawable.icon_microphone_lock : R.drawable.icon_seat_auction);

        // 禁麦 闭麦
        if (mSeatInfo.getMicDisabled() == 1) {
            // 禁言将覆盖闭麦已有的状态
            setMicDisabled(mSeatInfo.getMicDisabled() == 1);
        } else {
            // Reached only when the mic is not disabled, so the disabled icon always takes
            // precedence over the silenced one.
            setMicClose(mSeatInfo.getMicSilenced() == 1);
        }

        // The border is cleared first. Only occupied seats outside room 101 get a sex-coloured
        // border further down.
        setAvatarBorder(null);

        // 麦位名称
        if (mRoomType == 0 || mRoomType == 201 || mRoomType == 302) {
            // Rooms 0, 201 and 302 label seats with the boss-aware label and room 303 with the
            // plain seat label. Occupied seats outside room 101 later replace it with the user
            // name.
            setContent(SeatMessageUtils.getBossSeatLabel(mSeatInfo.getSeatNo(), mSeatInfo.getBossSeat() == 1));
        } else if (mRoomType == 303) {
            setContent(SeatMessageUtils.getSeatLabel(mSeatInfo.getSeatNo()));
        }

        // seat redpack
        if (null != mSeatInfo.getUser()) {
            // Empty seats always show a red-pack count of 0, whatever count the SeatInfo holds.
            mSeatRedPack.show(mSeatInfo.getRedBagNum());
        } else {
            mSeatRedPack.show(0);
        }

        if (info.getUser() != null) {//有人
            if (info.getSeatNo() == 9) {
                mBackground.setBackgroundResource(R.drawable.icon_blind_vip_bg);
                mBackground.setVisibility(VISIBLE);
            }
            // A null sex is passed as 0.
            this.setAvatar(info.getUser().getUserAvatar(), info.getUser().getUserSex() == null ? 0 : info.getUser().getUserSex());

            if (mRoomType == 101) {
                setLoveName(info.getSeatNo(), info.getUser().getUserSex(), info.getUser().getUserName());
            }

            // Seat 0 is excluded, so its label is never replaced by a choosing status.
            if (info.getSeatNo() != 0 && loveStatus != null && loveStatus >= 4) {
                setLoveChoseStatus(loveStatus, info.getLoveChoseStatus(), info.getLoveChoseSeatNo());
            }

            // The avatar view is shown and the headwear hidden first. The headwear branch below
            // swaps them only when a matching animation is found.
            mHeadwearLayout.setVisibility(GONE);
            mAvatarImage.setVisibility(VISIBLE);

            if (mRoomType != 101) {
                setContent(info.getUser().getUserName());
                // A null or 0 sex gets a white border, 2 gets the girl colour and any other value
                // the boy colour. setAvatarBorder still makes the boss seat transparent.
                setAvatarBorder(info.getUser().getUserSex() == null || info.getUser().getUserSex() == 0 ? R.color.white : (info.getUser().getUserSex() == 2 ? R.color.item_bg_sex_girl : R.color.item_bg_sex_boy));

                // Seat 9 never shows headwear.
                if (!TextUtils.isEmpty(info.getUser().getHeadwearAnimationId()) && info.getSeatNo() != 9) {
                    GiftAnimationEntity giftAnimationEntity = GiftManager.getInstance().getAnimationById(info.getUser().getHeadwearAnimationId());

                    if (giftAnimationEntity != null) {
                        if (mRoomType == 301) {
                            // Room 301 passes 56 for seat 1, 48 for seats 0 and 2, and 32
                            // otherwise. Room 302 passes 84 for seat 0, and other rooms pass 56
                            // for seat 0. Every other seat gets 48.
                            mHeadwearLayout.setAvatarSize(info.getSeatNo() == 1 ? 56 : (info.getSeatNo() == 0 || info.getSeatNo() == 2 ? 48 : 32), info.getUser().getUserAvatar());
                        } else if (mRoomType == 302) {
                            mHeadwearLayout.setAvatarSize(info.getSeatNo() == 0 ? 84 : 48, info.getUser().getUserAvatar());
                        } else {
                            mHeadwearLayout.setAvatarSize(info.getSeatNo() == 0 ? 56 : 48, info.getUser().getUserAvatar());
                        }
                        mHeadwearLayout.setHeadwear(giftAnimationEntity.getAnimationFormat(), giftAnimationEntity.getAnimationFile());
                        mHeadwearLayout.setVisibility(VISIBLE);
                        // INVISIBLE rather than GONE keeps the avatar in the layout while the
                        // headwear view draws in its place.
                        mAvatarImage.setVisibility(INVISIBLE);
                    }
                }
            }
        } else {
            if (mRoomType == 301)
                setContent("");
            mHeadwearLayout.setVisibility(GONE);
            mAvatarImage.setVisibility(VISIBLE);

            if (mRoomType == 101)
                setLoveName(info.getSeatNo(), null, null);

            // An empty seat 9 hides its content row and shows the empty-VIP background in place of
            // an avatar.
            if (info.getSeatNo() == 9) {
                mContentLayout.setVisibility(INVISIBLE);
                mAvatarImage.setImageBitmap(null);
                mBackground.setBackgroundResource(R.drawable.icon_blind_vip_empty);
                mBackground.setVisibility(VISIBLE);
            }
        }
    }

    public void setTemporalLeave(boolean show) {
        // Shows or hides the temporary-leave marker.
        mSeatLeave.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSeatRedPackClickListener(OnClickListener l) {
        mSeatRedPack.setOnClickListener(l);
    }

    public void setSeatCardiacClickListener(OnClickListener l) {
        // Clicks on the whole score row go to this listener.
        mValueViewLayout.setOnClickListener(l);
    }

    /**
     * capInteger is unboxed, so it must be non-null. Levels 1–3 pick a female image when sex is
     * true and a male image otherwise. Any other level clears and hides the cap.
     */
    public void setUserCap(boolean sex, Integer capInteger) {
        if (capInteger == 1) {
            mCapView.setImageResource(sex ? R.drawable.lv_female_1 : R.drawable.lv_male_1);
            mCapView.setVisibility(VISIBLE);
        } else if (capInteger == 2) {
            mCapView.setImageResource(sex ? R.drawable.lv_female_2 : R.drawable.lv_male_2);
            mCapView.setVisibility(VISIBLE);
        } else if (capInteger == 3) {
            mCapView.setImageResource(sex ? R.drawable.lv_female_3 : R.drawable.lv_male_3);
            mCapView.setVisibility(VISIBLE);
        } else {
            mCapView.setImageBitmap(null);
            mCapView.setVisibility(GONE);
        }
    }

    /**
     * Created by the first showAnim call and removed with its animator by clearGiftAnim when the
     * fly-in ends or is cancelled.
     */
    private ImageView mGiftView;
    private ObjectAnimator mGiftAnim;
    private PropertyValuesHolder mAlpha, mScaleX, mScaleY;

    /**
     * The first call adds a full-size image to mFrameLayout and shrinks it from scale 1.8 and
     * alpha 1 to 0 over 800 ms. The end or cancel listener then removes it. A call made while that
     * view still exists calls start on the existing animator again and loads the new image into
     * the same view.
     */
    public void showAnim(String image) {
        if (mGiftView == null) {
            mGiftView = new ImageView(getContext());
            mGiftView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mFrameLayout.addView(mGiftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mFrameLayout.setVisibility(VISIBLE);
            ImageLoader.load(image, mGiftView, ImageLoader.defaultOptions());

            if (null == mAlpha) {
                mAlpha = PropertyValuesHolder.ofFloat("alpha", 1.f, 0.0f);
            }
            if (null == mScaleX) {
                mScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0.0f);
            }

            if (null == mScaleY) {
                mScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0.0f);
            }
            mGiftAnim = ObjectAnimator.ofPropertyValuesHolder(mGiftView, mAlpha, mScaleX, mScaleY);
            mGiftAnim.setDuration(800L);
            mGiftAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    clearGiftAnim();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    clearGiftAnim();
                }
            });
            mGiftAnim.start();
        } else {
            if (null != mGiftAnim) {
                mGiftAnim.start();
            }
            ImageLoader.load(image, mGiftView, ImageLoader.defaultOptions());
        }
    }

    public void showHeadCap(boolean show) {
        // Shares mCapView with setUserCap, so whichever runs last decides the cap image.
        if (show) {
            mCapView.setImageResource(R.drawable.icon_rtc_heat);
        }
        mCapView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Saves the score row's current visibility for stopPk, forces the row visible and resets it to
     * "0". isR picks which side's PK icon appears before the value.
     */
    public void startPk(boolean isR) {
        isPkStarting = true;
        mScoreViewVisible = mValueViewLayout.getVisibility();
        mValueViewLayout.setVisibility(VISIBLE);// 打开pk
        mValueView.setText("0");
        mValueView.setTextColor(ResourceUtils.getColor(R.color.white));
        mValueView.setCompoundDrawables(ResourceUtils.getDrawable(isR ? R.drawable.icon_pk_sear_l : R.drawable.icon_pk_seat_r), null, null, null);
        mValueView.setBackground(null);
    }

    /**
     * Replaces any running timer. doOnSubscribe shows the starting value at once, then each
     * one-second tick lowers it. Example: time 3 shows 3, then 2 and 1, and on the third tick it
     * stops and posts SEAT_TIMER_FINISH with seatNo. Time 0 shows 0 and posts on the first tick,
     * since the count drops to -1.
     */
    public void startTimer(int seatNo, int time) {
        stopTimer();
        countDown = time;
        // observeOn the main thread is needed because each tick writes to mTimerView.
        mDisposable = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mTimerView.setText(String.valueOf(countDown));
                mTimerView.setVisibility(VISIBLE);
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                countDown -= 1;
                if (countDown > 0) {
                    mTimerView.setText(String.valueOf(countDown));
                    mTimerView.setVisibility(VISIBLE);
                } else {
                    stopTimer();
                    // send message
                    EventBus.getDefault().post(new XEvent("SEAT_TIMER_FINISH", seatNo));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On an error the timer stops and hides without posting the finish event.
                stopTimer();
            }
        });
    }

    public SeatInfo getSeatInfo() {
        return mSeatInfo;
    }

    /**
     * Restores the visibility saved by startPk and clears the PK flag, so the next setSeatInfo
     * shows the seat score again. The second setCompoundDrawables call leaves the value text with
     * no compound drawable.
     */
    public void stopPk() {
        isPkStarting = false;
        mValueViewLayout.setVisibility(mScoreViewVisible);
        mValueView.setTextColor(Color.parseColor("#9171ec"));
        mValueView.setCompoundDrawables(ResourceUtils.getDrawable(R.drawable.icon_seat_heart), null, null, null);
        mValueView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Works when no timer is running as well: it then only resets the count and hides the timer
     * view.
     */
    public void stopTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        countDown = 0;
        mTimerView.setVisibility(GONE);
    }

    public void clearTask() {
        // Removes a pending delayed emoji clear, which would otherwise still run against this view
        // after two seconds.
        BackgroundTasks.getInstance().removeCallbacks(emojiRunnable);
    }
}
