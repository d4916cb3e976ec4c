/*
 * Looks up the photo view and the video player in the inflated layout and stores them on
 * PreviewFragment. Both views are required, and unbind() nulls them again.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.JzvdStdView;

import com.android.huayinyin.R;

import x.lib.view.image.photo.PhotoView;

public class PreviewFragment_ViewBinding implements Unbinder {
  public PreviewFragment target;

  @UiThread
  public PreviewFragment_ViewBinding(PreviewFragment target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.preview_photo, "field 'mPhotoView'", PhotoView.class);
    target.mJzvdStdView = Utils.findRequiredViewAsType(source, R.id.preview_jzvd, "field 'mJzvdStdView'", JzvdStdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewFragment target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mJzvdStdView = null;
  }
}
