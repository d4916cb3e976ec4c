/*
 * Shows the game's player panel in the shared room_plain layout, with the visible no-data text and
 * a close button. It holds no state and loads nothing.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.RoomInfoEntity;

/** The players of the room's game. */
public class GameOnlinePlayerDialog extends DialogFragment {
    /**
     * The fragment manager re-creates the panel with this constructor; with no fields, nothing is
     * lost.
     */
    public GameOnlinePlayerDialog() {
    }

    public GameOnlinePlayerDialog(RoomInfoEntity roomInfo) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view comes from the given inflater and is not attached here; the dialog adds it.
        View view = inflater.inflate(R.layout.dialog_room_plain, container, false);
        ((TextView) view.findViewById(R.id.room_plain_title)).setText(R.string.room_game_players);
        TextView content = view.findViewById(R.id.room_plain_content);
        content.setText(R.string.room_no_data);
        content.setVisibility(View.VISIBLE);
        view.findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
