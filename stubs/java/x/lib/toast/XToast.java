// Stands in for the company library x.lib (not served): app-wide toasts (text, string id, text with an icon).
package x.lib.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class XToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The running Application (the library is used without an init call). */
    @SuppressLint("PrivateApi")
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) return;
        onMain(() -> Toast.makeText(appContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(int stringId) {
        showToast(appContext().getString(stringId));
    }

    public static void showToastImage(String text, int iconId) {
        onMain(() -> {
            Context c = appContext();
            int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(c);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(0xCC000000);
            ImageView icon = new ImageView(c);
            icon.setImageResource(iconId);
            TextView tv = new TextView(c);
            tv.setText(text);
            tv.setTextColor(Color.WHITE);
            box.addView(icon);
            box.addView(tv);
            Toast toast = new Toast(c);
            toast.setView(box);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
