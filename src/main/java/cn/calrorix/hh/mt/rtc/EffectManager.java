package cn.calrorix.hh.mt.rtc;

import cn.calrorix.hh.base.net.model.MusicEffectEntity;

import java.util.ArrayList;
import java.util.List;

/** The voice effects a singer can pick; each value is the engine's preset (RtcEngine.setAudioEffectPreset). */
public class EffectManager {
    public static final int AUDIO_EFFECT_OFF = 0;
    public static final int ROOM_ACOUSTICS_KTV = 0x02010100;
    public static final int ROOM_ACOUSTICS_VOCAL_CONCERT = 0x02010200;
    public static final int ROOM_ACOUSTICS_STUDIO = 0x02010300;
    public static final int ROOM_ACOUSTICS_PHONOGRAPH = 0x02010400;
    public static final int ROOM_ACOUSTICS_SPACIAL = 0x02010600;
    public static final int ROOM_ACOUSTICS_ETHEREAL = 0x02010700;

    /** A new list each time, none selected. */
    public static List<MusicEffectEntity> getEffectList() {
        List<MusicEffectEntity> list = new ArrayList<>();
        list.add(new MusicEffectEntity(AUDIO_EFFECT_OFF, "原声"));
        list.add(new MusicEffectEntity(ROOM_ACOUSTICS_KTV, "KTV"));
        list.add(new MusicEffectEntity(ROOM_ACOUSTICS_VOCAL_CONCERT, "演唱会"));
        list.add(new MusicEffectEntity(ROOM_ACOUSTICS_STUDIO, "录音棚"));
        list.add(new MusicEffectEntity(ROOM_ACOUSTICS_PHONOGRAPH, "留声机"));
        list.add(new MusicEffectEntity(ROOM_ACOUSTICS_SPACIAL, "空旷"));
        list.add(new MusicEffectEntity(ROOM_ACOUSTICS_ETHEREAL, "空灵"));
        return list;
    }
}
