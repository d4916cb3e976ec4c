// Stands in for the company library x.lib (not served): the loading dialog, one at a time.
package x.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomDialog extends Dialog {
    private static CustomDialog instance;
    private final Context owner;
    private final TextView mText;

    private CustomDialog(Context context) {
        super(context);
        owner = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC000000);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        box.addView(new ProgressBar(context));
        box.addView(mText);
        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /** The loading dialog of this activity; one for another activity is closed and replaced. */
    public static synchronized CustomDialog getInstance(Context context) {
        if (instance == null || instance.owner != context) {
            if (instance != null && instance.isShowing()) instance.dismiss();
            instance = new CustomDialog(context);
        }
        return instance;
    }

    public CustomDialog setText(String text) {
        mText.setText(TextUtils.isEmpty(text) ? "加载中..." : text);
        return this;
    }

    @Override
    public void show() {
        if (TextUtils.isEmpty(mText.getText())) setText(null);
        if (!isShowing()) super.show();
    }
}
