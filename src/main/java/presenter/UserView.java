package presenter;

import java.util.List;

import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;

/** A user's profile screen, as UserPresenter drives it. */
public interface UserView {
    void followUser();

    void setIsBlack(boolean blacked);

    void setUserInfo(UserEntity userEntity);

    void setGuardList(List<GuardEntity> list);

    void setSwitchList(List<UserSwitchEntity> data);

    /** The user can't be shown (e.g. the account is gone): the screen closes. */
    void bye();
}
