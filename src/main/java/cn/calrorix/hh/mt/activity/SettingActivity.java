/*
 * Builds the settings screen: rows for cache, blacklist, about, agreements, message and access
 * settings, account security and youth mode, plus two privacy switches of types 101 and 201. The
 * switch states are read from JSON cached by ImManager. Each user toggle is sent to the server
 * through UserApi.updateUserSwitch. On success the in-memory list is updated and written back to
 * the cache; on rejection or error the switch is flipped back without sending a new request.
 * onCreate runs bind, initViews, init and initClicks in that order, so the initial setChecked
 * calls in init fire no listeners.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;
import cn.calrorix.hh.base.utils.CacheUtils;
import cn.calrorix.hh.mt.widget.include.IncludeSetTxt;

import com.android.huayinyin.R;
import com.google.gson.reflect.TypeToken;
import com.privobex.chat.activity.AboutActivity;
import com.privobex.chat.activity.AccountSecurityActivity;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import java.util.ArrayList;
import java.util.List;

import im.ImManager;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XOnClickListener;
import x.lib.view.toolbar.XToolBar;

public class SettingActivity extends BaseActivity {
    /**
     * 退出
     */
    @BindView(R.id.setting_logout)
    TextView mLogout;
    @BindView(R.id.switch_hide_rank)
    Switch mSwitchRank;
    @BindView(R.id.switch_hide_gift)
    Switch mSwitchGift;

    private XToolBar mToolBar;
    private IncludeSetTxt mCache;
    private IncludeSetTxt mBlack;
    private IncludeSetTxt mAbout;
    private IncludeSetTxt mAgreement;
    private IncludeSetTxt mPrivacy;
    private IncludeSetTxt mThirdParty;
    private IncludeSetTxt mSecurity;
    private IncludeSetTxt mYouthMode;
    /**
     * Parsed switch entries, never null after init; setSwitch updates entries by type and writes
     * the whole list back as JSON.
     */
    private List<UserSwitchEntity> mUserSwitchList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.setting_toolbar);
        mToolBar.setTitle(getString(R.string.tab_setting));
        //清除缓存
        mCache = new IncludeSetTxt(this, R.id.setting_cache)//
                .setTitle(getString(R.string.tab_clear_cache))//
                .setTitleStartImg(R.drawable.ic_set_2);
        //黑名单
        mBlack = new IncludeSetTxt(this, R.id.setting_black)//
                .setTitle(getString(R.string.tab_black_list))//
                .setTitleStartImg(R.drawable.ic_set_3);
        //关于
        mAbout = new IncludeSetTxt(this, R.id.setting_about)//
                .setTitle(getString(R.string.tab_about_app))//
                .setTitleStartImg(R.drawable.ic_set_7);
        // The version text is a fixed string, not read at runtime.
        mAbout.setContent("1.0.1", R.color.c_8e8e8e);
        //用户协议
        mAgreement = new IncludeSetTxt(this, R.id.setting_agreement)//
                .setTitle(getString(R.string.user_agreement_e))//
                .setTitleStartImg(R.drawable.ic_set_8);
        //隐私协议
        mPrivacy = new IncludeSetTxt(this, R.id.setting_privacy)//
                .setTitle(getString(R.string.privacy_agreement_two))//
                .setTitleStartImg(R.drawable.ic_set_9);
        //第三方协议
        mThirdParty = new IncludeSetTxt(this, R.id.setting_third_party)//
                .setTitle(getString(R.string.privacy_third_party))//
                .setTitleStartImg(R.drawable.ic_set_10);
        //消息设置
        new IncludeSetTxt(this, R.id.setting_message)//
                .setTitle(getString(R.string.message_setting))//
                .setTitleStartImg(R.drawable.ic_set_4);
        //访问设置
        new IncludeSetTxt(this, R.id.setting_visit)//
                .setTitle(getString(R.string.visit_setting))//
                .setTitleStartImg(R.drawable.ic_set_5);
        //账号安全
        mSecurity = new IncludeSetTxt(this, R.id.setting_account_security)//
                .setTitle(getString(R.string.account_security))//
                .setTitleStartImg(R.drawable.ic_set_1);
        //青少年模式
        mYouthMode = new IncludeSetTxt(this, R.id.setting_youth_mode)//
                .setTitle(getString(R.string.youth_mode))//
                .setTitleStartImg(R.drawable.ic_set_6);
         mYouthMode.setContent("未开启", R.color.c_8e8e8e);
        // The cache size is computed each time initViews runs.
        mCache.setContent(CacheUtils.getTotalCacheSize(mContext), R.color.c_8e8e8e);
        // The logout row is shown only while a user is logged in.
        mLogout.setVisibility(GreenDaoManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void init() {
        // An empty default means no cached JSON, and in that case the list stays null until the
        // check below.
        String switchStr = ImManager.getInstance().getUserSwitchJson(mContext, "");
        if (!TextUtils.isEmpty(switchStr)) {
            TypeToken<List<UserSwitchEntity>> typeToken = new TypeToken<List<UserSwitchEntity>>() {
            };
            mUserSwitchList = (List<UserSwitchEntity>) XJSONUtils.fromJson(switchStr, typeToken.getType());
        }
        // Covers both missing JSON and JSON that parses to null, so the loops here and in
        // setSwitch never see null.
        if (mUserSwitchList == null) {
            mUserSwitchList = new ArrayList<>();
        }
        // Only types 101 and 201 map to switches, and a status of 1 means checked; if a type
        // appears more than once, the last entry wins.
        for (UserSwitchEntity userSwitchEntity : mUserSwitchList) {
            if (userSwitchEntity.getType() == 101) {
                mSwitchRank.setChecked(userSwitchEntity.getSwitchStatus() == 1);
            }
            if (userSwitchEntity.getType() == 201) {
                mSwitchGift.setChecked(userSwitchEntity.getSwitchStatus() == 1);
            }
        }
    }

    @Override
    public void initClicks() {
        mSwitchRank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps checked to status 1 and unchecked to 0; the gift switch below does the same
                // for type 201.
                setSwitch(101, isChecked ? 1 : 0);
            }
        });
        mSwitchGift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSwitch(201, isChecked ? 1 : 0);
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view 视图
     */
    @OnClick({R.id.setting_cache, R.id.setting_black, R.id.setting_about, R.id.setting_logout, //
            R.id.setting_agreement, R.id.setting_privacy, R.id.setting_third_party, R.id.setting_visit,
            R.id.setting_message, R.id.setting_account_security,R.id.setting_youth_mode })
    public void onViewClicked(View view) {
        // Drops rapid repeated clicks before any branch runs.
        if (XOnClickListener.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.setting_cache:
                String title = getString(R.string.hint_clear_cache);
                // The cache is cleared only when the dialog is confirmed, and the row's size text
                // is then emptied.
                DialogManager.showConfirmDialog(mContext, title, dialog -> {
                    //清除缓存提示
                    dialog.dismiss();
                    XToast.showToast(R.string.cache_cleaned);
                    CacheUtils.clearAllCache(mContext);
                    mCache.setContent("");
                });
                break;
            case R.id.setting_black:
                // Blacklist and account security require a login; if checkLogin returns false,
                // nothing is started.
                if (!checkLogin()) return;
                startActivity(new Intent(mContext, BlackActivity.class));
                break;
            case R.id.setting_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.setting_logout:
                DialogManager.showConfirmDialog(mContext, getString(R.string.sure_exit), new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        dialog.dismiss();
                        // Passing true also triggers reLogin after logout.
                        SettingActivity.this.logout(true);
                        finish();
                    }
                });
                break;
            // Each agreement row opens WebViewActivity with "url" and "title" extras.
            case R.id.setting_agreement:
                // 用户协议
                Intent userAgreementIntent = new Intent(mContext, WebViewActivity.class);
                userAgreementIntent.putExtra("url", "https://agreement.example/pages/user.html");
                userAgreementIntent.putExtra("title", getString(R.string.user_agreement_e));
                startActivity(userAgreementIntent);
                break;
            case R.id.setting_privacy:
                // 隐私协议
                Intent priAgreementIntent = new Intent(mContext, WebViewActivity.class);
                priAgreementIntent.putExtra("url", "https://agreement.example/pages/privacy.html");
                priAgreementIntent.putExtra("title", getString(R.string.privacy_agreement_e));
                startActivity(priAgreementIntent);
                break;
            case R.id.setting_third_party:
                // 第三方协议
                Intent thirdAgreementIntent = new Intent(mContext, WebViewActivity.class);
                thirdAgreementIntent.putExtra("url", "https://agreement.example/pages/index.html");
                thirdAgreementIntent.putExtra("title", getString(R.string.privacy_third_party));
                startActivity(thirdAgreementIntent);
                break;
            case R.id.setting_message:
                // 消息设置
                startActivity(new Intent(mContext, MessageSettingActivity.class));
                break;
            case R.id.setting_visit:
                startActivity(new Intent(mContext, AccessSettingActivity.class));
                break;
            case R.id.setting_account_security:
                if (!checkLogin()) return;
                startActivity(new Intent(mContext, AccountSecurityActivity.class));
                break;
            case R.id.setting_youth_mode:
                startActivity(new Intent(mContext, YouthModeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 登出
     */
    @Override
    public void logout(boolean isLogin) {
        // The session is always ended through BaseApp; reLogin runs only when isLogin is true.
        BaseApp.getInstance().logout();
        if (isLogin) {
            BaseApp.getInstance().reLogin();
        }
    }

    /**
     * status is the value the user just chose. If no entry in the list has a matching type,
     * nothing is changed, but the list is still re-saved.
     */
    private void setSwitch(final int type, final int status) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).updateUserSwitch(type, status, null))//
                .subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        if (resultEntity.isSuccess()) {
                            for (UserSwitchEntity entity : mUserSwitchList) {
                                if (type == entity.getType()) {
                                    entity.setSwitchStatus(status);
                                }
                            }
                            showToast(type, status);
                            // The whole list is serialized, so the cache mirrors every entry, not
                            // just the one that changed.
                            ImManager.getInstance().saveUserSwitchJson(mContext, XJSONUtils.toJson(mUserSwitchList));
                        } else {
                            // A rejected request restores the switch and shows the server's
                            // message.
                            resetSwitch(type, status);
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // An error restores the switch; no toast is shown from this handler.
                        resetSwitch(type, status);
                    }
                }));
    }

    /**
     * Both listeners are detached before setChecked, so the revert does not call setSwitch again;
     * initClicks then reattaches them. The switch is set to the opposite of the requested status:
     * for example, if type 101 was turned on (status 1) and the request failed, setChecked(false)
     * is called.
     */
    private void resetSwitch(int type, int status) {
        mSwitchRank.setOnCheckedChangeListener(null);
        mSwitchGift.setOnCheckedChangeListener(null);
        if (type == 101) {
            mSwitchRank.setChecked(status == 0);
        } else if (type == 201) {
            mSwitchGift.setChecked(status == 0);
        }
        initClicks();
    }

    /**
     * Maps only types 701, 1101 and 1102 to messages; for 101 and 201, the types this screen
     * sends, msg stays null.
     */
    private void showToast(int type, int status) {
        String msg = null;
        if (type == 701) {
            if (status == 1) {
                msg = getString(R.string.location_switch_on);
            } else {
                msg = getString(R.string.location_switch_off);
            }
        } else if (type == 1101) {
            if (status == 1) {
                msg = getString(R.string.view_focus_off);
            } else {
                msg = getString(R.string.view_focus_on);
            }
        } else if (type == 1102) {
            if (status == 1) {
                msg = getString(R.string.view_fans_on);
            } else {
                msg = getString(R.string.view_fans_off);
            }
        }
        // With a null or empty msg, no toast is shown.
        if (!TextUtils.isEmpty(msg)) {
            XToast.showToast(msg);
        }
    }
}
