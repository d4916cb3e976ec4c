/*
 * Binds gift-record rows: the receiver's and the sender's avatars, the receiver's name, and one
 * line built from the sender's name and the gift name.
 */
package cn.calrorix.hh.mt.adapter;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.calrorix.hh.base.net.model.GiftListEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/** The record of a room's gift list: who sent which gift to whom (both avatars open the profile). */
public class GiftListRecordAdapter extends BaseQuickAdapter<GiftListEntity, BaseViewHolder> {
    public GiftListRecordAdapter() {
        super(R.layout.item_gift_list_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftListEntity item) {
        // The receiver's avatar goes into iv_avatar and the sender's into iv_send_avatar, so
        // swapping these ids swaps the two people.
        ImageLoader.load(item.getReceiverUserAvatar(), holder.getView(R.id.iv_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        ImageLoader.load(item.getSenderUserAvatar(), holder.getView(R.id.iv_send_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.gift_record_receiver, item.getReceiverUserName());
        // Sender name and gift name fill, in that order, the two arguments of the
        // room_gift_record_sender format.
        holder.setText(R.id.gift_record_sender, getContext().getString(R.string.room_gift_record_sender, item.getSenderUserName(), item.getGiftName()));
    }
}
