package cn.calrorix.hh.mt.audio;

import java.util.List;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.base.msg.AudioGameData;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The games a voice room can play (the room's game list from the server), who may run them (hosts and
 * up), opening one and clearing the one the room plays.
 */
public class GameHelper {
    private final RtcRoomActivity mActivity;
    private List<AudioGameData> mGameList;

    public GameHelper(RtcRoomActivity activity) {
        mActivity = activity;
    }

    public List<AudioGameData> getGameList() {
        return mGameList;
    }

    /** The name of the game with the outer id, or null. */
    public String getGameName(String outerId) {
        if (mGameList == null) return null;
        for (AudioGameData game : mGameList) {
            if (String.valueOf(game.getOuterId()).equals(outerId)) return game.getGameName();
        }
        return null;
    }

    public void getRoomGameList(String roomId, Function0<Unit> onLoaded) {
        RequestHelper.request(mActivity, ApiFactory.create(ApiService.class).getRoomGameList(roomId), list -> {
            mGameList = list.getList();
            onLoaded.invoke();
        });
    }

    /** Hosts, admins and the owner run the room's games. */
    public boolean gamePermissions(int role) {
        return role >= 2;
    }

    /** The game opens for who may run it, or when the room already plays it; the answer says which. */
    public void openGame(RoomInfoEntity roomInfo, Long gameId, Function1<Boolean, Unit> onOpened) {
        boolean playing = roomInfo.getOuterId() != null && roomInfo.getOuterId().equals(String.valueOf(gameId));
        onOpened.invoke(playing || gamePermissions(roomInfo.getRole()));
    }

    /** Ends the room's game on the server (status 0: closed). */
    public void clearGameRoom(String roomId, String outerId, int status) {
        RequestHelper.request(mActivity, ApiFactory.create(ApiService.class).clearGameRoom(roomId, outerId, status), o -> {
        });
    }
}
