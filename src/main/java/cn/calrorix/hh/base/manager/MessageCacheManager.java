package cn.calrorix.hh.base.manager;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.MsgPacket;

/** The headline chat's recent messages, kept while the app runs so the screen shows them again when it reopens. */
public class MessageCacheManager {
    public static final MessageCacheManager INSTANCE = new MessageCacheManager();
    private static final int MAX = 100;
    private final List<MsgPacket<LiveTextMsg>> mMessages = new ArrayList<>();

    public synchronized void addMessage(MsgPacket<LiveTextMsg> packet) {
        mMessages.add(packet);
        if (mMessages.size() > MAX) mMessages.remove(0);
    }

    public synchronized List<MsgPacket<LiveTextMsg>> getMessages() {
        return new ArrayList<>(mMessages);
    }
}
