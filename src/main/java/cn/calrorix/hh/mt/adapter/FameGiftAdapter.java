/*
 * Shows the steps of an honour as name tiles, fully opaque when complete and faded when not. It
 * uses a plain RecyclerView adapter that keeps its own list. setConfigList replaces the list
 * contents and redraws everything. getData returns that same live list, not a copy.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.FameConfigEntity;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

/** The steps of an honour in the detail's gallery: each step's item, lit once complete. */
public class FameGiftAdapter extends RecyclerView.Adapter<FameGiftAdapter.Holder> {
    private final Context mContext;
    /**
     * Owned list whose contents are replaced on each setConfigList call; the list object itself
     * never changes.
     */
    private final List<FameConfigEntity> mData = new ArrayList<>();
    private int mItemType;

    public FameGiftAdapter(Context context) {
        mContext = context;
    }

    public List<FameConfigEntity> getData() {
        return mData;
    }

    public void setConfigList(List<FameConfigEntity> list, int itemType) {
        mData.clear();
        // A null list clears the tiles instead of throwing.
        if (list != null) mData.addAll(list);
        mItemType = itemType;
        // A full refresh, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_fame_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FameConfigEntity entity = mData.get(position);
        holder.name.setText(entity.getItemName());
        // Incomplete steps are drawn at 40% opacity; alpha is set on every bind so recycled tiles
        // are reset.
        holder.itemView.setAlpha(entity.isComplete() ? 1f : 0.4f);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the name view so binding avoids a findViewById per row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_fame_gift_name);
        }
    }
}
