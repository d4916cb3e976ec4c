package presenter;

import android.content.Context;

import api.ApiFactory;
import api.RelationApi;
import api.RequestHelper;
import api.UserApi;
import cn.calrorix.hh.base.net.model.UserEntity;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/** Loads a user's profile, relation to the viewer, guards and privacy switches; follows and blacklists. */
public class UserPresenter {
    private final Context mContext;
    private final UserView mView;

    public UserPresenter(Context context, UserView view) {
        mContext = context;
        mView = view;
    }

    /** A user the server doesn't know closes the screen. */
    public void loadUserInfo(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserInfo(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> entity) {
                        if (entity.isSuccess()) {
                            mView.setUserInfo(entity.getData());
                        } else {
                            XToast.showToast(entity.getMsg());
                            mView.bye();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /** Whether the viewer blacklisted the user; page and pageSize are not used (the status is one value). */
    public void loadBlackStatus(String userId, int page, int pageSize) {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).getBlacklistStatus(Long.parseLong(userId)), status -> mView.setIsBlack(status.isInBlacklist()));
    }

    public void loadGuardList(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserGuards(userId), list -> mView.setGuardList(list.getList()));
    }

    public void loadSwitchList(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserSwitchList(userId), list -> mView.setSwitchList(list.getList()));
    }

    public void followUser(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).follow(userId), o -> mView.followUser());
    }

    /** Adds the user to the viewer's blacklist. */
    public void blockUser(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).addBlacklist(userId), o -> mView.setIsBlack(true));
    }

    /** Takes the user off the viewer's blacklist. */
    public void banUser(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).removeBlacklist(userId), o -> mView.setIsBlack(false));
    }
}
