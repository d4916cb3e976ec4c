/*
 * Opens a room screen through ARouter, choosing the route by room type and keeping the last opened
 * room id in static state. Opening a different room first posts true on the exit_room LiveEventBus
 * channel.
 */
package cn.calrorix.hh.base.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jeremyliao.liveeventbus.LiveEventBus;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class RoomRouter {

    public static String currentRoomId;

    public static void openRoom(Context context, String roomId, int roomType) {
        // A null current id or a different id posts the exit event; reopening the same id does
        // not. For example, with current "a", opening "b" posts it, and opening "a" again posts
        // nothing.
        if (currentRoomId == null || !currentRoomId.equals(roomId)) {
            notifyExitRoom(context);
        }
        currentRoomId = roomId;
        Postcard postcard;
        // Types 101, 301, 302 and 303 each have their own route, and any other value falls back to
        // the generic room route.
        if (roomType == 101) {
            postcard = ARouter.getInstance().build("/loveRoom/LoveRoomActivity");
        } else if (roomType == 301) {
            postcard = ARouter.getInstance().build("/auctionRoom/AuctionRoomActivity");
        } else if(roomType == 302){
            postcard = ARouter.getInstance().build("/personRoom/PersonalRoomActivity");
        } else if(roomType == 303){
            postcard = ARouter.getInstance().build("/marriageRoom/MarriageRoomActivity");
        } else {
            postcard = ARouter.getInstance().build("/room/RoomActivity");
        }
        // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no existing activity task to join.
        if (context instanceof Application) {
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        postcard.withString("ROOM_ID", roomId);
        postcard.navigation();
    }

    public static void notifyExitRoom(Context context) {
        LiveEventBus.get("exit_room", Boolean.class).post(true);
    }
}
