/*
 * Loads the word stored by SpUtils under KEY into an editable field, falling back to the
 * room_quick_word_default string when none is stored. Confirm saves the trimmed, non-empty text
 * back under the same key and closes.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import cn.calrorix.hh.base.utils.SpUtils;
import x.lib.toast.XToast;

import com.android.huayinyin.R;

/** Sets the quick welcome words that the room's welcome button sends to a newcomer; kept on the device. */
public class SetRoomQuickWordDialog extends Dialog {
    /**
     * Public so other code can read the same preference entry that this dialog writes.
     */
    public static final String KEY = "ROOM_QUICK_WORD";

    public SetRoomQuickWordDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_set_quick_word);
        EditText input = findViewById(R.id.quick_word_input);
        input.setText((String) SpUtils.get(context, KEY, context.getString(R.string.room_quick_word_default)));
        findViewById(R.id.quick_word_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.quick_word_ok).setOnClickListener(v -> {
            String word = input.getText().toString().trim();
            // Blank text is refused, so the stored value is never replaced with an empty string.
            if (TextUtils.isEmpty(word)) {
                XToast.showToast(R.string.room_quick_word_empty);
                return;
            }
            SpUtils.put(getContext(), KEY, word);
            dismiss();
        });
    }
}
