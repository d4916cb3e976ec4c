/*
 * Read-only race notice: a status code, a timer, a URL and content, with a nested activity naming
 * its lottery.
 */
package cn.calrorix.hh.base.msg;

public class RaceNoticeMsg {
    private int status;
    private Activity activity;
    private long timer;
    private String url;
    private String content;

    public int getStatus() { return status; }
    public Activity getActivity() { return activity; }
    public long getTimer() { return timer; }
    public String getUrl() { return url; }
    public String getContent() { return content; }

    /**
     * Null when the notice carries no activity.
     */
    public static class Activity {
        private String lotteryName;

        public String getLotteryName() { return lotteryName; }
    }
}
