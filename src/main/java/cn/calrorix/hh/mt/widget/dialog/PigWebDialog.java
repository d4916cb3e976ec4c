package cn.calrorix.hh.mt.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.SecurityEntity;

import com.google.gson.Gson;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;

/**
 * A web page in a dialog at the bottom of the screen. With an empty url it shows the server's
 * security check page, which hands its result (sessionId, sig, token, scene as JSON) to
 * {@code window.android.checkSecurity(json)}; the result is posted as the "CHECK_SECURITY" event.
 */
public class PigWebDialog extends BottomDialogFragment {
    /** The security check page, on the server's base URL. */
    public static final String SECURITY_PAGE = "h5/security.html";

    public static PigWebDialog getInstance(String url) {
        PigWebDialog dialog = new PigWebDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "android");
        String url = requireArguments().getString("url");
        webView.loadUrl(TextUtils.isEmpty(url) ? AppConfig.getBaseUrl() + SECURITY_PAGE : url);
        return webView;
    }

    @Override
    protected int windowHeight() {
        return getResources().getDisplayMetrics().heightPixels * 3 / 5;
    }

    /** Called by the security check page with its result. */
    @JavascriptInterface
    public void checkSecurity(String json) {
        EventBus.getDefault().post(new XEvent("CHECK_SECURITY", new Gson().fromJson(json, SecurityEntity.class)));
    }
}
