/*
 * A panel, hidden until show is called, that lists ranked rooms as tappable rows. Row taps, the
 * full-ranking entry and the close button all go to one Callback. The close button only calls
 * dismiss on the callback and does not hide the panel itself, so the callback does that. setData
 * rebuilds the rows each time.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.List;

import cn.calrorix.hh.base.net.model.HourRankEntity;

/**
 * The hour ranking of rooms shown over the room: each room with its place (a tap goes to it), the
 * way to the full ranking page, and a close button.
 */
public class RankHoursLayout extends LinearLayout {
    public interface Callback {
        void dismiss();

        void onItemClick(HourRankEntity entity);

        void onCurRankClick();
    }

    private Callback mCallback;
    private final LinearLayout mList;
    private final View mCurRank;

    public RankHoursLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_rank_hours, this, true);
        mList = findViewById(R.id.rank_hours_list);
        mCurRank = findViewById(R.id.rank_hours_current);
        // The click handlers read mCallback at tap time, so taps before setCallback do nothing and
        // a later setCallback still takes effect.
        mCurRank.setOnClickListener(v -> {
            if (mCallback != null) mCallback.onCurRankClick();
        });
        findViewById(R.id.rank_hours_close).setOnClickListener(v -> {
            if (mCallback != null) mCallback.dismiss();
        });
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setData(List<HourRankEntity> ranks) {
        mList.removeAllViews();
        // A null list leaves the panel empty rather than keeping the old rows.
        if (ranks == null) return;
        for (HourRankEntity rank : ranks) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_room_plain_row, mList, false);
            // A room with no name shows its id instead; rank 2 with a null name and id 88 is
            // formatted from 2 and 88.
            row.setText(getContext().getString(R.string.room_rank_row, rank.getRankNo(), rank.getRoomName() == null ? rank.getRoomId() : rank.getRoomName()));
            // Each row's lambda captures its own entity, so a tap reports the room of that row.
            row.setOnClickListener(v -> {
                if (mCallback != null) mCallback.onItemClick(rank);
            });
            mList.addView(row);
        }
    }

    /** Whether the full ranking page can be opened. */
    public void showCurRank(boolean show) {
        mCurRank.setVisibility(show ? VISIBLE : GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
