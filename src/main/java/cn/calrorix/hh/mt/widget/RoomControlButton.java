package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.huayinyin.R;

/** A round room button with a text (leave the seat, the queue for a seat, the love stage); the queue button also shows its count. */
public class RoomControlButton extends AppCompatTextView {
    private int mNumber;

    public RoomControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setBackgroundResource(R.drawable.bg_room_control);
    }

    public void setColText(String text) {
        setText(text);
    }

    /** The count shown with the text (the queue's length). */
    public void setColNumber(int number) {
        mNumber = number;
        setContentDescription(String.valueOf(number));
    }
}
