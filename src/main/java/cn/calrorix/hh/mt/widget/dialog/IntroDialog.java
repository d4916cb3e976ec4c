package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.dialog.MainDialog;

/** Explains something: a title, a text and one "知道了" button that closes it. */
public class IntroDialog extends MainDialog {

    public IntroDialog(Context context) {
        super(context, null, null, null, null, context.getString(com.android.huayinyin.R.string.i_know), null);
    }

    public IntroDialog setTitle(String title) {
        TextView tvTitle = findViewById(R.id.main_dialog_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public IntroDialog setContent(String content) {
        ((TextView) findViewById(R.id.main_dialog_content)).setText(content);
        return this;
    }

    /** The gravity of the text (Gravity.*). */
    public IntroDialog setContentViewGravity(int gravity) {
        ((TextView) findViewById(R.id.main_dialog_content)).setGravity(gravity);
        return this;
    }

    /** The background of the "知道了" button. */
    public IntroDialog setTvKnowBg(int drawableRes) {
        findViewById(R.id.main_dialog_confirm).setBackgroundResource(drawableRes);
        return this;
    }
}
