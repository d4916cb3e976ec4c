/*
 * Summarises a finished live session: its duration and begin time, today's round count and total
 * time, and figures on the audience. The pink diamond flow and the counts of gift senders,
 * favoriters and speakers are kept as strings.
 */
package cn.calrorix.hh.base.net.model;

public class LiveSettleEntity {
    private long liveDuration;
    private int todayRoundNum;
    /**
     * The unit is milliseconds, as the name says; the unit of liveDuration is not given here.
     */
    private long todayTotalTimeMillis;
    /**
     * Kept as text like the three people figures below, so any sum or comparison needs parsing
     * first.
     */
    private String pinkDiamondFlow;
    private String sendGiftPeople;
    private String favoritePeople;
    private String speakPeople;
    private long liveBeginTime;
    private String roomName;

    public long getLiveDuration() {
        return liveDuration;
    }

    public int getTodayRoundNum() {
        return todayRoundNum;
    }

    public long getTodayTotalTimeMillis() {
        return todayTotalTimeMillis;
    }

    public String getPinkDiamondFlow() {
        return pinkDiamondFlow;
    }

    public String getSendGiftPeople() {
        return sendGiftPeople;
    }

    public String getFavoritePeople() {
        return favoritePeople;
    }

    public String getSpeakPeople() {
        return speakPeople;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public String getRoomName() {
        return roomName;
    }
}
