// Stand-in for Shumei's anti-fraud SDK (the vendor's AAR is not served): create() gives this install a device
// id, kept in its preferences, which getDeviceId answers; no device data is collected or sent.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class SmAntiFraud {
  public static class SmOption {
    private String organization;
    private String appId;
    private String publicKey;

    public void setOrganization(String organization) { this.organization = organization; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
  }

  private static String deviceId = "";

  public static synchronized void create(Context context, SmOption option) {
    SharedPreferences prefs = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
    String id = prefs.getString("deviceId", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.edit().putString("deviceId", id).apply();
    }
    deviceId = id;
  }

  /** "" until create() ran. */
  public static String getDeviceId() { return deviceId; }
}
