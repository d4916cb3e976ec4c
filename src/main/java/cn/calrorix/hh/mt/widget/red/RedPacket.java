package cn.calrorix.hh.mt.widget.red;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.huayinyin.R;

/** One red packet of a rain; redId is the room's packet it grabs, -1 for the platform's free rain. */
public class RedPacket extends AppCompatImageView {
    public long redId;

    public RedPacket(Context context, long redId) {
        super(context);
        this.redId = redId;
        setImageResource(R.drawable.icon_room_red_packet);
    }
}
