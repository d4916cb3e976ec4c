package cn.calrorix.hh.mt.audio;

/** The room's welcome, edited: the new text goes back to the room manager (extra "WelcomeName"). */
public class SetRoomWelcomeActivity extends SetRoomNameActivity {

    public SetRoomWelcomeActivity() {
        super("欢迎语", 60, "WelcomeName");
    }
}
