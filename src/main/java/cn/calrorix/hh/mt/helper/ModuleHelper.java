package cn.calrorix.hh.mt.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import cn.calrorix.hh.mt.activity.WebViewActivity;
import x.lib.eventbus.XEvent;

/**
 * Opens what an entry of the home hall stands for. Action 101 is a web page (the entry's H5 URL,
 * titled with its name); action 201 is a module of the app, by its module type: 1 live rooms, 2 hot
 * rooms, 3 blind-date rooms, 4 auctions, 5 games, 6 the dispatch hall (the main screen switches to
 * its tab). Other codes do nothing.
 */
public class ModuleHelper {
    private static final String[] MODULE_EVENTS = {null, "SWITCH_LIVE_ROOM", "SWITCH_HOT_ROOM",
            "SWITCH_BLIND_DATE_ROOM", "SWITCH_AUCTION_TAB", "SWITCH_GAME_TAB", "SWITCH_DELIVERY_HALL"};

    public static void open(Context context, int actionType, int moduleType, ModuleArgs args) {
        if (actionType == 101) {
            if (TextUtils.isEmpty(args.url)) return;
            context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", args.name).putExtra("url", args.url));
        } else if (actionType == 201 && moduleType > 0 && moduleType < MODULE_EVENTS.length) {
            EventBus.getDefault().post(new XEvent(MODULE_EVENTS[moduleType], null));
        }
    }

    /** What the entry carries: its name and its web page. */
    public static class ModuleArgs {
        final String name;
        final String url;

        public ModuleArgs(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }
}
