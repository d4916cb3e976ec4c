// Stand-in for Agora RTC's IRtcEngineEventHandler (the SDK ships native code and can't run here): the engine's
// callbacks, which an app overrides as it needs.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
  /** One speaker's volume (0-255); uid 0 is the local user. */
  public static class AudioVolumeInfo {
    public int uid;
    public int volume;
  }

  public static class RtcStats {
    /** Seconds in the channel. */
    public int totalDuration;
  }

  public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}

  public void onLeaveChannel(RtcStats stats) {}

  public void onClientRoleChanged(int oldRole, int newRole) {}

  public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
}
