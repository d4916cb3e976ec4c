package cn.calrorix.hh.base.manager;

import cn.calrorix.hh.base.net.model.MusicInfo;
import cn.calrorix.hh.base.utils.AppDirUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The songs saved in the app's music folder. A song's file name is "name##singer##id##inList" (or
 * "##noInList" when it is left out of the room's play list); MusicInfo carries that file name.
 */
public class LocalMusicStore {
    private static final LocalMusicStore INSTANCE = new LocalMusicStore();

    public static LocalMusicStore getInstance() {
        return INSTANCE;
    }

    /** The songs (files named with "##"), in name order. */
    public List<MusicInfo> getMusicList() {
        List<MusicInfo> list = new ArrayList<>();
        for (MusicInfo info : getLocalMusicList()) {
            if (info.getMusicPath().contains("##")) list.add(info);
        }
        return list;
    }

    /** Every file in the music folder, in name order. */
    public List<MusicInfo> getLocalMusicList() {
        String[] names = new File(AppDirUtils.getMusicDir()).list();
        List<MusicInfo> list = new ArrayList<>();
        if (names == null) return list;
        Arrays.sort(names);
        for (String name : names) list.add(new MusicInfo(name));
        return list;
    }
}
