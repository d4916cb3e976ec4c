/*
 * The result of a login: the user id, a session token and an IM token. It also has flags for cool
 * period, new user, whether a profile is still needed, and whether market invite is enabled. Every
 * boolean is false when unset, so a missing flag reads as off.
 */
package cn.calrorix.hh.base.net.model;

public class LoginEntity {
    private String userId;
    private String token;
    private boolean coolPeriod;
    private String imToken;
    private boolean isNew;
    private boolean needProfile;
    private boolean enableMarketInvite;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isCoolPeriod() {
        return coolPeriod;
    }

    public String getImToken() {
        return imToken;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isNeedProfile() {
        return needProfile;
    }

    public boolean isEnableMarketInvite() {
        return enableMarketInvite;
    }
}
