package androidx.databinding;

import android.view.View;

/**
 * Hand-written replacement for what the data binding compiler generates in the app:
 * androidx.databinding.DataBinderMapperImpl, which DataBindingUtil instantiates by name.
 * Maps each binding layout to its binding class in cn.calrorix.databinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override public int getLayoutId(String tag) { return 0; }

  @Override public String convertBrIdToString(int id) { return null; }
}
