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

/** The room's name, edited: the new name goes back to the room manager (extra "name"). */
public class SetRoomNameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("房间名称");
        EditText edit = new EditText(this);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        edit.setText(getIntent().getStringExtra("name"));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            String text = edit.getText().toString().trim();
            if (text.isEmpty()) {
                XToast.showToast("请输入房间名称");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("name", text));
            finish();
        });
        root.addView(title);
        root.addView(edit);
        root.addView(save);
        setContentView(root);
    }
}
