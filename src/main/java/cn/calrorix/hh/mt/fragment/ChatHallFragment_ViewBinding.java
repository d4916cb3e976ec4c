package cn.calrorix.hh.mt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.libpag.PAGView;

/**
 * Copies the home hall's views into the fragment's fields and sends the taps on the rank entrance,
 * the search box, the flash strip, the headline bar, the home widget and the first-recharge label
 * to onViewClicked. unbind clears them again.
 */
public class ChatHallFragment_ViewBinding implements Unbinder {
  private ChatHallFragment target;

  /** Kept so that unbind can detach the click listeners from the same views. */
  private View[] clickViews;

  @UiThread
  public ChatHallFragment_ViewBinding(final ChatHallFragment target, View source) {
    this.target = target;

    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.room_list_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mFlashFlipper = Utils.findRequiredViewAsType(source, R.id.chat_hall_flash_flipper, "field 'mFlashFlipper'", ViewFlipper.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_hall_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.chat_hall_scroll, "field 'mScrollView'", NestedScrollView.class);
    target.mLinearRecycler = Utils.findRequiredViewAsType(source, R.id.chat_hall_linear, "field 'mLinearRecycler'", LinearLayout.class);
    target.mFlashView = Utils.findRequiredView(source, R.id.chat_hall_flash, "field 'mFlashView' and method 'onViewClicked'");
    target.mRankPagView = Utils.findRequiredViewAsType(source, R.id.room_rank, "field 'mRankPagView' and method 'onViewClicked'", PAGView.class);
    target.mTvRoomSearch = Utils.findRequiredViewAsType(source, R.id.room_search, "field 'mTvRoomSearch' and method 'onViewClicked'", TextView.class);
    target.mIvHomeWidget = Utils.findRequiredViewAsType(source, R.id.iv_home_widget, "field 'mIvHomeWidget' and method 'onViewClicked'", ImageView.class);
    target.mTvFirstRecharge = Utils.findRequiredViewAsType(source, R.id.tv_first_recharge, "field 'mTvFirstRecharge' and method 'onViewClicked'", TextView.class);
    View headline = Utils.findRequiredView(source, R.id.chat_hall_headline, "method 'onViewClicked'");

    clickViews = new View[]{target.mRankPagView, target.mTvRoomSearch, target.mFlashView, headline, target.mIvHomeWidget, target.mTvFirstRecharge};
    // DebouncingOnClickListener collapses rapid repeat taps, so one tap opens one screen.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConvenientBanner = null;
    target.mFlashFlipper = null;
    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.mLinearRecycler = null;
    target.mFlashView = null;
    target.mRankPagView = null;
    target.mTvRoomSearch = null;
    target.mIvHomeWidget = null;
    target.mTvFirstRecharge = null;

    // The listener references target, so it is removed before the views are dropped.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
