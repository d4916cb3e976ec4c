package cn.calrorix.hh.mt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.laylib.security.lib.SecurityLib;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import api.UserApi;
import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.LoginEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.dialog.CancellationTwoDialog;
import cn.calrorix.hh.mt.helper.QqHelper;
import cn.calrorix.hh.mt.wxapi.WXActivity;
import config.AppConfig;
import config.AppConfig2;
import io.reactivex.Observable;
import x.lib.base.dialog.CustomDialog;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;

/**
 * Base of the Java screens. Subclasses set their layout, bind their views with ButterKnife and call
 * initViews / initClicks / init themselves; this class keeps the activity stack, the EventBus
 * subscription (onXEventMainThread), the loading dialog, the login state and the way into a voice room.
 */
public class BaseActivity extends RxAppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        XAppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        CustomDialog.getInstance(this).dismiss();
        XAppManager.getAppManager().finishActivity(this);
    }

    public void init() {
    }

    public void initViews() {
    }

    public void initClicks() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXEventMainThread(XEvent event) {
    }

    /** The same events off the main thread (room messages are read here). */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onXEventAsync(XEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityMedalLevelUpEvent(Event.ActivityMedalLevelUpEvent event) {
    }

    public void showLoadingDialog() {
        if (!isFinishing() && !isDestroyed()) {
            CustomDialog.getInstance(this).show();
        }
    }

    public void dismissLoadingDialog() {
        CustomDialog.getInstance(this).dismiss();
    }

    /** True when a user is logged in; otherwise opens the login screen and answers false. */
    public boolean checkLogin() {
        if (GreenDaoManager.getInstance().isLogin()) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    /** Sends a login request (SMS code login or registration) and, on success, keeps the session. */
    public void login(Observable<ResultEntity<LoginEntity>> observable) {
        RequestHelper.request(mContext, observable).subscribe(new ProgressSubscriber<>(mContext,
                new HttpOnNextListener<ResultEntity<LoginEntity>>() {
                    @Override
                    public void onNext(ResultEntity<LoginEntity> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        LoginEntity data = entity.getData();
                        if (data.isCoolPeriod()) {
                            SecurityLib.instance.setToken(data.getToken());
                            new CancellationTwoDialog(mContext) {
                                @Override
                                public void sure() {
                                    cancelLogout(entity);
                                }
                            }.show();
                            return;
                        }
                        keepLogin(data);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    private void keepLogin(LoginEntity data) {
        User user = new User();
        user.setUserId(data.getUserId());
        user.setToken(data.getToken());
        user.setImToken(data.getImToken());
        CrashReport.setUserId(data.getUserId());
        SecurityLib.instance.setToken(data.getToken());
        GreenDaoManager.getInstance().updateLastLogin(user);
        AppConfig2.newUser = data.isNew();
        AppConfig2.newProfile = data.isNew();
        if (data.isNeedProfile()) {
            InformActivity.start(mContext, data.isEnableMarketInvite());
        }
        EventBus.getDefault().post(new XEvent("event_login", user));
        finish();
    }

    /** Withdraws the account cancellation that is in its cooling period. */
    public void cancelLogout(ResultEntity<LoginEntity> loginEntity) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).cancelLogout())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        XToast.showToast(entity.getMsg());
                        if (entity.isSuccess()) {
                            keepLogin(loginEntity.getData());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    /** Opens a voice room: asks the server for it and, for a locked room, for its password once (isSecond: asked). */
    public void getRoomInfo(String roomId, String password, boolean isSecond) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomInfo(roomId, password))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                        } else if (entity.getData().isNeedPass() && !isSecond) {
                            new InputRoomPwdDialog(mContext)
                                    .setConfirmClickListener((dialog, pwd) -> getRoomInfo(roomId, pwd, true)).show();
                        } else {
                            startAudioRoom(entity.getData());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    public void startAudioRoom(RoomInfoEntity entity) {
        RoomRouter.openRoom(mContext, entity.getRoom().getRoomId(), entity.getRoom().getRoomType());
    }

    /**
     * Shares a picture: 0 to a WeChat chat, 1 to Moments, 2 to QQ, 3 to Weibo. WeChat and Weibo take
     * it from AppConfig.pendingShareBitmap in their share screens; a share made posts SHARE_LIVE.
     */
    public void share(int type, Bitmap bitmap) {
        if (type == 2) {
            QqHelper.shareImage(this, bitmap);
            return;
        }
        AppConfig.pendingShareBitmap = bitmap;
        startActivity(new Intent(this, type == 3 ? WBShareActivity.class : WXActivity.class).putExtra("wx_share_type", type));
    }

    /**
     * Shares a link (title, subtitle, picture, url) from the share sheet's option which, routed as
     * the picture share is: 2 to QQ, 3 to Weibo, 5 (in-app: RoomShareActivity) nowhere outside,
     * others to WeChat.
     */
    public void share(int which, String title, String subTitle, String pic, String url) {
        if (which == 5) return;
        if (which == 2) {
            QqHelper.shareLink(this, title, subTitle, url);
            return;
        }
        startActivity(new Intent(this, which == 3 ? WBShareActivity.class : WXActivity.class)
                .putExtra("wx_share_title", title).putExtra("wx_share_avatar", pic).putExtra("wx_share_url", url)
                .putExtra("wx_share_description", subTitle).putExtra("wx_share_type", which));
    }

    /** QQ answers a share through the screen that started it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void logout() {
        logout(false);
    }

    /** Ends the session; with isLogin the login screen opens next. */
    public void logout(boolean isLogin) {
        BaseApp.getInstance().logout();
        if (isLogin) {
            BaseApp.getInstance().reLogin();
        }
    }
}
