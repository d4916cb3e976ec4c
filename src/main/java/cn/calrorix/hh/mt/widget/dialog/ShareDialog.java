package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.android.huayinyin.R;

/**
 * Share choices at the bottom: WeChat (0), Moments (1), QQ (2), Weibo (3) and friends in the app
 * (5); a tap hands the choice to {@link #onClick(int)} and closes the dialog.
 */
public abstract class ShareDialog extends Dialog {
    public ShareDialog(Context context, int background) {
        super(context, R.style.x_bottom_dialog);
        setContentView(R.layout.dialog_share);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.share_root).setBackgroundResource(background);
        int[][] choices = {{R.id.share_wx, 0}, {R.id.share_wx_line, 1}, {R.id.share_qq, 2}, {R.id.share_weibo, 3}, {R.id.share_friend, 5}};
        for (int[] choice : choices) {
            findViewById(choice[0]).setOnClickListener(v -> {
                dismiss();
                onClick(choice[1]);
            });
        }
        findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
    }

    public abstract void onClick(int which);
}
