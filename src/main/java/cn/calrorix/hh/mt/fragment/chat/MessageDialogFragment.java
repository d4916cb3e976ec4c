package cn.calrorix.hh.mt.fragment.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.huayinyin.R;

/** The user's private messages panel opened from a room's bottom bar. */
public class MessageDialogFragment extends DialogFragment {
    public static MessageDialogFragment newInstance() {
        return new MessageDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_plain, container, false);
        ((TextView) view.findViewById(R.id.room_plain_title)).setText(R.string.room_messages);
        TextView content = view.findViewById(R.id.room_plain_content);
        content.setVisibility(View.VISIBLE);
        content.setText(R.string.room_messages_open);
        view.findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
