package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.huayinyin.R;

/** A user's number: the pretty number (靓号) with its level's badge, or the plain ID. */
public class PrettyNumber extends AppCompatTextView {
    public PrettyNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(11);
    }

    /** The pretty number and its level (higher levels stand out); withLabel prefixes "靓号". */
    public void setUserNiceNo(String niceNo, int level, boolean withLabel) {
        setText(withLabel ? getContext().getString(R.string.room_nice_no, niceNo) : niceNo);
        setTextColor(level > 0 ? 0xFFFFB300 : 0xFF999999);
        setBackgroundResource(R.drawable.bg_room_nice_no);
    }

    /** The plain ID; withLabel prefixes "ID:". */
    public void setTextID(String userNo, boolean withLabel) {
        setText(withLabel ? "ID:" + userNo : userNo);
        setTextColor(0xFF999999);
        setBackground(null);
    }
}
