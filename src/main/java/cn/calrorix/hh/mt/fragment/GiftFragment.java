/*
 * Renders one gift page as a grid and keeps single selection as a flag on the GiftEntity objects
 * themselves (set_checked). createView builds the adapter, fills it through refresh and then
 * selects the gift matching mCheckedGiftId, if any. select checks only the tapped gift, redraws
 * and notifies the listener. clearSelection and clearAll let the owning panel reset the page.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/**
 * One page of the gift panel: a grid of gifts (mode 3: the gifts in the bag, with their
 * quantities). Tapping a gift selects it, alone, and tells the panel.
 */
public class GiftFragment extends BaseFragment {
    /**
     * Only this mode adds quantities to the names and reads from GiftManager; every other mode
     * uses the gifts passed in.
     */
    private static final int MODE_PACKAGE = 3;
    private List<GiftEntity> mGifts;
    private int mMode;
    private int mColumns;
    /**
     * Compared by equals with each gift id once, right after the first fill.
     */
    private String mCheckedGiftId;
    /**
     * Optional; select calls it only when it is set.
     */
    private GiftSelectListener mListener;
    private BaseQuickAdapter<GiftEntity, BaseViewHolder> mAdapter;

    public interface GiftSelectListener {
        void onGiftSelect(GiftEntity giftEntity);
    }

    /** gifts: the page's gifts (null for the bag); position: the page; checkedGiftId: a gift to select first. */
    public static GiftFragment newInstance(List<GiftEntity> gifts, int mode, int columns, int position, String checkedGiftId) {
        GiftFragment fragment = new GiftFragment();
        // State is kept in plain fields rather than arguments, so it has to be set before
        // createView runs.
        fragment.mGifts = gifts;
        fragment.mMode = mode;
        fragment.mColumns = columns;
        fragment.mCheckedGiftId = checkedGiftId;
        return fragment;
    }

    public GiftFragment setGiftSelectListener(GiftSelectListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = mView.findViewById(R.id.gift_fragment_recycler);
        // Math.max keeps the span count at least 1, because GridLayoutManager rejects 0 or a
        // negative number.
        recycler.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, mColumns)));
        mAdapter = new BaseQuickAdapter<GiftEntity, BaseViewHolder>(R.layout.item_gift) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GiftEntity gift) {
                ImageLoader.load(gift.getGiftIcon(), holder.getView(R.id.item_gift_icon));
                holder.setText(R.id.item_gift_name, mMode == MODE_PACKAGE ? gift.getGiftName() + " x" + gift.getQuantity() : gift.getGiftName());
                holder.setText(R.id.item_gift_price, String.valueOf(gift.getGiftPrice()));
                // Selection is read from the entity's flag, so it stays correct when rows are
                // rebound while scrolling.
                holder.itemView.setSelected(gift.is_checked());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> select(mAdapter.getItem(position)));
        recycler.setAdapter(mAdapter);
        refresh();
        // Runs after refresh so the data is present. If several gifts share the id, each one calls
        // select, the last match stays checked and the listener fires once per match.
        for (GiftEntity gift : mAdapter.getData()) {
            if (mCheckedGiftId != null && mCheckedGiftId.equals(gift.getGiftId())) select(gift);
        }
    }

    private void select(GiftEntity gift) {
        // Uses identity, not the id: only this exact object stays checked, and every other gift is
        // cleared, even one with the same id.
        for (GiftEntity g : mAdapter.getData()) g.set_checked(g == gift);
        // The whole list is redrawn because the previously checked row can be anywhere.
        mAdapter.notifyDataSetChanged();
        if (mListener != null) mListener.onGiftSelect(gift);
    }

    /** Shows the gifts again (the bag as it is now). */
    public void refresh() {
        // Before createView there is no adapter and the call does nothing.
        if (mAdapter != null) {
            // Bag mode reads the manager's package list on every call, so quantities are current.
            // A null mGifts gives an empty page. The new ArrayList copies the list, but the
            // GiftEntity objects inside are the same ones, so their checked flags are shared.
            mAdapter.setList(new ArrayList<>(mMode == MODE_PACKAGE ? GiftManager.getInstance().getPackageList()
                    : mGifts == null ? new ArrayList<>() : mGifts));
        }
    }

    public void clearSelection() {
        // Does nothing before the view is created.
        if (mAdapter == null) return;
        for (GiftEntity g : mAdapter.getData()) g.set_checked(false);
        mAdapter.notifyDataSetChanged();
    }

    /** Everything on the page was sent: the page is empty. */
    public void clearAll() {
        // Replaces the data with a fresh empty list; the next refresh fills it again.
        if (mAdapter != null) mAdapter.setList(new ArrayList<>());
    }
}
