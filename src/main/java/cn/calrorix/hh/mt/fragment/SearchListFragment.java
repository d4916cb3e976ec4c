/*
 * Base for a search result tab. On view creation it builds the subclass's adapter, attaches it and
 * runs a first search. doSearch reads the key from the host, which must be a SearchActivity, and
 * trims it. It then either clears the list or subscribes to the subclass's search observable and
 * swaps in the whole list on a successful reply. Subclasses supply only the adapter and the
 * request.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.activity.SearchActivity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.RequestHelper;
import io.reactivex.Observable;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/** A tab of 搜索: the results for the search key the screen holds, in a list (users, rooms). */
public abstract class SearchListFragment<T> extends BaseFragment {

    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    /** The list's adapter, with its item click. */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /** The server's search for the key. */
    protected abstract Observable<ResultEntity<ListEntity<T>>> search(String key);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = mView.findViewById(R.id.search_recycler);
        recycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = createAdapter();
        recycler.setAdapter(mAdapter);
        // Runs after mAdapter is set, since doSearch returns early while it is null.
        doSearch();
    }

    /** Searches the key the screen holds; an empty key asks nothing and clears the list. */
    public void doSearch() {
        if (mAdapter == null) return;
        // Trimming makes a key of only spaces count as empty: "  ab " searches "ab", while "   "
        // clears the list.
        String key = ((SearchActivity) mActivity).getSearchKey().trim();
        if (TextUtils.isEmpty(key)) {
            mAdapter.setNewInstance(null);
            return;
        }
        RequestHelper.request(mContext, search(key))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<T>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<T>> entity) {
                        // A failed result shows the server's message and leaves the previous
                        // results in place; a thrown request error reaches the empty error handler
                        // and also changes nothing.
                        if (entity.isSuccess()) {
                            mAdapter.setNewInstance(entity.getData().getList());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
