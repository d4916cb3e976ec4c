/*
 * Shows a seat user's score card. The first TOP givers appear as ranked rows in a header, and the
 * rest go to a ScoreAdapter list padded with blank entries to at least ten rows. A tap on a header
 * row or on a list row that holds a real score passes that ScoreEntity to the callback; blank rows
 * do nothing.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.mt.adapter.ScoreAdapter;

/** The heart values a seat user got from each member (the blind-date room's score card); a tap on a row hands its member to the callback. */
public class RoomScoreDialog extends BottomDialogFragment {
    /**
     * Number of givers shown in the header instead of the list.
     */
    private static final int TOP = 2;
    private List<ScoreEntity> mScores = new ArrayList<>();
    private String mTitle;
    private DataCallback<ScoreEntity> mCallback;
    /**
     * Must be a FragmentActivity, because show() casts it to get the fragment manager.
     */
    private Context mHost;

    public static RoomScoreDialog getInstance(Context context, List<ScoreEntity> scores) {
        RoomScoreDialog dialog = new RoomScoreDialog();
        dialog.mHost = context;
        if (scores != null) dialog.mScores = scores;
        return dialog;
    }

    public RoomScoreDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /** Shows it over the screen it was made for. */
    public void show() {
        // Shows the dialog under the tag "score"; a context that is not a FragmentActivity throws
        // ClassCastException here.
        show(((androidx.fragment.app.FragmentActivity) mHost).getSupportFragmentManager(), "score");
    }

    public RoomScoreDialog setCallback(DataCallback<ScoreEntity> callback) {
        mCallback = callback;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_score, container, false);
        ((TextView) view.findViewById(R.id.score_title)).setText(mTitle);
        RecyclerView list = view.findViewById(R.id.score_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // the first two givers head the card; the list ranks the next ten (ScoreAdapter's ten rows, from 3)
        LinearLayout top = view.findViewById(R.id.score_top);
        // Fewer than TOP scores give fewer header rows: one score gives a single row ranked 1, and
        // none gives an empty header.
        for (int i = 0; i < Math.min(TOP, mScores.size()); i++) {
            ScoreEntity score = mScores.get(i);
            TextView row = (TextView) inflater.inflate(R.layout.item_room_plain_row, top, false);
            row.setText(getString(R.string.room_score_top, i + 1, score.getUserName(), score.getAssistScore()));
            row.setOnClickListener(v -> {
                if (mCallback != null) mCallback.data(score);
            });
            top.addView(row);
        }
        // Takes everything after the header and fills it with blank ScoreEntity objects up to ten.
        // With 5 scores, rest holds scores 3 to 5 plus 7 blanks, making 10 rows. With 15 scores,
        // it holds 13 and adds none.
        List<ScoreEntity> rest = new ArrayList<>(mScores.subList(Math.min(TOP, mScores.size()), mScores.size()));
        while (rest.size() < 10) rest.add(new ScoreEntity());
        ScoreAdapter adapter = new ScoreAdapter(rest);
        adapter.setOnItemClickListener((a, v, position) -> {
            // Shifts the list position by TOP to reach the real score, and skips blank rows. With
            // 5 scores, position 3 maps to 5, which is not below 5, so no callback fires.
            if (mCallback != null && position + TOP < mScores.size()) mCallback.data(mScores.get(position + TOP));
        });
        list.setAdapter(adapter);
        return view;
    }
}
