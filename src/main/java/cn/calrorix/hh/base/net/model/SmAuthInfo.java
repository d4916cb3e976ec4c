/*
 * Holds three configuration strings, an organization, an app id and an Android public key, each
 * read-only through getters.
 */
package cn.calrorix.hh.base.net.model;

public class SmAuthInfo {
    private String organization;
    private String appId;
    private String androidPublicKey;

    public String getOrganization() {
        return organization;
    }

    public String getAppId() {
        return appId;
    }

    public String getAndroidPublicKey() {
        return androidPublicKey;
    }
}
