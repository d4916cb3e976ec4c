/*
 * Holds the event types that carry room and IM messages from where they arrive to the screens that
 * follow them. Each nested class wraps one message, or a few plain values, in final fields set
 * once by its constructor and read through getters, so an event posted to several subscribers
 * can't be changed on the way. None of the constructors checks for null. Events are told apart by
 * their class, not by their payload, since several classes carry the same message type.
 */
package cn.calrorix.hh.base.event;

import cn.calrorix.hh.base.msg.*;
import cn.calrorix.hh.base.net.model.HourRankEntity;

import java.util.List;

/** EventBus events for room and IM messages that several screens follow. */
public class Event {
    /**
     * Like every event here, it stores the reference it is given without copying it, so the
     * receiver sees the very message object the sender built.
     */
    public static class ActivityMedalLevelUpEvent {
        private final ActivityMedalLevelUpMsg activityMedalLevelUpMsg;
        public ActivityMedalLevelUpEvent(ActivityMedalLevelUpMsg activityMedalLevelUpMsg) { this.activityMedalLevelUpMsg = activityMedalLevelUpMsg; }
        public ActivityMedalLevelUpMsg getActivityMedalLevelUpMsg() { return activityMedalLevelUpMsg; }
    }

    /**
     * Carries an AnnivFinishMsg although the class is named AnnGalaFinishEvent, so a subscriber
     * has to look it up by this class name.
     */
    public static class AnnGalaFinishEvent {
        private final AnnivFinishMsg annivFinishMsg;
        public AnnGalaFinishEvent(AnnivFinishMsg annivFinishMsg) { this.annivFinishMsg = annivFinishMsg; }
        public AnnivFinishMsg getAnnivFinishMsg() { return annivFinishMsg; }
    }

    /**
     * The payload is a DispatchMsg; the class name is the only hint of what it counts.
     */
    public static class DispatchCountMessageEvent {
        private final DispatchMsg dispatchMsg;
        public DispatchCountMessageEvent(DispatchMsg dispatchMsg) { this.dispatchMsg = dispatchMsg; }
        public DispatchMsg getDispatchMsg() { return dispatchMsg; }
    }

    public static class FireworkNotifyEvent {
        private final FireworkNotifyMsg fireworkNotifyMsg;
        public FireworkNotifyEvent(FireworkNotifyMsg fireworkNotifyMsg) { this.fireworkNotifyMsg = fireworkNotifyMsg; }
        public FireworkNotifyMsg getFireworkNotifyMsg() { return fireworkNotifyMsg; }
    }

    /**
     * One of two events that carry plain values instead of a message: the int status as sent and
     * the list of ranks. The list is kept as passed, so later changes to it by the sender show
     * through, and a null list reaches subscribers as null.
     */
    public static class HourRankStatusChangedEvent {
        private final int status;
        private final List<HourRankEntity> list;
        public HourRankStatusChangedEvent(int status, List<HourRankEntity> list) { this.status = status; this.list = list; }
        public int getStatus() { return status; }
        public List<HourRankEntity> getList() { return list; }
    }

    /**
     * This event, LiveRedCountDownEvent and RtcLiveStatusEvent all wrap a SingleRtcLiveStatusMsg.
     * Which of the three classes was posted is the only thing that tells a subscriber which case
     * it is handling.
     */
    public static class LiveRedComeSoonEvent {
        private final SingleRtcLiveStatusMsg singleRtcLiveStatusMsg;
        public LiveRedComeSoonEvent(SingleRtcLiveStatusMsg singleRtcLiveStatusMsg) { this.singleRtcLiveStatusMsg = singleRtcLiveStatusMsg; }
        public SingleRtcLiveStatusMsg getSingleRtcLiveStatusMsg() { return singleRtcLiveStatusMsg; }
    }

    public static class LiveRedCountDownEvent {
        private final SingleRtcLiveStatusMsg singleRtcLiveStatusMsg;
        public LiveRedCountDownEvent(SingleRtcLiveStatusMsg singleRtcLiveStatusMsg) { this.singleRtcLiveStatusMsg = singleRtcLiveStatusMsg; }
        public SingleRtcLiveStatusMsg getSingleRtcLiveStatusMsg() { return singleRtcLiveStatusMsg; }
    }

    /**
     * This event and MarryNoticeEvent carry the whole MsgPacket rather than the bare message, so
     * subscribers take the message out of the packet themselves.
     */
    public static class MarryCoupleJoinEvent {
        private final MsgPacket<MarryCoupleJoinMsg> marryCoupleJoinMsg;
        public MarryCoupleJoinEvent(MsgPacket<MarryCoupleJoinMsg> marryCoupleJoinMsg) { this.marryCoupleJoinMsg = marryCoupleJoinMsg; }
        public MsgPacket<MarryCoupleJoinMsg> getMarryCoupleJoinMsg() { return marryCoupleJoinMsg; }
    }

    public static class MarryNoticeEvent {
        private final MsgPacket<MarryNoticeMsg> marryNoticeMsg;
        public MarryNoticeEvent(MsgPacket<MarryNoticeMsg> marryNoticeMsg) { this.marryNoticeMsg = marryNoticeMsg; }
        public MsgPacket<MarryNoticeMsg> getMarryNoticeMsg() { return marryNoticeMsg; }
    }

    /**
     * Wraps an RtcBattleRoomInStatusMsg; the cross-room command for the same battle comes
     * separately as RtcBattleRoomCrossCmdEvent.
     */
    public static class PkBattleStatusEvent {
        private final RtcBattleRoomInStatusMsg rtcBattleRoomInStatusMsg;
        public PkBattleStatusEvent(RtcBattleRoomInStatusMsg rtcBattleRoomInStatusMsg) { this.rtcBattleRoomInStatusMsg = rtcBattleRoomInStatusMsg; }
        public RtcBattleRoomInStatusMsg getRtcBattleRoomInStatusMsg() { return rtcBattleRoomInStatusMsg; }
    }

    public static class RtcActivityRankEvent {
        private final RtcActivityRankMsg activityRankMsg;
        public RtcActivityRankEvent(RtcActivityRankMsg activityRankMsg) { this.activityRankMsg = activityRankMsg; }
        public RtcActivityRankMsg getActivityRankMsg() { return activityRankMsg; }
    }

    public static class RtcBattleRoomCrossCmdEvent {
        private final RtcBattleRoomCrossCmdMsg rtcBattleRoomCrossCmdMsg;
        public RtcBattleRoomCrossCmdEvent(RtcBattleRoomCrossCmdMsg rtcBattleRoomCrossCmdMsg) { this.rtcBattleRoomCrossCmdMsg = rtcBattleRoomCrossCmdMsg; }
        public RtcBattleRoomCrossCmdMsg getRtcBattleRoomCrossCmdMsg() { return rtcBattleRoomCrossCmdMsg; }
    }

    /**
     * The change and the finish of a gift list come as two separate classes, so a screen that
     * follows both needs one handler for each.
     */
    public static class RtcGiftListChangeEvent {
        private final GiftListChangeMsg giftListChangeMsg;
        public RtcGiftListChangeEvent(GiftListChangeMsg giftListChangeMsg) { this.giftListChangeMsg = giftListChangeMsg; }
        public GiftListChangeMsg getGiftListChangeMsg() { return giftListChangeMsg; }
    }

    public static class RtcGiftListFinishEvent {
        private final GiftListFinishMsg giftListFinishMsg;
        public RtcGiftListFinishEvent(GiftListFinishMsg giftListFinishMsg) { this.giftListFinishMsg = giftListFinishMsg; }
        public GiftListFinishMsg getGiftListFinishMsg() { return giftListFinishMsg; }
    }

    /**
     * The field and getter are named honorLightChange, but the value is a plain HonorLightMsg.
     */
    public static class RtcHonorLightEvent {
        private final HonorLightMsg honorLightChangeMsg;
        public RtcHonorLightEvent(HonorLightMsg honorLightChangeMsg) { this.honorLightChangeMsg = honorLightChangeMsg; }
        public HonorLightMsg getHonorLightChangeMsg() { return honorLightChangeMsg; }
    }

    /**
     * Same payload type as LiveRedComeSoonEvent and LiveRedCountDownEvent, so only the class marks
     * this case.
     */
    public static class RtcLiveStatusEvent {
        private final SingleRtcLiveStatusMsg singleRtcLiveStatusMsg;
        public RtcLiveStatusEvent(SingleRtcLiveStatusMsg singleRtcLiveStatusMsg) { this.singleRtcLiveStatusMsg = singleRtcLiveStatusMsg; }
        public SingleRtcLiveStatusMsg getSingleRtcLiveStatusMsg() { return singleRtcLiveStatusMsg; }
    }

    public static class RtcRoomAllLotteryEvent {
        private final AllRoomLotteryMsg allRoomLotteryMsg;
        public RtcRoomAllLotteryEvent(AllRoomLotteryMsg allRoomLotteryMsg) { this.allRoomLotteryMsg = allRoomLotteryMsg; }
        public AllRoomLotteryMsg getAllRoomLotteryMsg() { return allRoomLotteryMsg; }
    }

    /**
     * The all-room notice, the all-room system message and the all-room lottery each have their
     * own class and message type.
     */
    public static class RtcRoomAllNoticeEvent {
        private final RtcAllRoomNoticeImMsg rtcAllRoomNoticeImMsg;
        public RtcRoomAllNoticeEvent(RtcAllRoomNoticeImMsg rtcAllRoomNoticeImMsg) { this.rtcAllRoomNoticeImMsg = rtcAllRoomNoticeImMsg; }
        public RtcAllRoomNoticeImMsg getRtcAllRoomNoticeImMsg() { return rtcAllRoomNoticeImMsg; }
    }

    public static class RtcRoomAllSysEvent {
        private final RtcAllSysImMsg rtcAllSysImMsg;
        public RtcRoomAllSysEvent(RtcAllSysImMsg rtcAllSysImMsg) { this.rtcAllSysImMsg = rtcAllSysImMsg; }
        public RtcAllSysImMsg getRtcAllSysImMsg() { return rtcAllSysImMsg; }
    }

    /**
     * Carries the int exactly as received, with no message object and no check on its range.
     */
    public static class RtcRoomCrossListenStatusEvent {
        private final int enableListen;
        public RtcRoomCrossListenStatusEvent(int enableListen) { this.enableListen = enableListen; }
        public int getEnableListen() { return enableListen; }
    }

    public static class RtcWishChangeEvent {
        private final WishChangeMessage wishChangeMessage;
        public RtcWishChangeEvent(WishChangeMessage wishChangeMessage) { this.wishChangeMessage = wishChangeMessage; }
        public WishChangeMessage getWishChangeMessage() { return wishChangeMessage; }
    }

    /**
     * Like the rest, it holds the message unchanged and adds no logic of its own, so a null
     * message passes through to subscribers as null.
     */
    public static class WinResultEvent {
        private final WinResultMsg winResultMsg;
        public WinResultEvent(WinResultMsg winResultMsg) { this.winResultMsg = winResultMsg; }
        public WinResultMsg getWinResultMsg() { return winResultMsg; }
    }
}
