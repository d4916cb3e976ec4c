/*
 * Shows a paged list of users the current user can propose to, loaded from UserApi.getPurposeList,
 * and lets the user start a proposal or open the shop. onCreate runs initViews, initClicks and
 * init in that order. initViews must create mToolBar and mMarriageAdapter before initClicks
 * attaches listeners to them, and init then loads page 1. The refresh and load-more listeners set
 * mPageIndex before calling getPurposeList, which rolls the value back when a page fails. Each
 * onResume fetches props into mTailRingList, and that list decides whether the shop button opens a
 * web page or a selection dialog.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.net.model.UserIntimacyEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.MarriageAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.SelectTailRingDialog;
import cn.calrorix.hh.mt.widget.dialog.ProposalDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.PropsApi;
import api.RequestHelper;
import api.UserApi;

import config.AppConfig2;


import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.base.include.XBaseInclude;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class PurposeMarriageActivity extends BaseActivity {
    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    RefreshLayout mRefreshLayout;

    /**
     * Created in initViews; its edit view is reused as an image button that opens
     * MineLoveLtActivity.
     */
    private XToolBar mToolBar;
    private MarriageAdapter mMarriageAdapter;
    /**
     * Props from getPropsList. It stays null until the first successful response, and while it is
     * null or empty the shop button opens the web shop instead of the dialog.
     */
    private List<BagItem<PropsEntity>> mTailRingList;

    /**
     * One-based page number sent to getPurposeList; page 1 replaces the adapter data and higher
     * pages append to it.
     */
    private int mPageIndex = 1;
    /**
     * A page that returns exactly this many rows is taken as a sign that more may follow, so it
     * turns load-more on.
     */
    private int mPageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pur_marriage);
        // Binding has to come before initViews, which uses mRecyclerView and mRefreshLayout
        // directly.
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initClicks() {
        super.initClicks();
        //查看我的求爱信息
        mToolBar.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MineLoveLtActivity.class);
                startActivity(intent);
            }
        });

        // Child clicks only arrive for ids registered with addChildClickViewIds in initViews,
        // which here is tv_marriage alone.
        mMarriageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                UserIntimacyEntity data = (UserIntimacyEntity) adapter.getData().get(position);
                if (view.getId() == R.id.tv_marriage) {
                    // Entries with an intimacy value below 9999 stop here with a toast: 9998 is
                    // rejected, while 9999 goes on to the server check.
                    if (data.getIntimacyValue() < 9999) {
                        XToast.showToast(getString(R.string.intimac_value_tips));
                        return;
                    }
                    checkUserMarray(data);
                }
            }
        });


        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, so the response replaces the list instead of
                // appending to it.
                mPageIndex = 1;
                getPurposeList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page is raised before the request, and getPurposeList lowers it again on
                // failure, so the next load-more asks for the same page.
                mPageIndex++;
                getPurposeList();
            }
        });
    }

    /**
     * Asks the server whether this user can receive a proposal. Only a success response opens
     * ProposalDialog with the chosen entry; any other response shows the server message as a
     * toast.
     */
    private void checkUserMarray(UserIntimacyEntity data) {

        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).checkUserMarriage(data.getUserId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity response) {
                        if (response.isSuccess()) {
                            ProposalDialog dialog = new ProposalDialog(mContext);
                            dialog.setData(data);
                            dialog.show();
                        } else {

                            XToast.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }));

    }

    @OnClick({R.id.ll_go_shop})
    public void onViewClicklistener(View v) {
        switch (v.getId()) {
            case R.id.ll_go_shop:
                // With no props owned, the web shop opens; otherwise the owned items are offered
                // in SelectTailRingDialog.
                if (mTailRingList == null || mTailRingList.size() == 0) {

                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    String url = AppConfig2.Urls.shopUrl;
                    // The category filter is added only when the URL has no query string yet. For
                    // example, ".../shop" becomes ".../shop?categoryType=111", while a URL that
                    // already contains '?' is passed on unchanged, as is a null one.
                    if (url != null && !url.contains("?")) {
                        url += "?categoryType=111";
                        intent.putExtra("url", url);
                    } else {
                        intent.putExtra("url", url);
                    }
                    intent.putExtra("title", getString(R.string.tab_shop));
                    startActivity(intent);
                } else {
                    SelectTailRingDialog selectTailRingDialog = new SelectTailRingDialog(mContext, false);
                    selectTailRingDialog.setData(mTailRingList);
                    selectTailRingDialog.show();
                }
                break;
        }
    }

    @Override
    public void initViews() {
        // The status bar uses the same colour as the toolbar background set below.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.c_12D4FF).init();
        mToolBar = new XToolBar(this, R.id.manager_toolbar)
                .setTitle(getString(R.string.purpose_marriage));
        mToolBar.getView().setBackgroundColor(ResourceUtils.getColor(R.color.c_12D4FF));
        mToolBar.mTvTitle.setTextColor(ResourceUtils.getColor(R.color.txt_white));
        mToolBar.space.setImageResource(R.drawable.icon_back_white);
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
        // The text is cleared so the view shows only the drawable background, sized to 66 by 22
        // dp.
        mToolBar.mTvEdit.setText("");
        ViewGroup.LayoutParams lp = mToolBar.mTvEdit.getLayoutParams();
        // The size is changed only when the view sits in a RelativeLayout; layout params of any
        // other kind keep their size.
        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 22);
            ((RelativeLayout.LayoutParams) lp).width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 66);
            ((RelativeLayout.LayoutParams) lp).rightMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 12);
            mToolBar.mTvEdit.setLayoutParams(lp);
        }
        mToolBar.mTvEdit.setPadding(0, 0, 0, 0);
        mToolBar.mTvEdit.setBackgroundResource(R.drawable.icon_marriage_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mMarriageAdapter = new MarriageAdapter();
        mRecyclerView.setAdapter(mMarriageAdapter);
        XBaseInclude include = new IncludeEmpty(mContext, R.layout.empty_live).setEmptyImage(R.drawable.ic_empty).setEmptyText(getString(R.string.empty));
        mMarriageAdapter.setEmptyView(include.getView());
        // Registers tv_marriage so the child click listener set in initClicks receives its taps.
        mMarriageAdapter.addChildClickViewIds(R.id.tv_marriage);
    }

    @Override
    public void init() {
        getPurposeList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Props are fetched on every resume, so items obtained while another screen was on top are
        // reflected when this screen comes back.
        getPropsList();
    }

    private void getPropsList() {
        // The same literal "111" is also used as the categoryType appended to the shop URL.
        RequestHelper.request(mContext, ApiFactory.create(PropsApi.class).getPropsList("111"))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<PropsEntity>>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BagItem<PropsEntity>>> response) {
                        if (response.isSuccess()) {
                            // Replaces the list as a whole on each success.
                            mTailRingList = response.getData().getList();
                        } else {
                            XToast.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }, false));
    }

    public void getPurposeList() {

        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getPurposeList(mPageIndex, mPageSize))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<UserIntimacyEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<UserIntimacyEntity>> response) {
                        // A success response that carries no data goes to the else branch and is
                        // handled like a failure.
                        if (response.isSuccess() && response.getData() != null) {

                            // Both indicators are stopped because the same method serves refresh
                            // and load-more.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            List<UserIntimacyEntity> list = response.getData().getList();
                            if (list != null) {
                                // A full page of 20 rows keeps load-more on, and 13 rows turns it
                                // off. The count is taken before the current user is removed
                                // below, so a full page that contained that user still enables
                                // load-more.
                                mRefreshLayout.setEnableLoadMore(list.size() == mPageSize);
                                // the current user is not listed
                                for (UserIntimacyEntity userIntimacyEntity : list) {
                                    if (TextUtils.equals(GreenDaoManager.getInstance().getUserDao().getUserId(), userIntimacyEntity.getUserId())) {
                                        list.remove(userIntimacyEntity);
                                        break;
                                    }


                                }
                                // Page 1 replaces the adapter data, and later pages append to it.
                                if (mPageIndex == 1) {
                                    mMarriageAdapter.setNewInstance(list);
                                } else {
                                    mMarriageAdapter.addData(list);
                                }
                            }
                        } else {
                            // This undoes the increment from onLoadMore; page 1 is never lowered,
                            // so refresh failures leave it at 1.
                            if (mPageIndex > 1) {
                                mPageIndex--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            XToast.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // This is the same rollback as in the failed-response branch, applied to
                        // network or parsing errors.
                        if (mPageIndex > 1) {
                            mPageIndex--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }

}
