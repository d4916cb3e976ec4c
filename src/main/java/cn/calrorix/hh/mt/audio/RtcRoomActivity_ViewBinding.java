/*
 * Fills the room activity's view fields from one root view and routes taps on eight of them to the
 * activity's onViewClicked. The constructor looks up each id under the root, checks its class and
 * stores it on the target. For the eight clickable ones it also keeps the view in its own field
 * and installs a listener that passes the tapped view through. unbind must follow exactly once: it
 * nulls the target's fields, then detaches the eight listeners through the kept views, and a
 * second call throws.
 */
package cn.calrorix.hh.mt.audio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.base.weight.HeadlineNoticeLayout;
import cn.calrorix.hh.mt.widget.ComboLayout;
import cn.calrorix.hh.mt.widget.CustomTextSwitcher;
import cn.calrorix.hh.mt.widget.DoubleClickNoticeLayout;
import cn.calrorix.hh.mt.widget.EnterLayout;
import cn.calrorix.hh.mt.widget.LiveNoticeLayout;
import cn.calrorix.hh.mt.widget.LoveRoomNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueePagLayout;
import cn.calrorix.hh.mt.widget.PagView;
import cn.calrorix.hh.mt.widget.RaceNoticeLayout;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomControlButton;
import cn.calrorix.hh.mt.widget.RoomNoticeLayout;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.animation.FlyAnimationView;
import cn.calrorix.hh.mt.widget.animation.VapAnimView;
import cn.calrorix.hh.mt.widget.gift.GiftPagLayout;
import cn.calrorix.hh.mt.widget.red.RedPacketView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.privobex.chat.weight.RoomGrabHeadView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import com.android.huayinyin.R;

/**
 * Binds the room screen's shared views (activity_chat_room) for RtcRoomActivity and every room type
 * that extends it; the eight controls of onViewClicked get one click listener each.
 */
public class RtcRoomActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are already gone; unbind relies on this
   * to reject a second call.
   */
  private RtcRoomActivity target;

  /**
   * The eight clickable views, kept apart from the target's fields so unbind can still reach them
   * after those fields are nulled.
   */
  private View view_room_col_seat;
  private View view_room_col_queue;
  private View view_room_col_stage;
  private View view_iv_gift_list;
  private View view_room_rank_hours;
  private View view_room_dispatch_iv;
  private View view_cl_red_time;
  private View view_iv_cake;

  /**
   * Searches from the window's decor view, so the activity must already have set its content view;
   * otherwise the first required lookup fails.
   */
  @UiThread
  public RtcRoomActivity_ViewBinding(RtcRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView throws IllegalStateException when the id is absent under source, and
   * each typed lookup or castView throws when the view has another class. So every id here must
   * exist in the inflated layout with a compatible type. A failure aborts the constructor, so no
   * binding is returned, while the fields assigned before it stay set on the target.
   */
  @UiThread
  public RtcRoomActivity_ViewBinding(final RtcRoomActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it holds the found view long enough to cast
    // it, store it and attach its listener.
    View view;
    target.mRoomBottomLayout = Utils.findRequiredViewAsType(source, R.id.room_bottom, "field 'mRoomBottomLayout'", RoomBottomLayout.class);
    target.mLoveRoomNoticeLayout = Utils.findRequiredViewAsType(source, R.id.love_room_notice, "field 'mLoveRoomNoticeLayout'", LoveRoomNoticeLayout.class);
    target.mRoomColView = Utils.findRequiredViewAsType(source, R.id.room_col_view, "field 'mRoomColView'", View.class);
    // The description names both the field and the method, so a missing-id error message points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.room_col_seat, "field 'mLeaveSeatButton' and method 'onViewClicked'");
    target.mLeaveSeatButton = Utils.castView(view, R.id.room_col_seat, "field 'mLeaveSeatButton'", RoomControlButton.class);
    view_room_col_seat = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it on the next main-thread pass, so a second tap on any of the eight controls
    // within that window is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands over the tapped view itself, so onViewClicked tells the controls apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the seat control: typed field, kept view and forwarding listener.
    view = Utils.findRequiredView(source, R.id.room_col_stage, "field 'mLoveStageButton' and method 'onViewClicked'");
    target.mLoveStageButton = Utils.castView(view, R.id.room_col_stage, "field 'mLoveStageButton'", RoomControlButton.class);
    view_room_col_stage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_col_queue, "field 'mRequestQueueButton' and method 'onViewClicked'");
    target.mRequestQueueButton = Utils.castView(view, R.id.room_col_queue, "field 'mRequestQueueButton'", RoomControlButton.class);
    view_room_col_queue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mActivityPager and mGamePager are separate ConvenientBanner instances under different ids.
    target.mActivityPager = Utils.findRequiredViewAsType(source, R.id.room_activity_pager, "field 'mActivityPager'", ConvenientBanner.class);
    // The room_activity_notice id is bound as a VapAnimView.
    target.mNoticeVapAnimView = Utils.findRequiredViewAsType(source, R.id.room_activity_notice, "field 'mNoticeVapAnimView'", VapAnimView.class);
    view = Utils.findRequiredView(source, R.id.room_dispatch_iv, "field 'mIvRoomDispatchIv' and method 'onViewClicked'");
    target.mIvRoomDispatchIv = Utils.castView(view, R.id.room_dispatch_iv, "field 'mIvRoomDispatchIv'", ImageView.class);
    view_room_dispatch_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; the dispatch icon above takes the taps.
    target.mTvDispatchOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order_num, "field 'mTvDispatchOrderNum'", TextView.class);
    target.mActivityView = Utils.findRequiredViewAsType(source, R.id.room_activity_view, "field 'mActivityView'", View.class);
    // The rank switcher is itself clickable, so taps on its switching text reach onViewClicked
    // with this view.
    view = Utils.findRequiredView(source, R.id.room_rank_hours, "field 'mRankHours' and method 'onViewClicked'");
    target.mRankHours = Utils.castView(view, R.id.room_rank_hours, "field 'mRankHours'", CustomTextSwitcher.class);
    view_room_rank_hours = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoomTopLayout = Utils.findRequiredViewAsType(source, R.id.room_top, "field 'mRoomTopLayout'", RoomTopLayout.class);
    // mLoverNoticeLayout is a PagView under room_marquee_pag, separate from mMarqueePagLayout,
    // which is bound further down under room_marquee_page_notice.
    target.mLoverNoticeLayout = Utils.findRequiredViewAsType(source, R.id.room_marquee_pag, "field 'mLoverNoticeLayout'", PagView.class);
    target.mComboLayout = Utils.findRequiredViewAsType(source, R.id.room_combo_view, "field 'mComboLayout'", ComboLayout.class);
    target.mLoverEnterView = Utils.findRequiredViewAsType(source, R.id.room_lover_enter, "field 'mLoverEnterView'", PagView.class);
    target.mEnterLayout = Utils.findRequiredViewAsType(source, R.id.room_enter, "field 'mEnterLayout'", EnterLayout.class);
    target.mDoubleClickNoticeLayout = Utils.findRequiredViewAsType(source, R.id.room_combo_notice, "field 'mDoubleClickNoticeLayout'", DoubleClickNoticeLayout.class);
    target.mGiftComboLayout = Utils.findRequiredViewAsType(source, R.id.room_gift_combo, "field 'mGiftComboLayout'", GiftPagLayout.class);
    target.mNobleNoticeLayout = Utils.findRequiredViewAsType(source, R.id.room_noble_notice, "field 'mNobleNoticeLayout'", LiveNoticeLayout.class);
    target.mMarqueeNoticeLayout = Utils.findRequiredViewAsType(source, R.id.room_marquee_notice, "field 'mMarqueeNoticeLayout'", MarqueeNoticeLayout.class);
    target.mHeadlineNoticeLayout = Utils.findRequiredViewAsType(source, R.id.room_marquee_headline_notice, "field 'mHeadlineNoticeLayout'", HeadlineNoticeLayout.class);
    target.mCustomView = Utils.findRequiredViewAsType(source, R.id.room_custom, "field 'mCustomView'", FrameLayout.class);
    target.mRoomFrame = Utils.findRequiredViewAsType(source, R.id.room_more_fl, "field 'mRoomFrame'", FrameLayout.class);
    target.mRoomGfFrame = Utils.findRequiredViewAsType(source, R.id.room_more_gf, "field 'mRoomGfFrame'", FrameLayout.class);
    target.mMarqueePagLayout = Utils.findRequiredViewAsType(source, R.id.room_marquee_page_notice, "field 'mMarqueePagLayout'", MarqueePagLayout.class);
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.room_notice, "field 'mNoticeLayout'", RoomNoticeLayout.class);
    // Two AnimationView fields under distinct ids, room_animation and room_animation_mount; code
    // using them must pick the right one.
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.room_animation, "field 'mAnimationView'", AnimationView.class);
    target.mMountAnimationView = Utils.findRequiredViewAsType(source, R.id.room_animation_mount, "field 'mMountAnimationView'", AnimationView.class);
    target.mFlyAnimationView = Utils.findRequiredViewAsType(source, R.id.fly_animation, "field 'mFlyAnimationView'", FlyAnimationView.class);
    target.mBackgroundFrame = Utils.findRequiredViewAsType(source, R.id.room_background, "field 'mBackgroundFrame'", FrameLayout.class);
    target.mGamePager = Utils.findRequiredViewAsType(source, R.id.room_game_pager, "field 'mGamePager'", ConvenientBanner.class);
    target.mRoomGrabHeadView = Utils.findRequiredViewAsType(source, R.id.grab_head_view, "field 'mRoomGrabHeadView'", RoomGrabHeadView.class);
    target.mViewPagerChat = Utils.findRequiredViewAsType(source, R.id.view_pager_chat, "field 'mViewPagerChat'", ViewPager.class);
    target.mChatIndicator = Utils.findRequiredViewAsType(source, R.id.chat_indicator, "field 'mChatIndicator'", MagicIndicator.class);
    // mClearChat, mCloseGame, mOutGame and mOnLinePlayer get no listener in this binding.
    target.mClearChat = Utils.findRequiredViewAsType(source, R.id.ivClearChat, "field 'mClearChat'", ImageView.class);
    target.mCloseGame = Utils.findRequiredViewAsType(source, R.id.tv_close_game, "field 'mCloseGame'", TextView.class);
    target.mOutGame = Utils.findRequiredViewAsType(source, R.id.tv_out_game, "field 'mOutGame'", TextView.class);
    target.mOnLinePlayer = Utils.findRequiredViewAsType(source, R.id.tv_onLine_player, "field 'mOnLinePlayer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_gift_list, "field 'mIvGiftList' and method 'onViewClicked'");
    target.mIvGiftList = Utils.castView(view, R.id.iv_gift_list, "field 'mIvGiftList'", ImageView.class);
    view_iv_gift_list = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the gift list icon, the cake icon forwards its taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_cake, "field 'mIvCake' and method 'onViewClicked'");
    target.mIvCake = Utils.castView(view, R.id.iv_cake, "field 'mIvCake'", ImageView.class);
    view_iv_cake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewLlWish = Utils.findRequiredViewAsType(source, R.id.ll_wish, "field 'mViewLlWish'", View.class);
    target.mflRace = Utils.findRequiredViewAsType(source, R.id.flRace, "field 'mflRace'", FrameLayout.class);
    target.mRaceNoticeLayout = Utils.findRequiredViewAsType(source, R.id.lyRaceNotice, "field 'mRaceNoticeLayout'", RaceNoticeLayout.class);
    target.mSeatFrame = Utils.findRequiredViewAsType(source, R.id.room_seat_content, "field 'mSeatFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_red_time, "field 'mClRedTime' and method 'onViewClicked'");
    // The whole ConstraintLayout is the click target, so a tap anywhere inside it, including on
    // mTvRedCountTime, reaches onViewClicked unless a clickable child consumes it.
    target.mClRedTime = Utils.castView(view, R.id.cl_red_time, "field 'mClRedTime'", ConstraintLayout.class);
    view_cl_red_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRedCountTime = Utils.findRequiredViewAsType(source, R.id.tv_red_count_time, "field 'mTvRedCountTime'", TextView.class);
    target.mLayerBtn = Utils.findRequiredViewAsType(source, R.id.ivLayerBtn, "field 'mLayerBtn'", ImageView.class);
    target.mWishFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper_wish, "field 'mWishFlipper'", ViewFlipper.class);
    target.mClParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mClParent'", ConstraintLayout.class);
    target.mDragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'mDragView'", FrameLayout.class);
    target.mTvRaceTxt = Utils.findRequiredViewAsType(source, R.id.tvRaceTxt, "field 'mTvRaceTxt'", TextView.class);
    // Last lookup; only if it succeeds has the target received every field and all eight
    // listeners.
    target.mRedPacketView = Utils.findRequiredViewAsType(source, R.id.red_view, "field 'mRedPacketView'", RedPacketView.class);
  }

  /**
   * Fields are nulled before listeners are removed; the two steps touch separate state set by this
   * binding, so their order does not matter.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Local copy, since the field is cleared two steps later and the nulling below still needs the
    // activity.
    RtcRoomActivity target = this.target;
    // Rejects a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, another call is refused.
    this.target = null;

    // After this, any activity code that reads these fields gets null, so it must not run after
    // unbind.
    target.mRoomBottomLayout = null;
    target.mLoveRoomNoticeLayout = null;
    target.mRoomColView = null;
    target.mLeaveSeatButton = null;
    target.mLoveStageButton = null;
    target.mRequestQueueButton = null;
    target.mActivityPager = null;
    target.mNoticeVapAnimView = null;
    target.mIvRoomDispatchIv = null;
    target.mTvDispatchOrderNum = null;
    target.mActivityView = null;
    target.mRankHours = null;
    target.mRoomTopLayout = null;
    target.mLoverNoticeLayout = null;
    target.mComboLayout = null;
    target.mLoverEnterView = null;
    target.mEnterLayout = null;
    target.mDoubleClickNoticeLayout = null;
    target.mGiftComboLayout = null;
    target.mNobleNoticeLayout = null;
    target.mMarqueeNoticeLayout = null;
    target.mHeadlineNoticeLayout = null;
    target.mCustomView = null;
    target.mRoomFrame = null;
    target.mRoomGfFrame = null;
    target.mMarqueePagLayout = null;
    target.mNoticeLayout = null;
    target.mAnimationView = null;
    target.mMountAnimationView = null;
    target.mFlyAnimationView = null;
    target.mBackgroundFrame = null;
    target.mGamePager = null;
    target.mRoomGrabHeadView = null;
    target.mViewPagerChat = null;
    target.mChatIndicator = null;
    target.mClearChat = null;
    target.mCloseGame = null;
    target.mOutGame = null;
    target.mOnLinePlayer = null;
    target.mIvGiftList = null;
    target.mIvCake = null;
    target.mViewLlWish = null;
    target.mflRace = null;
    target.mRaceNoticeLayout = null;
    target.mSeatFrame = null;
    target.mClRedTime = null;
    target.mTvRedCountTime = null;
    target.mLayerBtn = null;
    target.mWishFlipper = null;
    target.mClParent = null;
    target.mDragView = null;
    target.mTvRaceTxt = null;
    target.mRedPacketView = null;

    // None of the eight fields can be null here: the constructor either set them all or threw, and
    // the guard above lets this method run only once. Removing each listener drops the anonymous
    // class's hold on the activity.
    view_room_col_seat.setOnClickListener(null);
    view_room_col_seat = null;
    view_room_col_queue.setOnClickListener(null);
    view_room_col_queue = null;
    view_room_col_stage.setOnClickListener(null);
    view_room_col_stage = null;
    view_iv_gift_list.setOnClickListener(null);
    view_iv_gift_list = null;
    view_room_rank_hours.setOnClickListener(null);
    view_room_rank_hours = null;
    view_room_dispatch_iv.setOnClickListener(null);
    view_room_dispatch_iv = null;
    view_cl_red_time.setOnClickListener(null);
    view_cl_red_time = null;
    view_iv_cake.setOnClickListener(null);
    // The last reference this binding keeps to a view is cleared here.
    view_iv_cake = null;
  }
}
