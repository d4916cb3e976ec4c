/*
 * Shows a label, a length-capped text field and a save button built in code, and returns the
 * trimmed text to the caller under this editor's extra. The protected constructor fixes the label,
 * the cap and the extra, which the subclasses choose.
 */
package cn.calrorix.hh.mt.audio;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calrorix.hh.mt.activity.BaseActivity;
import x.lib.toast.XToast;

/**
 * The room's name, edited: the new name goes back to the room manager (extra "name"). The welcome and
 * rules editors are the same screen with their own label, length and extra.
 */
public class SetRoomNameActivity extends BaseActivity {
    private final String mLabel;
    private final int mMaxLength;
    private final String mExtra;

    /**
     * Android creates activities through a public no-argument constructor, so each editor supplies
     * its settings here rather than through the intent.
     */
    public SetRoomNameActivity() {
        this("房间名称", 20, "name");
    }

    protected SetRoomNameActivity(String label, int maxLength, String extra) {
        mLabel = label;
        mMaxLength = maxLength;
        mExtra = extra;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(mLabel);
        EditText edit = new EditText(this);
        // LengthFilter drops characters past the cap, so with the default settings the name holds
        // at most 20.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        edit.setText(getIntent().getStringExtra("name"));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            // Whitespace-only input trims to empty and is refused with a toast; the screen stays
            // open and no result is set.
            String text = edit.getText().toString().trim();
            if (text.isEmpty()) {
                XToast.showToast("请输入" + mLabel);
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(mExtra, text));
            finish();
        });
        root.addView(title);
        root.addView(edit);
        root.addView(save);
        setContentView(root);
    }
}
