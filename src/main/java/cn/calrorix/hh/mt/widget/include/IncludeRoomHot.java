/*
 * Binds one room entity to a hot-room tile and passes taps on the tile to a listener together with
 * that room. setRoomInfo stores the room and fills in its name, heat and cover. The click handler
 * set in the constructor reads the stored room, so a tap before the first setRoomInfo, or before a
 * listener is set, does nothing.
 */
package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import x.lib.base.include.XBaseInclude;

/** One large tile of the hot rooms' header (layout include_room_hot): cover, name, heat; a tap opens it. */
public class IncludeRoomHot extends XBaseInclude {
    private RoomPageEntity mRoom;
    private OnClickListener mListener;

    public IncludeRoomHot(View parent, int id) {
        super(parent, id);
        mView.setOnClickListener(v -> {
            if (mRoom != null && mListener != null) mListener.onClick(mRoom);
        });
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public IncludeRoomHot setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * room must not be null, since its getters are called without a check; a null heat shows as
     * "0", and the logo is passed to ImageLoader as the cover's placeholder.
     */
    public void setRoomInfo(RoomPageEntity room) {
        mRoom = room;
        ((TextView) mView.findViewById(R.id.include_room_name)).setText(room.getRoomName());
        ((TextView) mView.findViewById(R.id.include_room_heat)).setText(room.getRoomHeat() == null ? "0" : room.getRoomHeat());
        ImageLoader.load(room.getRoomCover(), (ImageView) mView.findViewById(R.id.include_room_cover), ImageLoader.placeholder(R.mipmap.ic_logo));
    }

    public interface OnClickListener {
        void onClick(RoomPageEntity room);
    }
}
