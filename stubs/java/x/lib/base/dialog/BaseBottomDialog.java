// Stands in for the company library x.lib (not served): dialog at the bottom of the screen, full width, sliding in,
// showing the layout getLayoutId() names (inflated into mView in the constructor).
package x.lib.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import x.lib.R;

public abstract class BaseBottomDialog extends Dialog {
    protected Context mContext;
    protected Activity mActivity;
    protected View mView;

    public BaseBottomDialog(Context context) {
        super(context, R.style.x_bottom_dialog);
        mContext = context;
        mActivity = context instanceof Activity ? (Activity) context : null;
        mView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(mView);
    }

    public abstract int getLayoutId();

    /** Whether the screen behind stays undimmed. */
    public abstract boolean isTransparent();

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        if (isTransparent()) p.dimAmount = 0f;
        window.setAttributes(p);
    }
}
