/*
 * Shows the room's rules in the plain room layout; the content line stays empty until
 * setContentText supplies the text.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

/** The room's rules (the owner's text). */
public class RoomRuleDialog extends Dialog {
    private final TextView mContent;

    public RoomRuleDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_rule_title);
        mContent = findViewById(R.id.room_plain_content);
        mContent.setVisibility(View.VISIBLE);
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * Returns this so it can be chained with show().
     */
    public RoomRuleDialog setContentText(CharSequence text) {
        mContent.setText(text);
        return this;
    }
}
