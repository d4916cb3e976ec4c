// Stand-in for the vendor security SDK com.laylib.security.lib (not served): only the session token
// store the app uses, in the SDK's Kotlin-object style (SecurityLib.instance). ApiFactory sends it.
package com.laylib.security.lib;

public final class SecurityLib {
    public static final SecurityLib instance = new SecurityLib();

    private volatile String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
