/*
 * Finds each view of the order detail screen under a given root and stores it in the activity's
 * fields. Seven of these views also get a click listener that passes the tapped view to
 * onViewClicked, which tells them apart by id. Each clickable view is kept in its own field here
 * so that unbind can remove exactly those listeners. The one-argument constructor uses the
 * window's decor view as the root, so the layout must be set first. unbind throws if it is called
 * a second time.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

/**
 * Binds the order page's header, texts and buttons, and sends the taps on the people, follow, contact
 * and action buttons to onViewClicked.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second call finds null and throws.
   */
  private OrderDetailActivity target;

  /**
   * Holds one reference per clickable view, and unbind removes each listener through these
   * references.
   */
  private View orderDetailFocusView;
  private View orderDetailContactView;
  private View orderDetailReceiveView;
  private View orderDetailRejectView;
  private View orderDetailUserView;
  private View orderDetailUserChatRView;
  private View orderDetailUserChatLView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // not of the given class.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.order_detail_avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.order_detail_name, "field 'mName'", TextView.class);
    // The follow view is bound here as mFocus and again below as a click target. mContact, mReject
    // and mReceive are bound twice in the same way.
    target.mFocus = Utils.findRequiredViewAsType(source, R.id.order_detail_focus, "field 'mFocus'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.order_detail_info, "field 'mInfo'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.order_detail_total, "field 'mTotal'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'mTime'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.order_detail_status, "field 'mStatus'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.order_detail_desc, "field 'mDesc'", TextView.class);
    target.mReject = Utils.findRequiredViewAsType(source, R.id.order_detail_reject, "field 'mReject'", TextView.class);
    target.mReceive = Utils.findRequiredViewAsType(source, R.id.order_detail_receive, "field 'mReceive'", TextView.class);
    target.mButtonView = Utils.findRequiredView(source, R.id.order_detail_buttons, "field 'mButtonView'");
    // mUserView is both a field and a click target. mUserChatView is only a field, while its right
    // and left chat views are bound below as separate click targets.
    target.mUserView = Utils.findRequiredView(source, R.id.order_detail_user, "field 'mUserView'");
    target.mContact = Utils.findRequiredViewAsType(source, R.id.order_detail_contact, "field 'mContact'", TextView.class);
    target.mUserChatView = Utils.findRequiredView(source, R.id.order_detail_user_chat, "field 'mUserChatView'");
    target.mAvatarL = Utils.findRequiredViewAsType(source, R.id.order_detail_avatar_l, "field 'mAvatarL'", ImageView.class);
    target.mNameL = Utils.findRequiredViewAsType(source, R.id.order_detail_name_l, "field 'mNameL'", TextView.class);
    target.mAvatarR = Utils.findRequiredViewAsType(source, R.id.order_detail_avatar_r, "field 'mAvatarR'", ImageView.class);
    target.mNameR = Utils.findRequiredViewAsType(source, R.id.order_detail_name_r, "field 'mNameR'", TextView.class);
    // The view is looked up again by id rather than taken from mFocus. The quoted text names the
    // method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.order_detail_focus, "method 'onViewClicked'");
    orderDetailFocusView = view;
    // Forwards the tapped view unchanged, so onViewClicked decides what to do from its id.
    // Debouncing drops taps that come in right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_contact, "method 'onViewClicked'");
    orderDetailContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_receive, "method 'onViewClicked'");
    orderDetailReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_reject, "method 'onViewClicked'");
    orderDetailRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_user, "method 'onViewClicked'");
    orderDetailUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right and left chat views share one handler, so onViewClicked must tell them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.order_detail_user_chat_r, "method 'onViewClicked'");
    orderDetailUserChatRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_user_chat_l, "method 'onViewClicked'");
    orderDetailUserChatLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity holds none of these views after
    // unbinding.
    target.mAvatar = null;
    target.mName = null;
    target.mFocus = null;
    target.mInfo = null;
    target.mTotal = null;
    target.mTime = null;
    target.mStatus = null;
    target.mDesc = null;
    target.mReject = null;
    target.mReceive = null;
    target.mButtonView = null;
    target.mUserView = null;
    target.mContact = null;
    target.mUserChatView = null;
    target.mAvatarL = null;
    target.mNameL = null;
    target.mAvatarR = null;
    target.mNameR = null;

    // Each listener refers to the activity, so it is removed from its view before the reference
    // here is dropped.
    orderDetailFocusView.setOnClickListener(null);
    orderDetailFocusView = null;
    orderDetailContactView.setOnClickListener(null);
    orderDetailContactView = null;
    orderDetailReceiveView.setOnClickListener(null);
    orderDetailReceiveView = null;
    orderDetailRejectView.setOnClickListener(null);
    orderDetailRejectView = null;
    orderDetailUserView.setOnClickListener(null);
    orderDetailUserView = null;
    orderDetailUserChatRView.setOnClickListener(null);
    orderDetailUserChatRView = null;
    orderDetailUserChatLView.setOnClickListener(null);
    orderDetailUserChatLView = null;
  }
}
