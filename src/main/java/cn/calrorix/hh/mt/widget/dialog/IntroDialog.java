package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.huayinyin.R;

/** An explanation: a title, a text and a "知道了" button that closes it. */
public class IntroDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mKnow;

    public IntroDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_intro);
        mTitle = findViewById(R.id.intro_title);
        mContent = findViewById(R.id.intro_content);
        mKnow = findViewById(R.id.intro_know);
        mKnow.setOnClickListener(v -> dismiss());
    }

    public IntroDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public IntroDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public IntroDialog setContentViewGriaty(int gravity) {
        mContent.setGravity(gravity);
        return this;
    }

    public IntroDialog setTvKnowBg(int resId) {
        mKnow.setBackgroundResource(resId);
        return this;
    }
}
