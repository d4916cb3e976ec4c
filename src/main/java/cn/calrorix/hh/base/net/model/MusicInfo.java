/*
 * Wraps a music path fixed at construction; it cannot change afterwards.
 */
package cn.calrorix.hh.base.net.model;

public class MusicInfo {
    private String musicPath;

    public MusicInfo(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getMusicPath() {
        return musicPath;
    }
}
