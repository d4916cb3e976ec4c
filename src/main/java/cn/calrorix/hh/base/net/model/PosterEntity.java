package cn.calrorix.hh.base.net.model;

/** An invite poster: its picture and the invite code printed on it (the viewer's own). */
public class PosterEntity {
    private String posterId;
    private String posterUrl;
    private String inviteCode;

    public String getPosterId() {
        return posterId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
