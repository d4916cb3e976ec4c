/*
 * Describes a song by name, singer, id and URL. All four start null and are filled through setters
 * after the default constructor runs. Getters exist for name, singer and URL.
 */
package cn.calrorix.hh.base.net.model;

public class MusicLocalEntity {
    private String musicName;
    private String musicSinger;
    private String musicId;
    private String musicUrl;

    public String getMusicName() {
        return musicName;
    }

    public String getMusicSinger() {
        return musicSinger;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicSinger(String musicSinger) {
        this.musicSinger = musicSinger;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }
}
