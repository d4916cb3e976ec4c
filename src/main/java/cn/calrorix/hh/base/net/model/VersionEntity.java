/*
 * Four fields with one-line getters and no setters. versionCode is the only numeric field, so it
 * is the one that can be ordered directly.
 */
package cn.calrorix.hh.base.net.model;

/** The newest app version the server offers. */
public class VersionEntity {
    private int versionCode;
    private String versionName;
    private String url;
    private String content;

    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getUrl() { return url; }
    public String getContent() { return content; }
}
