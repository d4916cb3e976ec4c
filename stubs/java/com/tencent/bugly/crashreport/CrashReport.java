// Stand-in for Bugly's CrashReport (crash reporting to Tencent's service, with native code): keeps the user id
// crash reports would carry; nothing is reported.
package com.tencent.bugly.crashreport;

public class CrashReport {
  private static String userId;

  public static void setUserId(String id) { userId = id; }
}
