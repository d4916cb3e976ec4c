/*
 * Shows and changes the user's message settings. Two switches are kept on the server under type
 * codes 901 and 1104, and a third, the personal recommendation switch, is kept only in local
 * preferences. onCreate binds the views, reads the local switch, attaches the toggle listeners and
 * then fetches the server list. A successful fetch saves the list as JSON through ImManager, and
 * initData redraws the server-backed switches from that saved JSON. Toggling a server switch calls
 * setSwitch, which on success updates and saves the cached list, and on a failed response or error
 * turns the switch back to its other state.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.widget.SwitchView;

import com.android.huayinyin.R;
import com.google.gson.reflect.TypeToken;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import im.ImManager;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.utils.XJSONUtils;
import x.lib.view.toolbar.XToolBar;

public class MessageSettingActivity extends BaseActivity {
  /**
   * 标题
   */
  private XToolBar mToolBar;

  @BindView(R.id.switch_dispatch_point)
  SwitchView switchDispatchPoint;
  @BindView(R.id.switch_message_point)
  SwitchView switchMessagePoint;

  @BindView(R.id.message_text)
  TextView messageText;

  @BindView(R.id.dispatch_text)
  TextView dispatchText;

  @BindView(R.id.switch_person_set_point)
  SwitchView switchPersonalSetPoint;

  /**
   * 开关列表
   */
  private List<UserSwitchEntity> mUserSwitchList;

  @Override
  public void initClicks() {
    super.initClicks();
    switchDispatchPoint.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

      @Override
      public void toggleToOn(SwitchView view) {
        // The shared dispatch flag and the refresh event are set right away, before the server
        // answers; if the request fails, resetSwitch puts the flag back.
        setSwitch(901, 1);
        AppConfig.isDispatchMsgOn = true;
        EventBus.getDefault().post(new XEvent("REFRESH_DISPATCH_MSG", null));
      }

      @Override
      public void toggleToOff(SwitchView view) {
        setSwitch(901, 0);
        AppConfig.isDispatchMsgOn = false;
        EventBus.getDefault().post(new XEvent("REFRESH_DISPATCH_MSG", null));
      }
    });

    switchMessagePoint.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

      @Override
      public void toggleToOn(SwitchView view) {
        setSwitch(1104, 1);
      }

      @Override
      public void toggleToOff(SwitchView view) {
        setSwitch(1104, 0);
      }
    });

    switchPersonalSetPoint.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

      @Override
      public void toggleToOn(SwitchView view) {
        // The recommendation switch is stored locally only, so the view is set at once with no
        // request that could fail.
        SpUtils.put(MessageSettingActivity.this, "RECOMMAND_SWITCH ", 1);
        switchPersonalSetPoint.setOpened(true);
      }

      @Override
      public void toggleToOff(SwitchView view) {
        SpUtils.put(MessageSettingActivity.this, "RECOMMAND_SWITCH ", 0);
        switchPersonalSetPoint.setOpened(false);
      }
    });
  }

  public void initData() {
    // Reads the JSON saved by initUserSwitch or setSwitch rather than a network result, so it
    // works from whatever was last stored.
    String userSwitchs = ImManager.getInstance().getUserSwitchJson(mContext, "");
    if (!TextUtils.isEmpty(userSwitchs)) {
      mUserSwitchList =
          (List<UserSwitchEntity>) XJSONUtils.fromJson(userSwitchs, new TypeToken<List<UserSwitchEntity>>() {
          }.getType());
    }
    // When the stored text is empty or decodes to null, an empty list makes the loop below do
    // nothing, and the switches keep their current state.
    if (mUserSwitchList == null) {
      mUserSwitchList = new ArrayList<>();
    }

    for (UserSwitchEntity userSwitchEntity : mUserSwitchList) {
      // Only types 901 and 1104 have switches on this screen; entries of other types are skipped
      // but stay in the list and are saved back later.
      switch (userSwitchEntity.getType()) {
        case 901:// 派单
          switchDispatchPoint.setOpened(userSwitchEntity.getSwitchStatus() == 1);
          break;
        case 1104:// 聚合
          switchMessagePoint.setOpened(userSwitchEntity.getSwitchStatus() == 1);
          // The extra description is appended in a coloured span only when it is non-empty;
          // otherwise the message text keeps its layout value.
          if (!StringUtils.isEmptyStr(userSwitchEntity.getExtraDesc())) {
            messageText.setText(Html.fromHtml("陌生消息聚合展示<font color='#FFC300'>·"
                + userSwitchEntity.getExtraDesc()
                + "</font>"));
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void initViews() {
    mToolBar = new XToolBar(this, R.id.setting_toolbar);
    mToolBar.setTitle(getString(R.string.message_setting));
    // Defaults to 1, so the recommendation switch starts on when nothing has been stored yet.
    int personalSetSwitcher = (Integer) SpUtils.get(this, "RECOMMAND_SWITCH ", 1);
    switchPersonalSetPoint.setOpened(personalSetSwitcher == 1 ? true : false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_setting);
    // Binding must come before initViews and initClicks, which use the bound switch fields.
    ButterKnife.bind(this);
    initViews();
    initClicks();
    initUserSwitch();
  }

  /**
   * 初始化开关列表
   */
  private void initUserSwitch() {
    RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserSwitchList()).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<UserSwitchEntity>>>() {
      @Override
      public void onNext(ResultEntity<ListEntity<UserSwitchEntity>> data) {
        if (data.isSuccess()) {
          // Only the first type-901 entry sets the shared flag; break ends the scan there.
          for (UserSwitchEntity userSwitchEntity : data.getData().getList()) {
            if (userSwitchEntity.getType() == 901) {
              AppConfig.isDispatchMsgOn = userSwitchEntity.getSwitchStatus() == 1;
              break;
            }
          }
          // 保存
          ImManager.getInstance().saveUserSwitchJson(mContext, XJSONUtils.toJson(data.getData().getList()));
          initData();
        } else {
          XToast.showToast(data.getMsg());
        }
      }

      @Override
      public void error(Throwable throwable) {

      }
    }, false));
  }

  /**
   * 还原开关
   */
  private void resetSwitch(int type, int switchStatus) {
    // Sets the view to the given status, and for type 901 also the shared flag; any other type is
    // ignored. Example: a failed setSwitch(901, 1) calls resetSwitch(901, 0), turning both the
    // switch and isDispatchMsgOn off.
    switch (type) {
      case 901:
        switchDispatchPoint.setOpened(switchStatus == 1 ? true : false);
        AppConfig.isDispatchMsgOn = switchStatus == 1 ? true : false;
        break;
      case 1104:
        switchMessagePoint.setOpened(switchStatus == 1 ? true : false);
        break;
    }
  }

  /**
   * 设置开关
   */
  private void setSwitch(int type, int switchStatus) {
    // The listeners call this with the new state the user chose, so a failure has to undo that
    // state through resetSwitch.
    RequestHelper.request(mContext, ApiFactory.create(UserApi.class).updateUserSwitch(type, switchStatus, null)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
      @Override
      public void onNext(ResultEntity data) {
        if (data.isSuccess()) {
          if (mUserSwitchList != null) {
            for (UserSwitchEntity userSwitchEntity : mUserSwitchList) {
              // Every entry with a matching type is updated, not just the first.
              if (type == userSwitchEntity.getType()) {
                userSwitchEntity.setSwitchStatus(switchStatus);
              }
            }
          }
          
          resetSwitch(type, switchStatus);
          
          showToast(type, switchStatus);
          
          if (mUserSwitchList != null) {
            ImManager.getInstance().saveUserSwitchJson(mContext, XJSONUtils.toJson(mUserSwitchList));
          }
        } else {
          // On a failed response the switch is restored to the opposite of the requested status,
          // for example 1 becomes 0.
          resetSwitch(type, switchStatus == 0 ? 1 : 0);
          XToast.showToast(data.getMsg());
        }
      }

      @Override
      public void error(Throwable throwable) {
        resetSwitch(type, switchStatus == 0 ? 1 : 0);
      }
    }));
  }

  /**
   * 弹出开关变更通知
   */
  private void showToast(int type, int switchStatus) {
    // Picks a message for the type and status; for any type without a case, msg stays null and no
    // toast is shown. This screen only sends 901 and 1104.
    String msg = null;
    switch (type) {
      case 701:
        if (switchStatus == 1) {
          msg = getString(R.string.location_switch_on);
        } else {
          msg = getString(R.string.location_switch_off);
        }
        break;
      case 901:// 派单
        if (switchStatus == 1) {
          msg = getString(R.string.dispatch_msg_on);
        } else {
          msg = getString(R.string.dispatch_msg_off);
        }
        break;
      case 1101:
        if (switchStatus == 1) {
          msg = getString(R.string.view_focus_off);
        } else {
          msg = getString(R.string.view_focus_on);
        }
        break;
      case 1102:
        if (switchStatus == 1) {
          msg = getString(R.string.view_fans_on);
        } else {
          msg = getString(R.string.view_fans_off);
        }
        break;
      case 1104:
        if (switchStatus == 1) {
          msg = getString(R.string.message_switch_on);
        } else {
          msg = getString(R.string.message_switch_off);
        }
        break;
    }
    if (!TextUtils.isEmpty(msg)) {
      XToast.showToast(msg);
    }
  }

}
