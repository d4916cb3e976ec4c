package cn.calrorix.hh.mt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.calrorix.hh.base.manager.RoomRouter;
import io.agora.rtc2.RtcEngine;

/**
 * Keeps the voice room going while its screen is not in front (minimised to the floating window):
 * started with the room, stopped when the user leaves it; stopping it ends the room's voice.
 */
public class RtcRoomService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RoomRouter.currentRoomId = null;
        RtcEngine.destroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
