/*
 * A horizontal top bar inflated from a layout, whose setters return the bar so calls chain, as in
 * setTitle(t).setId(no).setCollect(true). Its tappable parts report to one listener: the favourite
 * icon, the heat text, the rule, the tag and the more icon. The favourite state lives in mCollect;
 * a tap asks for the opposite state, and only setCollect changes it.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.ButterKnife;
import cn.calrorix.hh.base.net.model.AudioRankEntity;
import cn.calrorix.hh.base.weight.MarqueeTextView;

import com.android.huayinyin.R;

/**
 * The room's top bar: name, lock, tag, ID, heat and the week's rank, rule, favourite and more; its
 * clicks go to the room screen's {@link OnClickListener}.
 */
public class RoomTopLayout extends LinearLayout {
    ImageView mLocked;
    MarqueeTextView mTitle;
    TextView mTag;
    TextView mID;
    TextView mNO;
    TextView mRule;
    ImageView mMore;
    ImageView mCollection;
    /**
     * Mirrors the favourite icon and is changed only by setCollect.
     */
    private boolean mCollect;
    private OnClickListener mListener;

    /** What the bar's parts open. */
    public interface OnClickListener {
        void onCollect(boolean collect);

        void onUser();

        void onRule();

        void onRank();

        void onMore();
    }

    public RoomTopLayout(Context context) {
        this(context, null);
    }

    public RoomTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.layout_room_top, this);
        ButterKnife.bind(this);
        mCollection.setOnClickListener(v -> {
            // Passes the wanted state, not the current one, so while collected a tap asks for
            // false.
            if (mListener != null) mListener.onCollect(!mCollect);
        });
        // The heat text opens the user list, while the tag below opens the rank.
        mNO.setOnClickListener(v -> {
            if (mListener != null) mListener.onUser();
        });
        mRule.setOnClickListener(v -> {
            if (mListener != null) mListener.onRule();
        });
        mTag.setOnClickListener(v -> {
            if (mListener != null) mListener.onRank();
        });
        mMore.setOnClickListener(v -> {
            if (mListener != null) mListener.onMore();
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public RoomTopLayout setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * Overloads View.setId(int) with a String and only sets the shown text, so "1234" shows as
     * ID:1234.
     */
    public RoomTopLayout setId(String roomNo) {
        mID.setText("ID:" + roomNo);
        return this;
    }

    public RoomTopLayout setTag(String tag) {
        mTag.setText(tag);
        return this;
    }

    public RoomTopLayout setLockVisibility(boolean locked) {
        mLocked.setVisibility(locked ? VISIBLE : GONE);
        return this;
    }

    public RoomTopLayout setCollect(boolean collect) {
        mCollect = collect;
        mCollection.setImageResource(collect ? R.drawable.icon_room_collected : R.drawable.icon_room_collect);
        return this;
    }

    /** The room's heat, shown where the members open their list. */
    public RoomTopLayout setHot(Long heat) {
        // A null heat shows as 0.
        return setHotValue(String.valueOf(heat == null ? 0 : heat));
    }

    public RoomTopLayout setHotValue(String heat) {
        mNO.setText(heat);
        return this;
    }

    public RoomTopLayout setRule(boolean show) {
        mRule.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /** The rank tag shows once the week has senders (or the room has a tag). */
    public void setRankWeek(List<AudioRankEntity> week) {
        // A null or empty week keeps the tag only when it already has text, and any sender makes
        // it visible. An empty week with no tag text hides it.
        mTag.setVisibility(week == null || week.isEmpty() ? (mTag.getText().length() > 0 ? VISIBLE : GONE) : VISIBLE);
    }
}
