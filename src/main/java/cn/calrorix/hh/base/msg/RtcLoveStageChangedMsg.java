/*
 * Pairs a stage number with the list of LoveMathInfo matches for it; the list may be null.
 */
package cn.calrorix.hh.base.msg;

import cn.calrorix.hh.base.net.model.LoveMathInfo;

import java.util.List;

public class RtcLoveStageChangedMsg {
    private int stage;
    private List<LoveMathInfo> loveMatchList;

    public int getStage() { return stage; }
    public List<LoveMathInfo> getLoveMatchList() { return loveMatchList; }
}
