package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.PackageHistoryEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import api.ApiFactory;
import api.PropsApi;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/** A backpack history tab, named by its title (the backpack's tabs, in order): what came in and went out. */
public class PackageHistoryFragment extends BaseFragment {
    private BaseQuickAdapter<PackageHistoryEntity, BaseViewHolder> mAdapter;

    /** The backpack's tabs in order: the index is the history category (0 gifts, else the props type). */
    private static final int[] TABS = {R.string.tab_gift, R.string.tab_prop, R.string.tab_mount, R.string.tab_medal, R.string.tab_head,
            R.string.tab_bubble, R.string.tab_material, R.string.tab_sound_waves, R.string.tab_approach};

    public static Fragment newInstance(String title) {
        PackageHistoryFragment fragment = new PackageHistoryFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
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
        mAdapter = new BaseQuickAdapter<PackageHistoryEntity, BaseViewHolder>(R.layout.item_wallet_record) {
            @Override
            protected void convert(BaseViewHolder holder, PackageHistoryEntity item) {
                holder.setText(R.id.record_title, item.getName() + "  " + item.getRemark())
                        .setText(R.id.record_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getCreateTime())))
                        .setText(R.id.record_amount, (item.getQuantity() > 0 ? "+" : "") + item.getQuantity());
            }
        };
        list.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, ApiFactory.create(PropsApi.class).getBagHistory(category()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<PackageHistoryEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<PackageHistoryEntity>> entity) {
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

    private int category() {
        String title = getArguments().getString("title");
        for (int i = 0; i < TABS.length; i++) {
            if (getString(TABS[i]).equals(title)) return i;
        }
        return 0;
    }
}
