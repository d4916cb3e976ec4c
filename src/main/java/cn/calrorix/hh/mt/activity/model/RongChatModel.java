/*
 * Runs the server calls about one fixed target user and reports results through a Callback:
 * blacklist status, block and unblock, follow and unfollow, and the profile. Each method builds a
 * request from ApiFactory, passes it through RequestHelper and subscribes a ProgressSubscriber. On
 * success it calls the callback only if one was given, and on failure it toasts the server's
 * message. Follow changes also post an EventBus event carrying the target ID and adjust the follow
 * count on the local User record from GreenDaoManager. The profile call refreshes RongCloud's
 * user-info cache before handing the entity to the callback.
 */
package cn.calrorix.hh.mt.activity.model;

import android.content.Context;
import android.net.Uri;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.BlackListStatusEntity;
import cn.calrorix.hh.base.net.model.UserEntity;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RelationApi;
import api.RequestHelper;
import api.UserApi;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * 融云聊天相关方法
 */
public class RongChatModel {

    private Context mContext;
    /**
     * Held as a string. queryTargetIsBlack parses it to a long, so a non-numeric ID throws
     * NumberFormatException there, while the other calls pass it on as text.
     */
    private String targetId; // 目标用户ID
    /**
     * The owner gets the follow state, the blacklist state and the loaded profile through these
     * calls, all run from response handlers.
     */
    public interface Callback{
       public void setFocusStat(boolean isFocus);
        public void setIsBlack(boolean isBlack);
        public void onTargetUser(UserEntity user);
    }
    /**
     * May be null; each success path checks it before calling, so the side effects still happen
     * without a listener.
     */
    private Callback callback;

    public void queryTargetIsBlack(){
        // Only this endpoint takes a numeric ID, hence Long.parseLong.
        RequestHelper.request(mContext,ApiFactory.create(RelationApi.class).getBlacklistStatus(Long.parseLong(targetId)))
                .subscribe(new ProgressSubscriber<ResultEntity<BlackListStatusEntity>>(mContext, new HttpOnNextListener<ResultEntity<BlackListStatusEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BlackListStatusEntity> data) {
                        if(data.isSuccess()){
                            if(callback!=null) {
                                // The flag comes straight from the response body, so the owner
                                // shows the server's view and not a guess.
                                callback.setIsBlack(data.getData().isInBlacklist());
                            }
                        }else{
                            XToast.showToast(data.getMsg());
                        }
                    }
                    // Nothing happens on a request error, and the callback is not called, so the
                    // owner keeps its current state.
                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    public void addBlack(){
        RequestHelper.request(mContext,ApiFactory.create(RelationApi.class).addBlacklist(targetId))
                .subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity data) {
                        if(data.isSuccess()){
                            if(callback!=null) {
                                // The state is set locally to blocked on success, with no status
                                // query afterwards.
                                callback.setIsBlack(true);
                            }
                            XToast.showToastImage(mContext.getString(R.string.pull_black_success),R.drawable.icon_toast_success);
                        }else{
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    public void delBlack(){
        RequestHelper.request(mContext,ApiFactory.create(RelationApi.class).removeBlacklist(targetId))
                .subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity data) {
                        if(data.isSuccess()){
                            if(callback!=null) {
                                callback.setIsBlack(false);
                            }
                            XToast.showToastImage(mContext.getString(R.string.put_out_black_success),R.drawable.icon_toast_success);
                        }else{
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    public void followUser(){
        RequestHelper.request(mContext,ApiFactory.create(RelationApi.class).follow(targetId))
                .subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity data) {
                        if(data.isSuccess()){
                            if(callback!=null) {
                                callback.setFocusStat(true);
                            }
                            // Posted only after the server confirms, with the target ID, so other
                            // listeners can update for this user.
                            EventBus.getDefault().post(new XEvent("FOLLOW_USER",targetId));
                            // The local user record is read, changed and written back, which keeps
                            // the stored follow count in step with the server action.
                            User user = GreenDaoManager.getInstance().getUserDao();
                            // Example: a stored count of 5 becomes 6.
                            user.setFollowCount(user.getFollowCount()+1);
                            GreenDaoManager.getInstance().updateUser(user);
                        }else{
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    public void unFollowUser(){
        RequestHelper.request(mContext,ApiFactory.create(RelationApi.class).unfollow(targetId))
                .subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity data) {
                        if(data.isSuccess()){
                            if(callback!=null) {
                                callback.setFocusStat(false);
                            }
                            // Mirrors followUser with the opposite event tag.
                            EventBus.getDefault().post(new XEvent("UN_FOLLOW_USER",targetId));
                            User user = GreenDaoManager.getInstance().getUserDao();
                            // The count is clamped at zero: 1 or 0 becomes 0 and 5 becomes 4, so a
                            // stale local count never goes negative.
                            if(user.getFollowCount()<=1){
                                user.setFollowCount(0l);
                            }else{
                                user.setFollowCount(user.getFollowCount()-1);
                            }
                            GreenDaoManager.getInstance().updateUser(user);
                        }else{
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    public void getProfile(){
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserInfo(targetId))
                .subscribe(new ProgressSubscriber<ResultEntity<UserEntity>>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> userEntityResultEntity) {
                        if (userEntityResultEntity.isSuccess()) {
                            // Builds RongCloud's UserInfo from the returned ID, name and avatar
                            // URI.
                            UserInfo target = new UserInfo(userEntityResultEntity.getData().getUserId(), userEntityResultEntity.getData().getUserName(), Uri.parse(userEntityResultEntity.getData().getUserAvatar()));
                            // Refreshing the cache lets chat views show this user's current name
                            // and avatar.
                            RongUserInfoManager.getInstance().refreshUserInfoCache(target);
                            if(callback!=null) {
                                callback.onTargetUser(userEntityResultEntity.getData());
                            }
                        } else {
                            XToast.showToast(userEntityResultEntity.getMsg());
                        }
                    }
                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }


    /**
     * Stores the three values as given with no checks; every request method depends on them.
     */
    public RongChatModel(Context context,String targetId,Callback callback) {
        this.mContext = context;
        this.targetId = targetId;
        this.callback = callback;
    }

}
