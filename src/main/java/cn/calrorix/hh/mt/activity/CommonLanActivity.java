/*
 * Lets the user manage a list of saved common phrases. It loads the list from the server into a
 * recycler and opens an add/edit dialog when a row or the add button is tapped. The delete icon on
 * a row removes that entry. Every successful add or edit reloads page 1, while a delete removes
 * the row locally and recounts the title. The toolbar title shows the current count, and the add
 * button is disabled and dimmed once the list holds ten entries. Views must be bound before
 * initViews, and initViews must build the toolbar and adapter before init fires the first request.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.CommonWordsEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.SetCommonLanAdapter;
import cn.calrorix.hh.mt.widget.dialog.AddCommonWordsDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.ApiFactory;
import api.CommonWordsApi;
import api.RequestHelper;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.base.include.XBaseInclude;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * 常用语管理
 */
public class CommonLanActivity extends BaseActivity {
    /**
     * The id comes from the x.lib library's R rather than the app's R, and the binding class looks
     * it up with that same id.
     */
    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add)
    TextView mTvAdd;

    /**
     * Created in initViews and retitled with the item count after each load or delete.
     */
    private XToolBar mToolBar;

    private SetCommonLanAdapter mSetCommonLanAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_lan);
        // Binding must come first, because initViews uses mRecyclerView straight away.
        ButterKnife.bind(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.common_lan_toolbar);
        mSetCommonLanAdapter = new SetCommonLanAdapter();
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mSetCommonLanAdapter);
        // 空列表占位图
        XBaseInclude xBaseInclude = new IncludeEmpty(mContext, R.layout.empty_live).setEmptyImage(R.drawable.ic_empty).setEmptyText(ResourceUtils.getString(R.string.empty));
        mSetCommonLanAdapter.setEmptyView(xBaseInclude.getView());
        // Registers iv_delete so taps on it reach the child-click listener below rather than the
        // item-click listener.
        mSetCommonLanAdapter.addChildClickViewIds(R.id.iv_delete);
        // 监听 RecyclerView 条目点击事件
        mSetCommonLanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data list, so it picks the row as shown.
                CommonWordsEntity entity = mSetCommonLanAdapter.getData().get(position);
                AddCommonWordsDialog addCommonWordsDialog = new AddCommonWordsDialog(mContext);
                addCommonWordsDialog.show();
                // The row's text and id are handed to the dialog after show(); the add button
                // opens the same dialog without them.
                addCommonWordsDialog.setMessage(entity.getMessage());
                addCommonWordsDialog.setMessageId(entity.getId());
                addCommonWordsDialog.setOnAddSuccessListener(new AddCommonWordsDialog.onAddSuccessListener() {
                    @Override
                    public void onAddSuccess() {
                        // Reloads page 1 so the edited text and the count come from the server.
                        getQuickMessage(1);
                    }
                });
            }
        });
        //删除操作
        mSetCommonLanAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_delete) {
                    // The id goes to the server, and position is kept so the same row can be
                    // removed locally once the delete succeeds.
                    String id = mSetCommonLanAdapter.getData().get(position).getId();
                    deleteQuickMessage(position, id);
                }
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // Every request in this screen asks for page 1.
        getQuickMessage(1);
    }

    @OnClick({R.id.tv_add})
    public void onViewClickListener(View v) {
        int id = v.getId();
        if (id == R.id.tv_add) {
            AddCommonWordsDialog addCommonWordsDialog = new AddCommonWordsDialog(mContext);
            addCommonWordsDialog.show();
            addCommonWordsDialog.setOnAddSuccessListener(new AddCommonWordsDialog.onAddSuccessListener() {
                @Override
                public void onAddSuccess() {
                    getQuickMessage(1);
                }
            });
        }
    }

    /**
     * 获取常用语列表
     */
    private void getQuickMessage(int pageNo) {
        RequestHelper.request(mContext, ApiFactory.create(CommonWordsApi.class)
                .getCommonWords(pageNo)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<CommonWordsEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<CommonWordsEntity>> entity) {
                if (entity.isSuccess()) {
                    // A null list counts as zero; for example, a list of 3 entries gives a title
                    // formatted with "3".
                    mToolBar.setTitle(getString(R.string.common_words_format, entity.getData().getList() == null ? "0" : String.valueOf(entity.getData().getList().size())));
                    mSetCommonLanAdapter.setNewInstance(entity.getData().getList());
                    // Ten is the cap: with 9 items the button stays enabled at alpha 1, with 10 it
                    // is disabled and drawn at alpha 0.5. A null list is treated as empty and
                    // keeps adding enabled.
                    mTvAdd.setEnabled(entity.getData().getList() == null ||entity.getData().getList().size() < 10 );
                    mTvAdd.setAlpha(entity.getData().getList() == null ||entity.getData().getList().size() < 10 ? 1f:0.5f);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            // Nothing is done here on a request error, so the list keeps its previous contents.
            @Override
            public void error(Throwable e) {
            }
        }, false));
    }

    /**
     * 删除常用语
     */
    public void deleteQuickMessage(int position, String id) {
        RequestHelper.request(mContext, ApiFactory.create(CommonWordsApi.class)
                .deleteCommonWords(id)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    // A successful delete frees a slot, so adding is re-enabled without rechecking
                    // the count.
                    mTvAdd.setEnabled(true);
                    mTvAdd.setAlpha(1f);
                    // Removing from the backing list and notifying by position updates only that
                    // row instead of rebinding the whole list.
                    mSetCommonLanAdapter.getData().remove(position);
                    mSetCommonLanAdapter.notifyItemRemoved(position);
                    // The title is recounted from the local list rather than fetched again.
                    mToolBar.setTitle(getString(R.string.common_words_format, String.valueOf(mSetCommonLanAdapter.getData().size())));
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
