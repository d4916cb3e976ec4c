package settings;

/** Feature switches of this build. */
public class AppSwitches {
    /** The private chat hides the other user's messages (a review build's filter); off here. */
    public static boolean isFilterEnabled() {
        return false;
    }

    /** The About screen shows the plain version, without the version tag. */
    public static boolean isVersionTagHidden() {
        return false;
    }

    /** The gift panel may show the game-gift tab. */
    public static boolean isGameGiftEnabled() {
        return true;
    }
}
