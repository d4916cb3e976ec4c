// Stand-in for VAP's com.tencent.qgame.animplayer.inter.IAnimListener (not served).
package com.tencent.qgame.animplayer.inter;

public interface IAnimListener {
    void onVideoStart();

    void onVideoComplete();

    void onFailed(int errorType, String errorMsg);
}
