package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.huayinyin.R;

/** The red packets waiting on a seat: a red badge with their number, hidden when there are none; a tap grabs one. */
public class SeatRedPack extends AppCompatTextView {
    public SeatRedPack(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setBackgroundResource(R.drawable.bg_room_red_pack);
        setVisibility(GONE);
    }

    public void show(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** The smaller badge of the small seats. */
    public void setSmallRedPack() {
        setTextSize(8);
    }
}
