package cn.calrorix.hh.mt.helper;

import cn.calrorix.hh.mt.activity.BaseActivity;

/**
 * Enters a room from a list row: the screen asks the server for the room (a locked room asks for
 * its password) and opens it through RoomRouter.
 */
public class HeadlineLoadingHelper {

    private final BaseActivity mActivity;

    public HeadlineLoadingHelper(BaseActivity activity) {
        mActivity = activity;
    }

    public void enterRoom(String roomId, String password) {
        mActivity.getRoomInfo(roomId, password, password != null);
    }
}
