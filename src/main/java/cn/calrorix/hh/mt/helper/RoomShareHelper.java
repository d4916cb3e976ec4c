/*
 * Builds a private IM message from the share screen's room and sends it straight through
 * RongIMClient, not through LiveMessageHelper, so no send check or send callback applies and no
 * EventBus post follows. The outcome is shown to the sender only as a toast.
 */
package cn.calrorix.hh.mt.helper;

import android.app.Activity;

import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.activity.RoomShareActivity;

import com.android.huayinyin.R;
import com.google.gson.JsonObject;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import x.lib.toast.XToast;

/**
 * Sends the room of the share screen to a user as a private message: its text names the room, its
 * extra carries the card ({"type": "roomShare", "roomId", "roomName"}) that opens the room.
 */
public class RoomShareHelper {

    public static void send(Activity activity, UserEntity to) {
        // The activity must be a RoomShareActivity; any other Activity makes this cast throw
        // ClassCastException.
        RoomInfo room = ((RoomShareActivity) activity).getRoomInfo();
        TextMessage content = TextMessage.obtain(activity.getString(R.string.room_share_text, room.getRoomName()));
        JsonObject card = new JsonObject();
        card.addProperty("type", "roomShare");
        card.addProperty("roomId", room.getRoomId());
        card.addProperty("roomName", room.getRoomName());
        content.setExtra(card.toString());
        // The recipient's user id is the conversation target, and the PRIVATE type makes it a
        // one-to-one chat.
        RongIMClient.getInstance().sendMessage(Message.obtain(to.getUserId(), Conversation.ConversationType.PRIVATE, content),
                new IRongCallback.ISendMessageCallback() {
                    // Nothing is needed when the message is attached; only success or failure is
                    // reported.
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        XToast.showToast(R.string.room_share_sent);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        XToast.showToast(R.string.room_share_failed);
                    }
                });
    }
}
