/*
 * Keeps two JSON strings in one private SharedPreferences file behind a single shared instance:
 * the user's switch list and the search history. A read returns the caller's default while its key
 * is absent. Each write, and the clear, goes through apply, so the change is seen at once by later
 * reads in the process and is written to disk in the background.
 */
package im;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values kept on the device (JSON strings): the user's switch list and the search history. */
public class ImManager {
    private static final String PREFS = "im_manager";
    private static final String USER_SWITCH = "user_switch";
    private static final String SEARCH_HISTORY = "search_history";
    private static final ImManager INSTANCE = new ImManager();

    public static ImManager getInstance() {
        return INSTANCE;
    }

    public String getUserSwitchJson(Context context, String def) {
        return prefs(context).getString(USER_SWITCH, def);
    }

    public void saveUserSwitchJson(Context context, String json) {
        prefs(context).edit().putString(USER_SWITCH, json).apply();
    }

    public String getSearchHistory(Context context, String def) {
        return prefs(context).getString(SEARCH_HISTORY, def);
    }

    public void saveSearchHistory(Context context, String json) {
        prefs(context).edit().putString(SEARCH_HISTORY, json).apply();
    }

    public void clearSearchHistory(Context context) {
        prefs(context).edit().remove(SEARCH_HISTORY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
