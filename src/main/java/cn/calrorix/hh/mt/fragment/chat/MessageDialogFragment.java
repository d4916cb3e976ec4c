package cn.calrorix.hh.mt.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.calrorix.hh.mt.widget.dialog.BottomDialogFragment;

import com.android.huayinyin.R;

/** The user's private messages panel opened from a room's bottom bar. */
public class MessageDialogFragment extends BottomDialogFragment {
    public static MessageDialogFragment newInstance() {
        return new MessageDialogFragment();
    }

    @Override
    protected int windowHeight() {
        return getResources().getDisplayMetrics().heightPixels / 2;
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
