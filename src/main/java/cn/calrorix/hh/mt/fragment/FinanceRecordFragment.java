package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.FinanceRecordEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/** The records of one wallet kind: tab 0 what went out, tab 1 what came in. */
public class FinanceRecordFragment extends BaseFragment {
    private BaseQuickAdapter<FinanceRecordEntity, BaseViewHolder> mAdapter;

    public static Fragment newInstance(int tab, int walletType) {
        FinanceRecordFragment fragment = new FinanceRecordFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        args.putInt("walletType", walletType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = mView.findViewById(R.id.wallet_list);
        list.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<FinanceRecordEntity, BaseViewHolder>(R.layout.item_wallet_record) {
            @Override
            protected void convert(BaseViewHolder holder, FinanceRecordEntity item) {
                holder.setText(R.id.record_title, item.getTitle())
                        .setText(R.id.record_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getCreateTime())))
                        .setText(R.id.record_amount, (item.getAmount() > 0 ? "+" : "") + item.getAmount());
            }
        };
        list.setAdapter(mAdapter);
        init();
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getFinanceRecords(getArguments().getInt("walletType"), getArguments().getInt("tab")))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<FinanceRecordEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<FinanceRecordEntity>> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        mAdapter.setList(entity.getData().getList());
                        mView.findViewById(R.id.wallet_empty).setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
