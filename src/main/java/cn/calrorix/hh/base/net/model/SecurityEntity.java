/*
 * Holds four strings, sessionId, sig, token and scene, read through getters; each reads as null
 * when unfilled.
 */
package cn.calrorix.hh.base.net.model;

public class SecurityEntity {
    private String sessionId;
    private String sig;
    private String token;
    private String scene;

    public String getSessionId() {
        return sessionId;
    }

    public String getSig() {
        return sig;
    }

    public String getToken() {
        return token;
    }

    public String getScene() {
        return scene;
    }
}
