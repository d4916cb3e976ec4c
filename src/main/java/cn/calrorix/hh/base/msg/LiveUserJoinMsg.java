/*
 * Read-only notice of a user entering a room: a welcome text, the noble grade, a relation string
 * and a mount.
 */
package cn.calrorix.hh.base.msg;

public class LiveUserJoinMsg {
    private String welcome;
    private int nobleGrade;
    private String relation;
    private Mounts mounts;

    public String getWelcome() { return welcome; }
    public int getNobleGrade() { return nobleGrade; }
    public String getRelation() { return relation; }
    public Mounts getMounts() { return mounts; }

    /**
     * The mount part; mounts is null when the join carries none.
     */
    public static class Mounts {
        private String animationId;

        public String getAnimationId() { return animationId; }
    }
}
