package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A couple-home question (break up, change the ring): a title, a second line, a text and a confirm button. */
public class LoverDialog extends Dialog {
    protected final TextView mTitle;
    protected final TextView mSecondTitle;
    protected final TextView mContent;
    protected final LinearLayout mRoot;
    private View.OnClickListener mOnConfirm;

    protected LoverDialog(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mRoot.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mSecondTitle = new TextView(context);
        mContent = new TextView(context);
        Button confirm = new Button(context);
        confirm.setText(com.android.huayinyin.R.string.ok);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (mOnConfirm != null) mOnConfirm.onClick(v);
        });
        mRoot.addView(mTitle);
        mRoot.addView(mSecondTitle);
        mRoot.addView(mContent);
        mRoot.addView(confirm);
        setContentView(mRoot);
    }

    public static LoverDialog obtain(Context context) {
        return new LoverDialog(context);
    }

    public LoverDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public LoverDialog setSecondTitle(CharSequence secondTitle) {
        mSecondTitle.setText(secondTitle);
        return this;
    }

    public LoverDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public LoverDialog setOnConfirmListener(View.OnClickListener listener) {
        mOnConfirm = listener;
        return this;
    }
}
