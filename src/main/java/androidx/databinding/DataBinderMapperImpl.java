/*
 * Maps data-binding layouts to their generated binding classes. getLayoutId turns a root view tag
 * such as "layout/fr_me_0" into a layout resource id, and getDataBinder turns that id into a new
 * binding built on the view. Both methods cover the same nine layouts, so the two lists have to be
 * changed together. Anything outside them gets null or 0 rather than an exception, and no BR ids
 * are known.
 */
package androidx.databinding;

import android.view.View;

import cn.calrorix.databinding.AcAboutBinding;
import cn.calrorix.databinding.AcAccountSecurityBinding;
import cn.calrorix.databinding.AcWalletBinding;
import cn.calrorix.databinding.FrDynamicBinding;
import cn.calrorix.databinding.FrHomeHotBinding;
import cn.calrorix.databinding.IncludeHotRoomBinding;
import cn.calrorix.databinding.FrMeBinding;
import cn.calrorix.databinding.IncludeMeNobleBinding;
import cn.calrorix.databinding.IncludeMeWalletBinding;

import com.android.huayinyin.R;

/**
 * Hand-written replacement for what the data binding compiler generates in the app:
 * androidx.databinding.DataBinderMapperImpl, which DataBindingUtil instantiates by name.
 * Maps each binding layout to its binding class in cn.calrorix.databinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Tests layoutId against each known R.layout constant and builds that layout's binding on the
   * given view and component. For example, R.layout.fr_me yields a new FrMeBinding. Resource ids
   * are distinct, so the order of the checks has no effect on the result.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.ac_about) return new AcAboutBinding(component, view);
    if (layoutId == R.layout.ac_account_security) return new AcAccountSecurityBinding(component, view);
    if (layoutId == R.layout.ac_wallet) return new AcWalletBinding(component, view);
    if (layoutId == R.layout.fr_dynamic) return new FrDynamicBinding(component, view);
    if (layoutId == R.layout.fr_home_hot) return new FrHomeHotBinding(component, view);
    // The include_ layouts are bound exactly like the screen layouts, each to its own binding
    // class.
    if (layoutId == R.layout.include_hot_room) return new IncludeHotRoomBinding(component, view);
    if (layoutId == R.layout.fr_me) return new FrMeBinding(component, view);
    if (layoutId == R.layout.include_me_noble) return new IncludeMeNobleBinding(component, view);
    if (layoutId == R.layout.include_me_wallet) return new IncludeMeWalletBinding(component, view);
    // Any layout id not listed here, including 0 from getLayoutId, produces no binding.
    return null;
  }

  /**
   * Matches the whole tag exactly and case-sensitively. The literal is the receiver of equals, so
   * a null tag falls through to 0 rather than throwing. For example, "layout/fr_me_0" gives
   * R.layout.fr_me, which getDataBinder then maps to FrMeBinding.
   */
  @Override public int getLayoutId(String tag) {
    if ("layout/ac_about_0".equals(tag)) return R.layout.ac_about;
    if ("layout/ac_account_security_0".equals(tag)) return R.layout.ac_account_security;
    if ("layout/ac_wallet_0".equals(tag)) return R.layout.ac_wallet;
    if ("layout/fr_dynamic_0".equals(tag)) return R.layout.fr_dynamic;
    if ("layout/fr_home_hot_0".equals(tag)) return R.layout.fr_home_hot;
    if ("layout/include_hot_room_0".equals(tag)) return R.layout.include_hot_room;
    if ("layout/fr_me_0".equals(tag)) return R.layout.fr_me;
    if ("layout/include_me_noble_0".equals(tag)) return R.layout.include_me_noble;
    if ("layout/include_me_wallet_0".equals(tag)) return R.layout.include_me_wallet;
    // Zero means that no layout in this mapper carries the tag.
    return 0;
  }

  /**
   * This mapper holds no BR ids, so every id converts to null.
   */
  @Override public String convertBrIdToString(int id) { return null; }
}
