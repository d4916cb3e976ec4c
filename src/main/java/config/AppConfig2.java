package config;

import cn.calrorix.hh.base.net.model.GiftEntity;

/** Shared state and settings of the session: login flags, room and gift state, H5 pages. */
public class AppConfig2 {
    /** The distribution channel sent with a login. */
    public static String channel = "official";
    public static boolean firstLaunch = true;
    public static boolean loggedIn;
    public static boolean newUser;
    public static boolean newProfile;
    public static boolean switch901On;

    /** What a price is counted in. */
    public static String currencyUnit = "金币";
    public static String versionTag = "";
    public static String systemUserId = "10000";
    public static String customerService1 = "";
    public static String customerService2 = "";
    public static UserInfo userInfo = new UserInfo();

    /** 1: the home list neither refreshes nor pages. */
    public static int homeMode;
    public static String configValue;
    public static boolean skipFirstCharge;
    /** 1: the chat list may be hidden (ChatUtils.shouldHideList). */
    public static int chatMode;
    public static String sendChatValue = "";

    public static boolean animationEnabled = true;
    public static boolean giftAnimEnabled = true;
    public static boolean giftEffectEnabled = true;
    public static int gameGiftWealthLevel;
    public static long unreadMessageCount;
    public static long dispatchOrderCount;

    public static String roomPassword;
    public static int roomState;
    public static Object roomData;
    public static Object cachedRoomState;

    public static GiftEntity selectedGift;
    public static int selectedTabIndex;
    public static String pendingGiftTip;

    public static class UserInfo {
        public String vipTag;
    }

    /** H5 pages; empty while the server offers none. */
    public static class Urls {
        public static String shopUrl = "";
        public static String nobilityUrl = "";
        public static String gameCoinExchangeUrl = "";
        public static String weekRankUrl = "";
        public static String ROOM_WATER_URL = "";
    }

    public static class Html {
        public static String CLEAN_URL = "";
        public static String FAMILY_URL = "";
        public static String NICE_NO_URL = "";
    }

    public static String PIG_WEB_URL = "";
}
