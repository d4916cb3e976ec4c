package settings;

/** Feature switches of this build. */
public class AppSwitches {
    /** Chat messages pass the content filter before they show. */
    public static boolean isFilterEnabled() {
        return true;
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
