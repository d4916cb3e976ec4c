// Stand-in for VAP's com.tencent.qgame.animplayer.mix.Resource (not served): a replaceable text or
// image slot of a VAP video, named by its tag (for example "[text1]").
package com.tencent.qgame.animplayer.mix;

public class Resource {
    private final String tag;

    public Resource(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
