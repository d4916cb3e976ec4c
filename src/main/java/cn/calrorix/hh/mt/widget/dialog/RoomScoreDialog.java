package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.mt.adapter.ScoreAdapter;

/** The heart values a seat user got from each member (the blind-date room's score card); a tap on a row hands its member to the callback. */
public class RoomScoreDialog extends Dialog {
    private final List<ScoreEntity> mScores;
    private DataCallback<ScoreEntity> mCallback;

    private RoomScoreDialog(Context context, List<ScoreEntity> scores) {
        super(context, R.style.x_bottom_dialog);
        mScores = scores == null ? new ArrayList<>() : scores;
        setContentView(R.layout.dialog_room_score);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        RecyclerView list = findViewById(R.id.score_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        ScoreAdapter adapter = new ScoreAdapter(mScores);
        adapter.setOnItemClickListener((a, v, position) -> {
            if (mCallback != null && position < mScores.size()) mCallback.data(mScores.get(position));
        });
        list.setAdapter(adapter);
    }

    public static RoomScoreDialog getInstance(Context context, List<ScoreEntity> scores) {
        return new RoomScoreDialog(context, scores);
    }

    public RoomScoreDialog setTitle(String title) {
        ((TextView) findViewById(R.id.score_title)).setText(title);
        return this;
    }

    public RoomScoreDialog setCallback(DataCallback<ScoreEntity> callback) {
        mCallback = callback;
        return this;
    }
}
