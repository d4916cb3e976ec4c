/*
 * Gives WalletListFragment a source and a row binder for the gifts in the user's backpack. load
 * calls PropsApi.getPackageGifts with no arguments. convert puts the gift name in the title slot,
 * the unit price in the time slot and the owned count, such as "x3", in the amount slot.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import io.reactivex.Observable;
import api.PropsApi;

import x.lib.retrofit.ResultEntity;

/** The backpack's gifts tab: the gifts the user owns, with how many. */
public class PackageGiftFragment extends WalletListFragment<BagItem<GiftEntity>> {

    public static Fragment newInstance() {
        return new PackageGiftFragment();
    }

    public PackageGiftFragment() {
        // Passes true to the base constructor, like the other backpack tabs.
        super(true);
    }

    @Override
    protected Observable<ResultEntity<ListEntity<BagItem<GiftEntity>>>> load() {
        return ApiFactory.create(PropsApi.class).getPackageGifts();
    }

    @Override
    protected void convert(BaseViewHolder holder, BagItem<GiftEntity> item) {
        // Assumes each BagItem carries its gift, because getItem() is used without a null check.
        holder.setText(R.id.record_title, item.getItem().getGiftName())
                .setText(R.id.record_time, String.valueOf(item.getItem().getGiftPrice()))
                .setText(R.id.record_amount, "x" + item.getQuantity());
    }
}
