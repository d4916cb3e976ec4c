package cn.calrorix.hh.mt.helper;

/** WeChat's app id and the result of the last WeChat payment. */
public class WeixinHelper {
    /** The app id registered with WeChat's open platform (a setting; empty until the operator sets it). */
    public static final String APP_ID = System.getProperty("wx.appId", "");
    /** errCode of the last WeChat pay response (0: paid); -1 until one comes. */
    public static int payResultCode = -1;
}
