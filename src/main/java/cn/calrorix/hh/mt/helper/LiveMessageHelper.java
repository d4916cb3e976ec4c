package cn.calrorix.hh.mt.helper;

import org.greenrobot.eventbus.EventBus;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import x.lib.eventbus.XEvent;

/**
 * Sends the app's messages through RongIMClient and hands on the messages of the room (chat room)
 * joined: each one's JSON (the message's extra) is posted on EventBus as a {@link LiveMessageEvent}.
 * The private chat in front may set a send check (a send it refuses is not made) and a callback
 * that gets each message sent, e.g. to show it; a sent message is also posted on EventBus.
 */
public class LiveMessageHelper {
    private static final LiveMessageHelper INSTANCE = new LiveMessageHelper();
    private SendInterceptor sendInterceptor;
    private RongIMClient.ResultCallback<Message> sendCallback;
    private String roomId;
    /** When the user entered the room: its messages sent before are offline ones. */
    private long timestamp;

    private LiveMessageHelper() {
        RongIMClient.addOnReceiveMessageListener((message, left) -> {
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM && message.getTargetId().equals(roomId)) {
                EventBus.getDefault().post(new LiveMessageEvent(message.getContent().getExtra(), message.getSentTime() < timestamp));
            }
            return false;
        });
    }

    public static LiveMessageHelper getInstance() {
        return INSTANCE;
    }

    /** Decides before each private send: true stops it (the check tells the user why). */
    public interface SendInterceptor {
        boolean intercept();
    }

    /** A room message (its JSON) as the screens receive it; offline: it was sent before the user came. */
    public static class LiveMessageEvent extends XEvent {
        private final boolean offline;

        public LiveMessageEvent(String json, boolean offline) {
            super("LIVE_MESSAGE", json);
            this.offline = offline;
        }

        public boolean isOffline() {
            return offline;
        }
    }

    public void setSendInterceptor(SendInterceptor interceptor) {
        sendInterceptor = interceptor;
    }

    public void removeSendInterceptor() {
        sendInterceptor = null;
    }

    public void setSendCallback(RongIMClient.ResultCallback<Message> callback) {
        sendCallback = callback;
    }

    public void removeSendCallback() {
        sendCallback = null;
    }

    /** Reconnects IM with the logged-in user's token when the connection was lost. */
    public void resume() {
        if (RongIMClient.getInstance().getCurrentUserId() == null && GreenDaoManager.getInstance().isLogin()) {
            RongIMClient.connect(GreenDaoManager.getInstance().getUserDao().getImToken(), null);
        }
    }

    /** Joins the room's chat room: its messages from now on are posted as LiveMessageEvents. */
    public void joinRoom(String roomId) {
        reset();
        this.roomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, null);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Leaves the room joined, if any. */
    public void reset() {
        if (roomId != null) {
            RongIMClient.getInstance().quitChatRoom(roomId, null);
        }
        roomId = null;
    }

    /** Sends a text to a room's chat room; json (the message packet) goes as its extra. */
    public void sendTextMessage(String roomId, String text, String json, IRongCallback.ISendMessageCallback callback) {
        TextMessage content = TextMessage.obtain(text);
        content.setExtra(json);
        sendMessage(Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content), callback);
    }

    /** Sends the message unless the send check refuses a private one; answers whether it was sent off. */
    public boolean sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && sendInterceptor != null && sendInterceptor.intercept()) {
            return false;
        }
        RongIMClient.getInstance().sendMessage(message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (m.getConversationType() == Conversation.ConversationType.PRIVATE && sendCallback != null) sendCallback.onSuccess(m);
                EventBus.getDefault().post(m);
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (m.getConversationType() == Conversation.ConversationType.PRIVATE && sendCallback != null) sendCallback.onError(errorCode);
                if (callback != null) callback.onError(m, errorCode);
            }
        });
        return true;
    }
}
