/*
 * Maps the tab title back to a history category and loads that history from
 * PropsApi.getBagHistory. The category is found by comparing the title with the localised names in
 * TABS. Each row shows the name and remark, the time to the minute and the signed change in
 * quantity.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.calrorix.hh.base.net.model.PackageHistoryEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import api.ApiFactory;
import io.reactivex.Observable;
import api.PropsApi;

import x.lib.retrofit.ResultEntity;

/** A backpack history tab, named by its title (the backpack's tabs, in order): what came in and went out. */
public class PackageHistoryFragment extends WalletListFragment<PackageHistoryEntity> {

    /** The backpack's tabs in order: the index is the history category (0 gifts, else the props type). */
    private static final int[] TABS = {R.string.tab_gift, R.string.tab_prop, R.string.tab_mount, R.string.tab_medal, R.string.tab_head,
            R.string.tab_bubble, R.string.tab_material, R.string.tab_sound_waves, R.string.tab_approach};

    /**
     * The tab is passed as its display title, not as an index; category() turns it back into an
     * index.
     */
    public static Fragment newInstance(String title) {
        PackageHistoryFragment fragment = new PackageHistoryFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public PackageHistoryFragment() {
        super(true);
    }

    @Override
    protected Observable<ResultEntity<ListEntity<PackageHistoryEntity>>> load() {
        return ApiFactory.create(PropsApi.class).getBagHistory(category());
    }

    @Override
    protected void convert(BaseViewHolder holder, PackageHistoryEntity item) {
        // Name and remark are separated by two spaces.
        holder.setText(R.id.record_title, item.getName() + "  " + item.getRemark())
                .setText(R.id.record_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getCreateTime())))
                .setText(R.id.record_amount, (item.getQuantity() > 0 ? "+" : "") + item.getQuantity());
    }

    /**
     * Searches TABS in order: a title equal to getString(R.string.tab_mount) gives 2. A title that
     * matches no tab falls back to 0, the gifts category.
     */
    private int category() {
        String title = getArguments().getString("title");
        for (int i = 0; i < TABS.length; i++) {
            // The comparison uses localised strings, so the title must come from the same
            // resources in the same locale; a null title never matches.
            if (getString(TABS[i]).equals(title)) return i;
        }
        return 0;
    }
}
