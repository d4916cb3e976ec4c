package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.PropsApi;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/** A backpack props tab (its position is the props type): the props the user owns, with how many. */
public class PackagePropFragment extends BaseFragment {
    private BaseQuickAdapter<BagItem<PropsEntity>, BaseViewHolder> mAdapter;

    public static Fragment newInstance(int propsType) {
        PackagePropFragment fragment = new PackagePropFragment();
        Bundle args = new Bundle();
        args.putInt("propsType", propsType);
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
        mAdapter = new BaseQuickAdapter<BagItem<PropsEntity>, BaseViewHolder>(R.layout.item_wallet_record) {
            @Override
            protected void convert(BaseViewHolder holder, BagItem<PropsEntity> item) {
                holder.setText(R.id.record_title, item.getItem().getPropsName())
                        .setText(R.id.record_time, item.getItem().getPropsExPrice())
                        .setText(R.id.record_amount, "x" + item.getQuantity());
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
        RequestHelper.request(mContext, ApiFactory.create(PropsApi.class).getBagProps(String.valueOf(getArguments().getInt("propsType"))))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<PropsEntity>>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BagItem<PropsEntity>>> entity) {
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
