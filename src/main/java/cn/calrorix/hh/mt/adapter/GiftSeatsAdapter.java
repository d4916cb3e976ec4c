/*
 * Binds the seats offered as gift receivers: avatar, seat number and occupant name. The seat's
 * is_check flag marks the chosen one by selection state and background.
 */
package cn.calrorix.hh.mt.adapter;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ImageLoader;

/** The seat users to choose from in the gift-list dialog: avatar, seat and name; the chosen one is marked. */
public class GiftSeatsAdapter extends BaseQuickAdapter<SeatInfo, BaseViewHolder> {
    public GiftSeatsAdapter() {
        super(R.layout.item_gift_seat);
    }

    @Override
    protected void convert(BaseViewHolder holder, SeatInfo seat) {
        // An empty seat passes a null avatar and shows an empty name, so the row still binds
        // without the user.
        ImageLoader.load(seat.getUser() == null ? null : seat.getUser().getUserAvatar(), holder.getView(R.id.gift_seat_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.gift_seat_no, getContext().getString(R.string.room_online_seat, seat.getSeatNo()));
        holder.setText(R.id.gift_seat_name, seat.getUser() == null ? "" : seat.getUser().getUserName());
        // Both the selected state and the background follow is_check on every bind; the 0 resource
        // clears the marker, so a recycled row does not stay checked.
        holder.getView(R.id.gift_seat_avatar).setSelected(seat.is_check());
        holder.setBackgroundResource(R.id.gift_seat_avatar, seat.is_check() ? R.drawable.bg_gift_seat_checked : 0);
    }
}
