/*
 * Shows four on/off settings, keyed by the server type codes 1101, 1102, 1103 and 1110, and keeps
 * them in step with the server. On create, initUserSwitch fetches the full switch list, stores it
 * as JSON through ImManager and then calls initData, which reads that JSON back to fill
 * mUserSwitchList and to set each switch and label. A toggle calls setSwitch, which sends the new
 * status. On success it updates the matching entries in mUserSwitchList and saves the list again;
 * on a rejected or failed request it flips the switch back. The same fetch also sets the global
 * AppConfig2.switch901On flag.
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
import cn.calrorix.hh.mt.widget.SwitchView;

import com.android.huayinyin.R;
import com.google.gson.reflect.TypeToken;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import config.AppConfig2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import im.ImManager;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.utils.XJSONUtils;
import x.lib.view.toolbar.XToolBar;

public class AccessSettingActivity extends BaseActivity {


    @BindView(R.id.switch_focus_point)
    SwitchView switchFocusPoint;
    @BindView(R.id.switch_fans_point)
    SwitchView switchFansPoint;
    @BindView(R.id.switch_access_point)
    SwitchView switchAccessPoint;


    @BindView(R.id.focus_text)
    TextView focusText;
    @BindView(R.id.fans_text)
    TextView fansText;
    @BindView(R.id.access_text)
    TextView accessText;

    @BindView(R.id.noble_text)
    TextView mTvNobleText;
    @BindView(R.id.switch_noble_point)
    SwitchView mSwitchNoblePoint;

    private XToolBar mToolBar;
    /**
     * Null until initData runs, and initData runs only after a successful fetch; setSwitch checks
     * for null because a toggle can arrive before that.
     */
    private List<UserSwitchEntity> mUserSwitchList;

    private void initUserSwitch() {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserSwitchList())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<UserSwitchEntity>>>(mContext,
                        new HttpOnNextListener<ResultEntity<ListEntity<UserSwitchEntity>>>() {
                            @Override
                            public void onNext(ResultEntity<ListEntity<UserSwitchEntity>> listEntityResultEntity) {
                                if (listEntityResultEntity.isSuccess()) {
                                    // Only the first entry of type 901 sets the flag, because of
                                    // the break; if there is no such entry the flag keeps its
                                    // previous value.
                                    for (UserSwitchEntity data : listEntityResultEntity.getData().getList()) {
                                        if (data.getType() == 901) {
                                            AppConfig2.switch901On = data.getSwitchStatus() == 1;
                                            break;
                                        }
                                    }
                                    // Caches the whole list, the 901 entry included, so initData
                                    // and later setSwitch saves work from this cached copy rather
                                    // than from the response object.
                                    ImManager.getInstance().saveUserSwitchJson(mContext, XJSONUtils
                                            .toJson(listEntityResultEntity.getData().getList()));
                                    // Must come after the save above, since initData reads its
                                    // data back from that cache.
                                    AccessSettingActivity.this.initData();
                                } else {
                                    XToast.showToast(listEntityResultEntity.getMsg());
                                }

                            }

                            // A failed fetch calls neither initData nor the toast, so
                            // mUserSwitchList stays null and the switches are not set from server
                            // data.
                            @Override
                            public void error(Throwable e) {

                            }
                        }, false));
    }

    /**
     * 重置开关状态
     */
    private void resetSwitch(int type, int status) {
        // Only types 1101 to 1103 and 1110 are mapped here. Any other type leaves every switch as it is.
        if (type == 1101) {
            // Status 1 opens the switch; every other value, 0 included, closes it.
            switchFocusPoint.setOpened(status == 1);
        } else if (type == 1102) {
            switchFansPoint.setOpened(status == 1);
        } else if (type == 1103) {
            switchAccessPoint.setOpened(status == 1);
        } else if (type == 1110) {
            mSwitchNoblePoint.setOpened(status == 1);
        }
    }


    /**
     * 开关接口
     */
    private void setSwitch(final int type, final int status) {
        // The type and status are captured as final so the callbacks below can both update the
        // list and undo the switch.
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).updateUserSwitch(type, status, null))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            if (mUserSwitchList != null) {
                                // Every entry with a matching type is updated, duplicates
                                // included; a type absent from the list is not added, so the saved
                                // JSON has no record of it.
                                for (UserSwitchEntity temp : mUserSwitchList) {
                                    if (type == temp.getType()) {
                                        temp.setSwitchStatus(status);
                                    }

                                }
                            }
                            // On success the switch is set again to the sent status, so the view
                            // matches what the server accepted.
                            resetSwitch(type, status);
                            showToast(type, status);
                            if (mUserSwitchList != null) {
                                ImManager.getInstance().saveUserSwitchJson(mContext, XJSONUtils.toJson(mUserSwitchList));
                            }
                        } else {
                            // Undo: turning 1102 on sends status 1; if the server rejects it,
                            // resetSwitch(1102, 0) closes the switch again and the server message
                            // is shown, while mUserSwitchList is left unchanged.
                            resetSwitch(type, status == 0 ? 1 : 0);
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // A network or parse failure undoes the switch the same way, but shows no
                        // message.
                        resetSwitch(type, status == 0 ? 1 : 0);
                    }
                }));


    }


    /**
     * Picks a message from type and status. For 701 and 1103 a status of 1 selects the "_on"
     * string; for 1101 and 1102 the mapping is reversed, so status 0 selects view_focus_on or
     * view_fans_on. Type 1110 and any other type fall to default, leave toast null and show
     * nothing.
     */
    private void showToast(int type, int status) {
        String toast = null;
        switch (type) {
            case 701:
                if (status == 1) {
                    toast = getString(R.string.location_switch_on);
                } else {
                    toast = getString(R.string.location_switch_off);
                }
                break;
            case 1101:
                if (status == 0) {
                    toast = getString(R.string.view_focus_on);
                } else {
                    toast = getString(R.string.view_focus_off);
                }
                break;
            case 1102:
                if (status == 0) {
                    toast = getString(R.string.view_fans_on);
                } else {
                    toast = getString(R.string.view_fans_off);
                }
                break;
            case 1103:
                if (status == 1) {
                    toast = getString(R.string.access_switch_on);
                } else {
                    toast = getString(R.string.access_switch_off);
                }
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(toast)) {
            XToast.showToast(toast);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_setting);
        // Binding must come before initViews and initClicks, since both touch the bound fields.
        ButterKnife.bind(this);

        initViews();
        // Listeners are set before the fetch starts, so a switch can be toggled while its stored
        // state is still unknown.
        initClicks();

        //接口控制
        initUserSwitch();

    }

    @Override

    public void initClicks() {
        super.initClicks();


        // Each switch sends its own type code, with 1 for on and 0 for off; the server reply then
        // decides whether that state stays.
        switchFocusPoint.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {

                setSwitch(1101, 1);

            }

            @Override
            public void toggleToOff(SwitchView view) {
                setSwitch(1101, 0);

            }
        });

        switchFansPoint.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {

                setSwitch(1102, 1);

            }

            @Override
            public void toggleToOff(SwitchView view) {

                setSwitch(1102, 0);
            }
        });

        switchAccessPoint.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                setSwitch(1103, 1);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                setSwitch(1103, 0);
            }
        });

        mSwitchNoblePoint.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                setSwitch(1110, 1);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                setSwitch(1110, 0);
            }
        });
    }

    @Override
    public void initViews() {

        mToolBar = new XToolBar(this, R.id.setting_toolbar);
        mToolBar.setTitle(getString(R.string.visit_setting));

    }

    /**
     * 控制初始状态
     */
    public void initData() {

        // With the empty default, a missing cache leaves mUserSwitchList as it was.
        String userSwitchJson = ImManager.getInstance().getUserSwitchJson(mContext, "");
        if (!TextUtils.isEmpty(userSwitchJson)) {
            Type type = new TypeToken<List<UserSwitchEntity>>() {
            }.getType();
            mUserSwitchList = XJSONUtils.fromJson(userSwitchJson, type);
        }
        // From here on mUserSwitchList is never null, so a later setSwitch always saves it, even
        // when it is empty.
        if (mUserSwitchList == null) {
            mUserSwitchList = new ArrayList<>();
        }

        // Entries of other types are skipped; for a listed type the switch opens only when
        // getSwitchStatus() is 1.
        for (UserSwitchEntity temp : mUserSwitchList) {

            if (temp.getType() == 1101) {
                switchFocusPoint.setOpened(temp.getSwitchStatus() == 1);
                if (!StringUtils.isEmptyStr(temp.getExtraDesc())) {
                    // When extraDesc is present, the label is replaced with fixed text followed by
                    // "·" and the description in a colored font span parsed by Html.fromHtml; when
                    // it is empty the layout text stays.
                    focusText.setText(Html.fromHtml("不允许查看我的关注" + "<font color='#FFC300'>·" + temp.getExtraDesc() + "</font>"));
                }
            } else if (temp.getType() == 1102) {
                switchFansPoint.setOpened(temp.getSwitchStatus() == 1);
                if (!StringUtils.isEmptyStr(temp.getExtraDesc())) {
                    fansText.setText(Html.fromHtml("不允许查看我的粉丝" + "<font color='#FFC300'>·" + temp.getExtraDesc() + "</font>"));
                }
            } else if (temp.getType() == 1103) {
                switchAccessPoint.setOpened(temp.getSwitchStatus() == 1);
                if (!StringUtils.isEmptyStr(temp.getExtraDesc())) {
                    accessText.setText(Html.fromHtml("访问隐身" + "<font color='#FFC300'>·" + temp.getExtraDesc() + "</font>"));
                }
            } else if (temp.getType() == 1110) {
                mSwitchNoblePoint.setOpened(temp.getSwitchStatus() == 1);
                if (!StringUtils.isEmptyStr(temp.getExtraDesc())) {
                    mTvNobleText.setText(Html.fromHtml("隐藏在线状态" + "<font color='#FFC300'>·" + temp.getExtraDesc() + "</font>"));
                }
            }

        }

    }
}
