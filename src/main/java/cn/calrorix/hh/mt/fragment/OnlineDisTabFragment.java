/*
 * Shows a plain dialog with a fixed title, a fixed no-data message and an OK button that dismisses
 * it. The view is inflated from dialog_room_plain and filled from string resources; nothing is
 * fetched.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.huayinyin.R;

/** The room's dispatch orders (players taking orders in the room), opened from the room's dispatch icon. */
public class OnlineDisTabFragment extends DialogFragment {
    /**
     * Stores roomId in the arguments under "roomId".
     */
    public static OnlineDisTabFragment newInstance(String roomId) {
        OnlineDisTabFragment fragment = new OnlineDisTabFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_room_plain, container, false);
        ((TextView) view.findViewById(R.id.room_plain_title)).setText(R.string.room_dis_order);
        TextView content = view.findViewById(R.id.room_plain_content);
        content.setText(R.string.room_no_data);
        // Visibility is set explicitly so the message shows whatever the layout's default is.
        content.setVisibility(View.VISIBLE);
        view.findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
