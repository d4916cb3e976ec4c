/*
 * Wraps the included entry view. setEntry rebuilds a row of TextViews from the entrances, and
 * setEntryBanner feeds the room covers to a ConvenientBanner. Both report clicks to one
 * OnClickListener, which is read at click time, so it can be set before or after the data. The
 * caller starts and stops the banner's auto-scroll with startTurning and stopTurning.
 */
package cn.calrorix.hh.mt.widget.include;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.net.model.EnterEntity;
import cn.calrorix.hh.base.net.model.HomeSuggestEntity;
import cn.calrorix.hh.base.net.model.RoomSuggestEntity;
import cn.calrorix.hh.mt.widget.banner.ImageHolderView;
import x.lib.base.include.XBaseInclude;

/**
 * The home hall's entry modules (layout include_entry): a row of entrances (each opens its module)
 * and a banner of suggested rooms (each opens its room).
 */
public class IncludeEntry extends XBaseInclude {
    private final ConvenientBanner mBanner;
    private final LinearLayout mEntries;
    /**
     * Null until set; clicks before then do nothing.
     */
    private OnClickListener mListener;

    public IncludeEntry(View parent, int id) {
        super(parent, id);
        mBanner = mView.findViewById(R.id.include_entry_banner);
        mEntries = mView.findViewById(R.id.include_entry_list);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /** The entrances, one text each, in the order given. */
    public void setEntry(List<HomeSuggestEntity> list) {
        // Clears the old entrances, so a repeat call replaces the row.
        mEntries.removeAllViews();
        for (HomeSuggestEntity entry : list) {
            TextView tv = new TextView(mContext);
            tv.setText(entry.getEntranceName());
            // These padding values are pixels, not dp.
            tv.setPadding(24, 16, 24, 16);
            tv.setOnClickListener(v -> {
                if (mListener != null) mListener.onEntryListener(entry);
            });
            mEntries.addView(tv);
        }
    }

    /** The suggested rooms' covers; the banner hides without any. */
    public void setEntryBanner(List<RoomSuggestEntity> list) {
        if (list == null || list.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        List<String> covers = new ArrayList<>();
        for (RoomSuggestEntity room : list) covers.add(room.getRoomCover());
        mBanner.setVisibility(View.VISIBLE);
        // One cover doesn't loop; two or more do.
        mBanner.setCanLoop(list.size() > 1);
        mBanner.setPages(ImageHolderView::new, covers).setOnItemClickListener(position -> {
            // The bound check ignores a position past the end of the list captured by this call.
            if (mListener != null && position < list.size()) mListener.onBannerListener(list.get(position));
        });
    }

    public void startTurning() {
        // Waits 4000 ms between pages.
        mBanner.startTurning(4000);
    }

    public void stopTurning() {
        mBanner.stopTurning();
    }

    public interface OnClickListener {
        void onBannerListener(RoomSuggestEntity data);

        void onEntryListener(EnterEntity data);
    }
}
