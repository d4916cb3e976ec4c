package config;

import android.graphics.Bitmap;

/**
 * App-wide settings and small shared state. The server's base URL is a setting: the system property
 * {@value #BASE_URL_PROPERTY}, else {@code http://localhost:8080/}.
 */
public class AppConfig {
    public static final String BASE_URL_PROPERTY = "api.baseUrl";
    public static final int DEFAULT_PORT = 8080;

    /** The voice service's app id (Agora). */
    public static String rtcAppId = "";
    public static String coinIntro = "金币";
    public static String chenIntro = "星辰";
    /** When the dispatch-order messages were last read. */
    public static long dispatchMsgTime;
    public static boolean isDispatchMsgOn;
    /** The picture the next share sends (poster, Weibo, WeChat); cleared once shared. */
    public static Bitmap pendingShareBitmap;

    /** The server's base URL, ending in a slash. */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, "http://localhost:" + DEFAULT_PORT + "/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static class Constants {
        public static final String UPLOAD_HINT_SUFFIX = "（支持mp3格式）";
    }

    /** H5 pages; empty while the server offers none. */
    public static class Url {
        public static String HTML_RTC_RANK = "";
    }

    public static class Urls {
        public static String exchangeUrl = "";
        public static String rankUrl = "";
    }
}
