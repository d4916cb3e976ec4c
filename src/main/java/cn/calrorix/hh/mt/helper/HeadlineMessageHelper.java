package cn.calrorix.hh.mt.helper;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import cn.calrorix.hh.base.manager.MessageCacheManager;
import cn.calrorix.hh.base.msg.BaseImMsg;
import cn.calrorix.hh.base.msg.HeadlineLotteryStatusMsg;
import cn.calrorix.hh.base.msg.HeadlineMsg;
import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.MsgPacket;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import x.lib.eventbus.XEvent;
import x.lib.utils.XJSONUtils;

/**
 * The headline public chat: IM chat room "0", which every connected user is in. Its messages are
 * posted on EventBus as XEvents of their packet's type: texts and expressions with their JSON (and
 * kept in MessageCacheManager for the headline screen), the pinned headline and the lottery status
 * with their parsed packet.
 */
public class HeadlineMessageHelper {
    public static final String CHAT_ROOM = "0";
    private static final HeadlineMessageHelper INSTANCE = new HeadlineMessageHelper();

    private HeadlineMessageHelper() {
        RongIMClient.addOnReceiveMessageListener((message, left) -> {
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM && CHAT_ROOM.equals(message.getTargetId())) {
                dispatch(message.getContent().getExtra());
            }
            return false;
        });
    }

    public static HeadlineMessageHelper getInstance() {
        return INSTANCE;
    }

    /** Joins the headline chat room (after IM connects). */
    public void join() {
        RongIMClient.getInstance().joinChatRoom(CHAT_ROOM, null);
    }

    private void dispatch(String json) {
        if (json == null) return;
        MsgPacket<BaseImMsg> packet = XJSONUtils.fromJson(json, new TypeToken<MsgPacket<BaseImMsg>>() {
        }.getType());
        if (packet == null || packet.getMsg() == null || packet.getMsg().getType() == null) return;
        String type = packet.getMsg().getType();
        switch (type) {
            case "headline:msg:text":
            case "headline:facial:expression":
                MessageCacheManager.INSTANCE.addMessage(XJSONUtils.fromJson(json, new TypeToken<MsgPacket<LiveTextMsg>>() {
                }.getType()));
                EventBus.getDefault().post(new XEvent(type, json));
                break;
            case "headline:msg:top":
                EventBus.getDefault().post(new XEvent(type, XJSONUtils.fromJson(json, new TypeToken<MsgPacket<HeadlineMsg>>() {
                }.getType())));
                break;
            case "headline:lottery:period:status":
                EventBus.getDefault().post(new XEvent(type, XJSONUtils.fromJson(json, new TypeToken<MsgPacket<HeadlineLotteryStatusMsg>>() {
                }.getType())));
                break;
            default:
                break;
        }
    }
}
