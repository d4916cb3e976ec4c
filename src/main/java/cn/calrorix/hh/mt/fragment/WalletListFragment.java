/*
 * Base for the wallet and backpack lists. A subclass supplies the request (load) and the row
 * filling (convert), and this class owns the RecyclerView, its adapter and the empty view. The
 * adapter's convert forwards to the subclass. init runs the request, replaces the rows and toggles
 * the empty view. The constructor flag chooses when init runs: once from createView, or on every
 * onResume.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.base.net.model.ListEntity;
import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import io.reactivex.Observable;
import api.RequestHelper;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * A list of the wallet or the backpack (records, gifts, props, history): rows of title, time and
 * amount, loaded from the server, with the empty view when there are none.
 */
public abstract class WalletListFragment<T> extends BaseFragment {
    /**
     * Fixed at construction; decides whether createView or onResume triggers the load, never both.
     */
    private final boolean mLoadOnResume;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    /** loadOnResume: the list is loaded each time the tab shows again, else once when it is made. */
    protected WalletListFragment(boolean loadOnResume) {
        mLoadOnResume = loadOnResume;
    }

    /** The server's list. */
    protected abstract Observable<ResultEntity<ListEntity<T>>> load();

    /** Fills a row (record_title, record_time, record_amount). */
    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = mView.findViewById(R.id.wallet_list);
        list.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // Anonymous adapter over the shared row layout; each bind is forwarded to the subclass's
        // convert, so subclasses never touch the adapter.
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_wallet_record) {
            @Override
            protected void convert(BaseViewHolder holder, T item) {
                WalletListFragment.this.convert(holder, item);
            }
        };
        list.setAdapter(mAdapter);
        // Runs only after mAdapter is set just above, since init's callback writes to it.
        if (!mLoadOnResume) init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows createView, so the adapter already exists here. Each return to the tab
        // sends a fresh request and replaces the rows.
        if (mLoadOnResume) init();
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, load())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<T>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<T>> entity) {
                        // On a failed result, the rows and the empty view keep their previous
                        // state.
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        mAdapter.setList(entity.getData().getList());
                        // Checked after setList, so it reflects the rows just shown. An empty page
                        // makes the empty view visible; any rows hide it.
                        mView.findViewById(R.id.wallet_empty).setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
