package cn.calrorix.hh.base.manager;

/**
 * 语音播放器
 */

public interface VoicePlayer {

    /**
     * 播放语音
     *
     * @param src     音源
     * @param identif 语音标识
     */
    void play(String src, String identif);

    /**
     * Unlike play, these take no source or identifier, so they act on the player as a whole.
     */
    void stop();

    void pause();

    void resume();

    /**
     * 设置播放音量
     *
     * @param volume 音量
     */
    void setVolume(int volume);

    /**
     * 设置播放声音预设的类型
     *
     * @param voicePreset 声音预设
     */
    void setVoicePreset(int voicePreset);

    /**
     * 获取播放音量
     *
     * @return 播放音量
     */
    int getVolume();
}
