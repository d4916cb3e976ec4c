package cn.calrorix.hh.mt.im;

/**
 * The last join notice of the room (its time and user), to drop the same user's notice repeated
 * within a few seconds.
 */
public class RepeatChatMsg {
    private static final long WINDOW_MS = 3000;
    private long time;
    private String id;

    public RepeatChatMsg(long time, String id) {
        this.time = time;
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Whether a notice of this user at this time repeats the last one. */
    public boolean repeat(long time, String id) {
        return id != null && id.equals(this.id) && Math.abs(time - this.time) < WINDOW_MS;
    }
}
