/*
 * Binds each gift in the given list to an item_send_gift row: the icon loaded through ImageLoader
 * with the room gift drawable as placeholder, the name, and the price formatted by a string
 * resource. The list is stored as given and read on each bind and count, so changes to it appear
 * only after the adapter is notified.
 */
package cn.calrorix.hh.mt.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import java.util.List;

import cn.calrorix.hh.base.net.model.GiftListEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/** The gifts of a room's gift list in the gallery: icon, name and price. */
public class SendGiftAdapter extends RecyclerView.Adapter<SendGiftAdapter.Holder> {
    private final Context mContext;
    /**
     * The caller's list is the data itself and must not be null, since its size is read directly.
     */
    private final List<GiftListEntity> mGifts;

    public SendGiftAdapter(Context context, List<GiftListEntity> gifts) {
        mContext = context;
        mGifts = gifts;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves adding it to RecyclerView.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_send_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GiftListEntity gift = mGifts.get(position);
        ImageLoader.load(gift.getGiftIcon(), holder.icon, ImageLoader.placeholder(R.drawable.icon_room_gift));
        holder.name.setText(gift.getGiftName());
        // The price is the format argument of room_gift_price, so that string decides how it is
        // written.
        holder.price.setText(mContext.getString(R.string.room_gift_price, gift.getGiftPrice()));
    }

    @Override
    public int getItemCount() {
        return mGifts.size();
    }

    /**
     * Looks up the three views once per row, so binding does not search the view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView price;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.send_gift_icon);
            name = view.findViewById(R.id.send_gift_name);
            price = view.findViewById(R.id.send_gift_price);
        }
    }
}
