package cn.calrorix.hh.mt.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the pages that the tab screens' banners point to: a web address goes to the browser.
 */
public class PagerHelper {
    private final Context mContext;

    public PagerHelper(Context context) {
        mContext = context;
    }

    /** Opens url; an empty url or one no app can show does nothing. */
    public void openUrl(String url) {
        if (mContext == null || TextUtils.isEmpty(url)) return;
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
