/*
 * Fills FeedDetailActivity's sixteen view fields from a source view, which is the window's decor
 * view by default, and sends taps on seven views to the single onViewClicked(View) method. A view
 * that is both a field and a click target is looked up once as a plain View, cast to the field's
 * type, and also kept in a private field so unbind can remove its listener later. unbind nulls
 * every field and detaches every listener, and it may run only once per binding.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.BarrageView;
import cn.calrorix.hh.mt.widget.animation.LottieAnimation;

import com.android.huayinyin.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

import x.lib.view.image.round.RoundedImageView;

public class FeedDetailActivity_ViewBinding implements Unbinder {
  private FeedDetailActivity target;

  /**
   * These seven references exist so unbind can detach each click listener; the target's fields
   * alone would not cover feed_back, which has no field.
   */
  private View viewFeedAvatar;

  private View viewFeedFocus;

  private View viewFeedLike;

  private View viewFeedGift;

  private View viewFeedPlay;

  private View viewFeedChat;

  private View viewFeedBack;

  @UiThread
  public FeedDetailActivity_ViewBinding(FeedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedDetailActivity_ViewBinding(final FeedDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.feed_pager, "field 'mViewPager'", ViewPager.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.feed_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'mContent'", ExpandableTextView.class);
    target.mAvatarLiving = Utils.findRequiredViewAsType(source, R.id.feed_avatar_playing, "field 'mAvatarLiving'", ImageView.class);
    target.mLiving = Utils.findRequiredViewAsType(source, R.id.feed_living, "field 'mLiving'", ImageView.class);
    // The description names both uses, so a missing id reports the field and the method in the
    // same error.
    view = Utils.findRequiredView(source, R.id.feed_avatar, "field 'mAvatar' and method 'onViewClicked'");
    // castView checks the found view against RoundedImageView and throws if the layout declares
    // another type there.
    target.mAvatar = Utils.castView(view, R.id.feed_avatar, "field 'mAvatar'", RoundedImageView.class);
    viewFeedAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click target passes its own view, so onViewClicked has to tell the seven apart by
        // the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_focus, "field 'mLottieFocus' and method 'onViewClicked'");
    target.mLottieFocus = Utils.castView(view, R.id.feed_focus, "field 'mLottieFocus'", LottieAnimation.class);
    viewFeedFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_like, "field 'mLike' and method 'onViewClicked'");
    target.mLike = Utils.castView(view, R.id.feed_like, "field 'mLike'", CheckedTextView.class);
    viewFeedLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_gift, "field 'mGift' and method 'onViewClicked'");
    target.mGift = Utils.castView(view, R.id.feed_gift, "field 'mGift'", CheckedTextView.class);
    viewFeedGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_play, "field 'mPlay' and method 'onViewClicked'");
    target.mPlay = Utils.castView(view, R.id.feed_play, "field 'mPlay'", ImageView.class);
    viewFeedPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_chat, "field 'mChat' and method 'onViewClicked'");
    // mChat is kept as a plain View, so no cast is made and any view type under feed_chat is
    // accepted.
    target.mChat = view;
    viewFeedChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mFrameView and mToolbar are also plain Views, checked only for presence.
    target.mFrameView = Utils.findRequiredView(source, R.id.feed_frame, "field 'mFrameView'");
    target.mCursorLinear = Utils.findRequiredViewAsType(source, R.id.feed_cursor, "field 'mCursorLinear'", LinearLayout.class);
    target.mCursorWord = Utils.findRequiredViewAsType(source, R.id.feed_cursor_word, "field 'mCursorWord'", TextView.class);
    target.mBarrageView = Utils.findRequiredViewAsType(source, R.id.feed_barrage, "field 'mBarrageView'", BarrageView.class);
    target.mToolbar = Utils.findRequiredView(source, R.id.feed_toolbar, "field 'mToolbar'");
    // feed_back feeds no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.feed_back, "method 'onViewClicked'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the resets means a second call fails at the check above instead of
    // reaching the nulled view references below.
    this.target = null;

    target.mViewPager = null;
    target.mTitle = null;
    target.mContent = null;
    target.mAvatarLiving = null;
    target.mLiving = null;
    target.mAvatar = null;
    target.mLottieFocus = null;
    target.mLike = null;
    target.mGift = null;
    target.mPlay = null;
    target.mChat = null;
    target.mFrameView = null;
    target.mCursorLinear = null;
    target.mCursorWord = null;
    target.mBarrageView = null;
    target.mToolbar = null;

    // Each listener captures the target, so removing it keeps a view that outlives the binding
    // from holding the activity reachable.
    viewFeedAvatar.setOnClickListener(null);
    viewFeedAvatar = null;
    viewFeedFocus.setOnClickListener(null);
    viewFeedFocus = null;
    viewFeedLike.setOnClickListener(null);
    viewFeedLike = null;
    viewFeedGift.setOnClickListener(null);
    viewFeedGift = null;
    viewFeedPlay.setOnClickListener(null);
    viewFeedPlay = null;
    viewFeedChat.setOnClickListener(null);
    viewFeedChat = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
  }
}
