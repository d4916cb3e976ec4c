/*
 * Gives WalletListFragment a page source and a row binder for finance records. load calls
 * BankApi.getFinanceRecords with the walletType and tab arguments, and convert writes the title,
 * the creation time and the signed amount into the record row.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.calrorix.hh.base.net.model.FinanceRecordEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import api.ApiFactory;
import io.reactivex.Observable;
import api.BankApi;

import x.lib.retrofit.ResultEntity;

/** The records of one wallet kind: tab 0 what went out, tab 1 what came in. */
public class FinanceRecordFragment extends WalletListFragment<FinanceRecordEntity> {

    public static Fragment newInstance(int tab, int walletType) {
        FinanceRecordFragment fragment = new FinanceRecordFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        args.putInt("walletType", walletType);
        fragment.setArguments(args);
        return fragment;
    }

    public FinanceRecordFragment() {
        // Passes false to the base constructor, while the backpack tabs pass true.
        super(false);
    }

    @Override
    protected Observable<ResultEntity<ListEntity<FinanceRecordEntity>>> load() {
        // walletType goes first and tab second.
        return ApiFactory.create(BankApi.class).getFinanceRecords(getArguments().getInt("walletType"), getArguments().getInt("tab"));
    }

    @Override
    protected void convert(BaseViewHolder holder, FinanceRecordEntity item) {
        // Creation time is epoch milliseconds formatted to the minute. Only positive amounts get a
        // "+": 50 shows "+50", -20 keeps its own "-20", and 0 shows "0".
        holder.setText(R.id.record_title, item.getTitle())
                .setText(R.id.record_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getCreateTime())))
                .setText(R.id.record_amount, (item.getAmount() > 0 ? "+" : "") + item.getAmount());
    }
}
