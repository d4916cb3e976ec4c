/*
 * Sends profile edits, nickname changes and gift-detail lookups to the server. The request fields,
 * the result callback and the progress flag come from a Builder. A caller gets a Builder from
 * createBuilder, fills it, calls build, then calls one request method. Each method subscribes
 * through RequestHelper with a ProgressSubscriber. On success it writes the result into the stored
 * user or the gift cache before calling the callback, and profile changes also post a MODIFY_INFO
 * event on EventBus.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;
import android.text.TextUtils;

import api.ApiFactory;
import api.GiftApi;
import api.RequestHelper;
import api.UserApi;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.GiftEntity;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class APIHelper {

    public Context context;
    /**
     * All request methods share this builder, and the response handlers read it only when the
     * response arrives, so changing the builder after a call starts changes what that handler
     * sees.
     */
    public Builder builder;

    public APIHelper(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    /**
     * 修改用户信息
     */
    public void modifyUserInfo() {
        // Blank nickname, sex and age are filled from the stored user before sending, so the
        // server always gets these three. For example, with sex unset and a stored sex of 1, "1"
        // is sent; sex and age are ints locally and go out through String.valueOf.
        User user = GreenDaoManager.getInstance().getUserDao();
        if (TextUtils.isEmpty(builder.getNickName())) {
            builder.setNickName(user.getNickName());
        }
        if (TextUtils.isEmpty(builder.getSex())) {
            builder.setSex(String.valueOf(user.getSex()));
        }
        if (TextUtils.isEmpty(builder.getAge())) {
            builder.setAge(String.valueOf(user.getAge()));
        }
        // The arguments go by position, so their order must match the parameter order of
        // UserApi.modifyUserInfo; getters and direct field reads give the same values.
        RequestHelper.request(context, ApiFactory.create(UserApi.class)
                .modifyUserInfo(builder.getSex(), builder.getAvatar(), builder.getAge(), builder.getCountryId(), builder.getAreaId(), builder.getIntro(), builder.getUserCover(),
                        builder.getNickName(), builder.getUserTags(), builder.getUserHobby(), builder.getUserMarriage(),
                        builder.userMarkingFriends, builder.userHeight, builder.userWeight, builder.userIncome,builder.constellation))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity apiResult) {
                        if (apiResult.isSuccess()) {
                            // The stored user is read again after the response rather than reusing
                            // the copy loaded before the request.
                            User user = GreenDaoManager.getInstance().getUserDao();
                            // Sex and age are checked with isEmpty and parsed with
                            // Integer.valueOf, so they must be numeric strings by this point.
                            if (!TextUtils.isEmpty(builder.getSex())) {
                                user.setSex(Integer.valueOf(builder.getSex()));//用户性别
                            }
                            if (!TextUtils.isEmpty(builder.getAvatar())) {
                                user.setAvatar(builder.getAvatar());
                            }
                            if (!TextUtils.isEmpty(builder.getAge())) {
                                user.setAge(Integer.valueOf(builder.getAge()));
                            }
                            // The remaining fields are checked only against null, so an empty
                            // string is copied and replaces the stored value, while null leaves it
                            // unchanged.
                            if (builder.getCountryId() != null) {
                                user.setCountryId(builder.getCountryId());
                            }
                            if (builder.getAreaId() != null) {
                                user.setAreaId(builder.getAreaId());
                            }
                            if (builder.getIntro() != null) {
                                user.setIntro(builder.getIntro());
                            }
                            if (builder.getNickName() != null) {
                                user.setNickName(builder.getNickName());
                            }
                            if (builder.getUserCover() != null) {
                                user.setUserCover(builder.getUserCover());
                            }
                            if (builder.getUserIncome() != null) {
                                user.setUserIncome(builder.userIncome);
                            }
                            if (builder.getUserWeight() != null) {
                                user.setUserWeight(builder.userWeight);
                            }
                            if (builder.getUserHeight() != null) {
                                user.setUserHeight(builder.userHeight);
                            }
                            if (builder.getUserMarkingFriends() != null) {
                                user.setUserMarkingFriends(builder.userMarkingFriends);
                            }
                            if (builder.getUserMarriage() != null) {
                                user.setUserMarriage(builder.userMarriage);
                            }
                            if (builder.getUserHobby() != null) {
                                user.setUserHobby(builder.userHobby);
                            }
                            if (builder.getUserTags() != null) {
                                user.setUserTags(builder.userTags);
                            }
                            if (builder.getConstellation() != null) {
                                user.setConstellation(builder.getConstellation());
                            }
                            // The user is saved before the event is posted, so listeners that read
                            // the stored user see the new values.
                            GreenDaoManager.getInstance().updateUser(user);
                            EventBus.getDefault().post(new XEvent("MODIFY_INFO", null));
                            if (builder.getCallback() != null) {
                                builder.getCallback().onNext(apiResult);
                            }
                        } else {
                            // On a server-side failure the callback gets error(null), so callbacks
                            // must accept a null throwable.
                            XToast.showToast(apiResult.getMsg());
                            if (builder.getCallback() != null) {
                                builder.getCallback().error(null);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        if (builder.getCallback() != null) {
                            builder.getCallback().error(e);
                        }
                    }
                }, builder.isShowProgress()));
    }

    /**
     * 获取礼物详情
     */
    public void loadGiftInfo(String id) {
        // On success the gift is written to GiftCacheManager first, and the callback then gets the
        // GiftEntity itself, not the ResultEntity wrapper.
        RequestHelper.request(context, ApiFactory.create(GiftApi.class)
                .getGiftInfo(id))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<GiftEntity>>() {
                    @Override
                    public void onNext(ResultEntity<GiftEntity> apiResult) {
                        if (apiResult.isSuccess()) {
                            GiftCacheManager.getInstance().updateGift(apiResult.getData());
                            if (builder.getCallback() != null) {
                                builder.getCallback().onNext(apiResult.getData());
                            }
                        } else {
                            // A failed result shows its message only when showProgress is on, and
                            // the callback is not called on this path.
                            if (builder.isShowProgress()) {
                                XToast.showToast(apiResult.getMsg());
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        if (builder.getCallback() != null) {
                            builder.getCallback().error(e);
                        }
                    }
                }, builder.isShowProgress()));
    }


    /**
     * 修改昵称
     */
    public void modifyNickName() {
        // Only the nickname is sent. The subscriber here is built without the builder's
        // showProgress flag, and a failed result shows a toast without calling the callback.
        RequestHelper.request(context, ApiFactory.create(UserApi.class)
                .modifyNickName(builder.getNickName()))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity apiResult) {
                        if (apiResult.isSuccess()) {
                            User user = GreenDaoManager.getInstance().getUserDao();
                            // The local nickname is changed only when the builder's value is
                            // non-empty; otherwise the stored user is saved unchanged.
                            if (!TextUtils.isEmpty(builder.getNickName())) {
                                user.setNickName(builder.getNickName());
                            }
                            GreenDaoManager.getInstance().updateUser(user);
                            EventBus.getDefault().post(new XEvent("MODIFY_INFO", null));
                            if (builder.getCallback() != null) {
                                builder.getCallback().onNext(apiResult);
                            }
                        } else {
                            XToast.showToast(apiResult.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        if (builder.getCallback() != null) {
                            builder.getCallback().error(e);
                        }
                    }
                }));
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Every value is a String, including numeric ones such as age and height. A null field means
     * the stored user keeps its value after a successful update. countryId, areaId and most user*
     * fields have getters only, so callers assign the public fields directly.
     */
    public static class Builder {
        public Context context;
        public String nickName;//用户昵称
        public String sex;//用户性别
        public String avatar;//头像地址
        public String age;//年龄
        public String countryId;
        public String areaId;
        public String intro;
        public String userTags;//个人标签
        public String userCover;//用户个人中心背景封面
        public String userHobby;//兴趣爱好
        public String userMarriage;//婚姻状况
        public String userMarkingFriends;//交友目的
        public String userHeight;//身高
        public String userWeight;//体重
        public String userIncome;//个人收入
        public String constellation;//星座
        /**
         * Progress display is on unless a caller turns it off.
         */
        public boolean showProgress = true;
        /**
         * Raw type: modifyUserInfo and modifyNickName pass it a ResultEntity, while loadGiftInfo
         * passes a GiftEntity, so the result type depends on which method is called.
         */
        public ApiCallback2 callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The helper keeps this builder object itself rather than a copy.
         */
        public APIHelper build() {
            return new APIHelper(context, this);
        }

        public boolean isShowProgress() {
            return showProgress;
        }

        public Builder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public ApiCallback2 getCallback() {
            return callback;
        }

        public Builder setCallback(ApiCallback2 callback) {
            this.callback = callback;
            return this;
        }

        public String getNickName() {
            return nickName;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public String getSex() {
            return sex;
        }

        public Builder setSex(String sex) {
            this.sex = sex;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public String getAge() {
            return age;
        }

        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getIntro() {
            return intro;
        }

        public Builder setIntro(String intro) {
            this.intro = intro;
            return this;
        }

        public String getUserCover() {
            return userCover;
        }

        public String getUserTags() {
            return userTags;
        }

        public String getUserHobby() {
            return userHobby;
        }

        public String getUserMarriage() {
            return userMarriage;
        }

        public String getUserMarkingFriends() {
            return userMarkingFriends;
        }

        public String getUserHeight() {
            return userHeight;
        }

        public String getUserWeight() {
            return userWeight;
        }

        public String getUserIncome() {
            return userIncome;
        }

        public String getConstellation() {
            return constellation;
        }
    }

    /**
     * onNext receives the success payload; error receives the thrown exception, or null when the
     * server reported failure in modifyUserInfo.
     */
    public interface ApiCallback2<T> {
        void onNext(T result);

        void error(Throwable e);
    }
}
