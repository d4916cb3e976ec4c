package cn.calrorix.hh.game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.huayinyin.R;

/** A room game opened over the room (its id and the player); the game itself runs in the game vendor's view, closed with {@link #closeGame()}. */
public class GameFragment extends Fragment {
    private boolean mClosed;

    public GameFragment newInstance(String userId, Long gameId, String roomId) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putLong("gameId", gameId == null ? 0 : gameId);
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText(getString(R.string.room_game_loading, requireArguments().getLong("gameId")));
        return view;
    }

    /** Ends the game. */
    public void closeGame() {
        mClosed = true;
    }
}
