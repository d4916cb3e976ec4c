/*
 * Gives WalletListFragment the backpack props of one type. load sends propsType to
 * PropsApi.getBagProps as a string, and convert shows the prop name, its exchange price in the
 * time slot and the owned count.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import io.reactivex.Observable;
import api.PropsApi;

import x.lib.retrofit.ResultEntity;

/** A backpack props tab (its position is the props type): the props the user owns, with how many. */
public class PackagePropFragment extends WalletListFragment<BagItem<PropsEntity>> {

    /**
     * Kept as an int in the arguments and turned into a string only when the request is made.
     */
    public static Fragment newInstance(int propsType) {
        PackagePropFragment fragment = new PackagePropFragment();
        Bundle args = new Bundle();
        args.putInt("propsType", propsType);
        fragment.setArguments(args);
        return fragment;
    }

    public PackagePropFragment() {
        super(true);
    }

    @Override
    protected Observable<ResultEntity<ListEntity<BagItem<PropsEntity>>>> load() {
        // For example, props type 3 is sent as "3".
        return ApiFactory.create(PropsApi.class).getBagProps(String.valueOf(getArguments().getInt("propsType")));
    }

    @Override
    protected void convert(BaseViewHolder holder, BagItem<PropsEntity> item) {
        // The time text view holds the exchange price here, as the price slot of the row.
        holder.setText(R.id.record_title, item.getItem().getPropsName())
                .setText(R.id.record_time, item.getItem().getPropsExPrice())
                .setText(R.id.record_amount, "x" + item.getQuantity());
    }
}
