package cn.calrorix.hh.mt.audio;

/** The room's rules (how it plays), edited: the new text goes back to the room manager (extra "WfName"). */
public class SetRoomWanFaActivity extends SetRoomNameActivity {

    public SetRoomWanFaActivity() {
        super("房间玩法", 200, "WfName");
    }
}
