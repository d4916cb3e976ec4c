package cn.calrorix.hh.mt.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.JzvdStdView;

import com.android.huayinyin.R;

import x.lib.view.image.photo.PhotoView;

/**
 * Copies the photo, video, title and status views from the inflated layout into the fragment's
 * fields.
 */
public class BrowseFragment_ViewBinding implements Unbinder {
  public BrowseFragment target;

  @UiThread
  public BrowseFragment_ViewBinding(BrowseFragment target, View source) {
    this.target = target;

    // All four ids must exist in fragment_browse, or binding fails before createView.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.browse_photo, "field 'mPhotoView'", PhotoView.class);
    target.mJzvdStdView = Utils.findRequiredViewAsType(source, R.id.browse_jzvd, "field 'mJzvdStdView'", JzvdStdView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.browse_content, "field 'mContent'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseFragment target = this.target;
    // A second unbind throws. target is cleared first so this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, including the video player, after the view is
    // destroyed.
    target.mPhotoView = null;
    target.mJzvdStdView = null;
    target.mContent = null;
    target.mTvStatus = null;
  }
}
