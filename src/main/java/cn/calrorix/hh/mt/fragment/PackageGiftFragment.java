package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.GiftEntity;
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

/** The backpack's gifts tab: the gifts the user owns, with how many. */
public class PackageGiftFragment extends BaseFragment {
    private BaseQuickAdapter<BagItem<GiftEntity>, BaseViewHolder> mAdapter;

    public static Fragment newInstance() {
        return new PackageGiftFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = mView.findViewById(R.id.wallet_list);
        list.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<BagItem<GiftEntity>, BaseViewHolder>(R.layout.item_wallet_record) {
            @Override
            protected void convert(BaseViewHolder holder, BagItem<GiftEntity> item) {
                holder.setText(R.id.record_title, item.getItem().getGiftName())
                        .setText(R.id.record_time, String.valueOf(item.getItem().getGiftPrice()))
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
        RequestHelper.request(mContext, ApiFactory.create(PropsApi.class).getPackageGifts())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<GiftEntity>>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BagItem<GiftEntity>>> entity) {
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
