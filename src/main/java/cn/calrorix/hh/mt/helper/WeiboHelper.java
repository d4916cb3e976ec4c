package cn.calrorix.hh.mt.helper;

/** Weibo sharing (WBShareActivity does the share): the app key, a setting (-Dwb.appKey); empty hides the button. */
public class WeiboHelper {
    public static String appKey = System.getProperty("wb.appKey", "");
}
