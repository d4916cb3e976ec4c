// Stand-in for Agora RTC's Constants (the SDK ships native code and can't run here): the values the engine takes.
package io.agora.rtc2;

public class Constants {
  public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
  public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
  public static final int CLIENT_ROLE_BROADCASTER = 1;
  public static final int CLIENT_ROLE_AUDIENCE = 2;
}
