// Stand-in for Agora RTC's RtcEngine (the SDK ships native code and can't run here): keeps the channel, role,
// mute and speaker state and reports joining, leaving and role changes to the handler on the main thread.
// No audio is captured or played, so no volumes are reported.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtcEngine {
  private static RtcEngine instance;
  private final IRtcEngineEventHandler handler;
  private final Handler main = new Handler(Looper.getMainLooper());
  private String channel;
  private long joinedAt;
  private int role = Constants.CLIENT_ROLE_AUDIENCE;
  private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
  private boolean localAudioMuted;
  private boolean remoteAudioMuted;
  private boolean speakerphone = true;
  private int volumeIndicationInterval;
  private String mixingFile;
  private int mixingVolume = 100;
  private int audioEffectPreset;

  private RtcEngine(IRtcEngineEventHandler handler) { this.handler = handler; }

  private boolean mixingPaused;

  /**
   * context and appId are ignored, and a later call keeps the first handler.
   */
  public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
    if (instance == null) instance = new RtcEngine(handler);
    return instance;
  }

  public static synchronized void destroy() {
    if (instance != null) instance.leaveChannel();
    instance = null;
  }

  public int setChannelProfile(int profile) {
    channelProfile = profile;
    return 0;
  }

  /** uid 0: the engine picks one. Answers 0, or -17 when already in a channel. */
  public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
    if (channel != null) return -17;
    channel = channelName;
    joinedAt = System.currentTimeMillis();
    int id = uid != 0 ? uid : (int) (joinedAt & 0x7fffffff) | 1;
    // elapsed is always 0 here, where the SDK reports the milliseconds from joinChannel until the
    // join succeeded.
    main.post(() -> handler.onJoinChannelSuccess(channelName, id, 0));
    return 0;
  }

  public int leaveChannel() {
    if (channel == null) return 0;
    channel = null;
    IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
    stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
    main.post(() -> handler.onLeaveChannel(stats));
    return 0;
  }

  public int setClientRole(int newRole) {
    int old = role;
    role = newRole;
    if (channel != null && old != newRole) main.post(() -> handler.onClientRoleChanged(old, newRole));
    return 0;
  }

  public int muteLocalAudioStream(boolean muted) {
    localAudioMuted = muted;
    return 0;
  }

  public int muteAllRemoteAudioStreams(boolean muted) {
    remoteAudioMuted = muted;
    return 0;
  }

  public int setEnableSpeakerphone(boolean enabled) {
    speakerphone = enabled;
    return 0;
  }

  public boolean isSpeakerphoneEnabled() { return speakerphone; }

  public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
    volumeIndicationInterval = interval;
    return 0;
  }

  public int startAudioMixing(String filePath, boolean loopback, int cycle) {
    mixingFile = filePath;
    return 0;
  }

  public int pauseAudioMixing() {
    mixingPaused = true;
    return 0;
  }

  public int resumeAudioMixing() {
    mixingPaused = false;
    return 0;
  }

  public int stopAudioMixing() {
    mixingFile = null;
    return 0;
  }

  public int adjustAudioMixingVolume(int volume) {
    mixingVolume = volume;
    return 0;
  }

  public int setAudioEffectPreset(int preset) {
    audioEffectPreset = preset;
    return 0;
  }
}
