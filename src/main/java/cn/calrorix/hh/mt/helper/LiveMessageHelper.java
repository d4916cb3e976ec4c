package cn.calrorix.hh.mt.helper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.msg.*;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import x.lib.eventbus.XEvent;

/**
 * Sends the app's messages through RongIMClient and hands on the messages of the room (chat room)
 * joined: each one's JSON (the message's extra) is posted on EventBus as a {@link LiveMessageEvent},
 * and one of the kinds in {@link #EVENTS} (by its type) also as its {@link Event}, unless it is offline.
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

    /** The room message types handed on as their Event: type -> the event made from the packet. */
    private static final Map<String, Function<JsonObject, Object>> EVENTS = new HashMap<>();
    private static final Gson GSON = new Gson();

    static {
        on("rtc:battle:roomin:status", RtcBattleRoomInStatusMsg.class, Event.PkBattleStatusEvent::new);
        on("rtc:battle:roomcross:status", RtcBattleRoomInStatusMsg.class, Event.PkBattleStatusEvent::new);
        on("rtc:battle:roomcross:cmd", RtcBattleRoomCrossCmdMsg.class, Event.RtcBattleRoomCrossCmdEvent::new);
        on("rtc:live:status", SingleRtcLiveStatusMsg.class, Event.RtcLiveStatusEvent::new);
        on("rtc:gift:list:change", GiftListChangeMsg.class, Event.RtcGiftListChangeEvent::new);
        on("live:gift:present", GiftListFinishMsg.class, Event.RtcGiftListFinishEvent::new);
        on("wish:task:status:change", WishChangeMessage.class, Event.RtcWishChangeEvent::new);
        onPacket("rtc:marry:notice", MarryNoticeMsg.class, Event.MarryNoticeEvent::new);
        onPacket("rtc:marry:couple:join", MarryCoupleJoinMsg.class, Event.MarryCoupleJoinEvent::new);
        on("rtc:dispatch:order:count", DispatchMsg.class, Event.DispatchCountMessageEvent::new);
        on("lottery:game:coming:soon", SingleRtcLiveStatusMsg.class, Event.LiveRedComeSoonEvent::new);
        on("lottery:game:countdown", SingleRtcLiveStatusMsg.class, Event.LiveRedCountDownEvent::new);
        on("lottery:game:lottery:result", WinResultMsg.class, Event.WinResultEvent::new);
        on("honor:wall:light:notice", HonorLightMsg.class, Event.RtcHonorLightEvent::new);
        on("rtc:all:room:notice", RtcAllRoomNoticeImMsg.class, Event.RtcRoomAllNoticeEvent::new);
        on("rtc:all:room:notice:v2", RtcAllSysImMsg.class, Event.RtcRoomAllSysEvent::new);
        on("rtc:all:room:notice:style", AllRoomLotteryMsg.class, Event.RtcRoomAllLotteryEvent::new);
        on("activity:medal:level:up", ActivityMedalLevelUpMsg.class, Event.ActivityMedalLevelUpEvent::new);
    }

    /** A kind whose event holds the packet's msg, read as msgClass. */
    private static <T> void on(String type, Class<T> msgClass, Function<T, Object> event) {
        EVENTS.put(type, packet -> event.apply(GSON.fromJson(packet.get("msg"), msgClass)));
    }

    /** A kind whose event holds the whole packet, its msg read as msgClass. */
    private static <T> void onPacket(String type, Class<T> msgClass, Function<MsgPacket<T>, Object> event) {
        EVENTS.put(type, packet -> event.apply(GSON.fromJson(packet, TypeToken.getParameterized(MsgPacket.class, msgClass).getType())));
    }

    private LiveMessageHelper() {
        RongIMClient.addOnReceiveMessageListener((message, left) -> {
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM && message.getTargetId().equals(roomId)) {
                String json = message.getContent().getExtra();
                boolean offline = message.getSentTime() < timestamp;
                EventBus.getDefault().post(new LiveMessageEvent(json, offline));
                Object event = offline ? null : event(json);
                if (event != null) EventBus.getDefault().post(event);
            }
            return false;
        });
    }

    /** The Event of a room packet of a kind in EVENTS (by its msg's type), else null. */
    private static Object event(String json) {
        try {
            JsonObject packet = JsonParser.parseString(json).getAsJsonObject(), msg = packet.getAsJsonObject("msg");
            Function<JsonObject, Object> event = msg == null || !msg.has("type") ? null : EVENTS.get(msg.get("type").getAsString());
            return event == null ? null : event.apply(packet);
        } catch (RuntimeException e) {
            return null;
        }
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

    /** Joins the room's chat room (leaving another one joined): its messages from now on are posted as LiveMessageEvents. */
    public void joinRoom(String roomId) {
        if (this.roomId != null && !this.roomId.equals(roomId)) leaveRoom();
        this.roomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, null);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Starts the room's messages afresh (none counts as offline until a new timestamp is set); the room stays joined. */
    public void reset() {
        timestamp = 0;
    }

    /** Leaves the room joined, if any. */
    public void leaveRoom() {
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
