package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.MViewPager;
import cn.calrorix.hh.mt.widget.UserInfoView;

import com.android.huayinyin.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the profile activity's view fields (written by hand in the style of the generated
 * bindings). The six click targets all call onViewClicked(View); user_focus, user_fans and the two
 * buttons are in the header (UserInfoView).
 */
public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View userBackView;

  private View userFocusView;

  private View userFansView;

  private View userChatTxtView;

  private View userAddFocusTxtView;

  private View ivAddPhotoWallView;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.user_pager, "field 'mViewPager'", MViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.user_tab, "field 'mMagicIndicator'", MagicIndicator.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.user_back, "field 'mBackIcon' and method 'onViewClicked'");
    target.mBackIcon = Utils.castView(view, R.id.user_back, "field 'mBackIcon'", ImageView.class);
    userBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBar = Utils.findRequiredView(source, R.id.user_bar, "field 'mBar'");
    target.mNameBar = Utils.findRequiredViewAsType(source, R.id.user_user_bar, "field 'mNameBar'", TextView.class);
    target.mMoreIcon = Utils.findRequiredViewAsType(source, R.id.user_more, "field 'mMoreIcon'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mFrameView = Utils.findRequiredView(source, R.id.user_frame, "field 'mFrameView'");
    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.userRoot, "field 'userInfoView'", UserInfoView.class);
    target.mAvatarBar = Utils.findRequiredViewAsType(source, R.id.user_avatar_bar, "field 'mAvatarBar'", ImageView.class);
    target.wallRecycleView = Utils.findRequiredViewAsType(source, R.id.user_photo_wall, "field 'wallRecycleView'", RecyclerView.class);
    target.mPhotoRoot = Utils.findRequiredView(source, R.id.photoRoot, "field 'mPhotoRoot'");
    target.mWallPager = Utils.findRequiredViewAsType(source, R.id.user_wall_pager, "field 'mWallPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.iv_add_photo_wall, "field 'mIvAddPhotoWall' and method 'onViewClicked'");
    target.mIvAddPhotoWall = Utils.castView(view, R.id.iv_add_photo_wall, "field 'mIvAddPhotoWall'", ImageView.class);
    ivAddPhotoWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_focus, "method 'onViewClicked'");
    userFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_fans, "method 'onViewClicked'");
    userFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_chat_txt, "method 'onViewClicked'");
    userChatTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_add_focus_txt, "method 'onViewClicked'");
    userAddFocusTxtView = view;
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
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.collapsingToolbarLayout = null;
    target.mBackIcon = null;
    target.mBar = null;
    target.mNameBar = null;
    target.mMoreIcon = null;
    target.mAppBarLayout = null;
    target.mFrameView = null;
    target.userInfoView = null;
    target.mAvatarBar = null;
    target.wallRecycleView = null;
    target.mPhotoRoot = null;
    target.mWallPager = null;
    target.mIvAddPhotoWall = null;

    userBackView.setOnClickListener(null);
    userBackView = null;
    userFocusView.setOnClickListener(null);
    userFocusView = null;
    userFansView.setOnClickListener(null);
    userFansView = null;
    userChatTxtView.setOnClickListener(null);
    userChatTxtView = null;
    userAddFocusTxtView.setOnClickListener(null);
    userAddFocusTxtView = null;
    ivAddPhotoWallView.setOnClickListener(null);
    ivAddPhotoWallView = null;
  }
}
