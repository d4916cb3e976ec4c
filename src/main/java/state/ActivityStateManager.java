package state;

import config.AppConfig2;

/** The state one room screen leaves for the next. */
public class ActivityStateManager {
    private static final ActivityStateManager INSTANCE = new ActivityStateManager();

    public static ActivityStateManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the previous room, so that a new one starts clean. */
    public void reset() {
        AppConfig2.roomState = 0;
        AppConfig2.roomData = null;
        AppConfig2.roomPassword = null;
        AppConfig2.cachedRoomState = null;
    }
}
