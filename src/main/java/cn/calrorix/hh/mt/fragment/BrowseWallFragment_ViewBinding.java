package cn.calrorix.hh.mt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

/**
 * Copies the photo and status views from fragment_browse_wall into the fragment's fields.
 */
public class BrowseWallFragment_ViewBinding implements Unbinder {
  public BrowseWallFragment target;

  @UiThread
  public BrowseWallFragment_ViewBinding(BrowseWallFragment target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.browse_photo, "field 'mPhotoView'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseWallFragment target = this.target;
    // A second unbind throws. target is cleared first so this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mTvStatus = null;
  }
}
