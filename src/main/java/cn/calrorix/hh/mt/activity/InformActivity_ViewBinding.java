/*
 * Implements ButterKnife's Unbinder for InformActivity: it fills the activity's view fields and
 * routes its clicks. The constructor looks up each required view by ID, casts it to the field's
 * type and assigns it. The five clickable views also get a debouncing listener that forwards to
 * onViewClicked. Those five views are kept here so that unbind can detach their listeners after
 * clearing the activity's fields.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.PasteEditText;

import com.android.huayinyin.R;

public class InformActivity_ViewBinding implements Unbinder {
  private InformActivity target;

  private View viewAvatar;

  private View viewSexN;

  private View viewSexV;

  private View viewOk;

  private View viewBirthday;

  @UiThread
  public InformActivity_ViewBinding(InformActivity target) {
    // The single-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformActivity_ViewBinding(final InformActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the ID is absent, and its message names both the
    // field and the click method the view serves.
    view = Utils.findRequiredView(source, R.id.infrom_iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.infrom_iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewAvatar = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked, in
    // addition to the isFastDoubleClick checks inside it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.infrom_edit, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSexN, "field 'mSexN' and method 'onViewClicked'");
    target.mSexN = Utils.castView(view, R.id.ivSexN, "field 'mSexN'", ImageView.class);
    viewSexN = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSexV, "field 'mSexV' and method 'onViewClicked'");
    target.mSexV = Utils.castView(view, R.id.ivSexV, "field 'mSexV'", ImageView.class);
    viewSexV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inform_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.inform_ok, "field 'mBtnOk'", Button.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups: the activity reads or toggles these views, but they have no click handler.
    target.mInvitationView = Utils.findRequiredView(source, R.id.invitation_view, "field 'mInvitationView'");
    target.mEtInvitation = Utils.findRequiredViewAsType(source, R.id.invitation_edit, "field 'mEtInvitation'", PasteEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformActivity target = this.target;
    // A second unbind call is rejected, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mEditText = null;
    target.mSexN = null;
    target.mSexV = null;
    target.mBtnOk = null;
    target.mTvBirthday = null;
    target.mInvitationView = null;
    target.mEtInvitation = null;

    // Listeners are removed so the detached views no longer hold the activity through their
    // anonymous listeners.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewSexN.setOnClickListener(null);
    viewSexN = null;
    viewSexV.setOnClickListener(null);
    viewSexV = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
  }
}
