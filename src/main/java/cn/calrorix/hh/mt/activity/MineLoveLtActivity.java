/*
 * Shows a paged list of marriage relation records fetched from UserApi.getLoveBook and lets the
 * user agree to, reject or follow up on each row. onCreate binds views, builds the toolbar and
 * adapter in initViews, wires the refresh, load-more and row-child listeners in initClicks, then
 * loads page 1 through init. Refresh and load-more both go through getLoveBook and share
 * mPageIndex with it: refresh resets it to 1, load-more adds one, and a failed later page steps it
 * back. The agree and reject dialogs both end in loveBookOperation, whose success calls
 * autoRefresh so the list is fetched again from page 1.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.UserMarryRelation;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.LoveLtAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.dialog.AgreeMarryDialog;
import cn.calrorix.hh.mt.widget.dialog.MarrySuccessDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;


import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class MineLoveLtActivity extends BaseActivity {

    @BindView(R.id.tv_empty_view)
    TextView mTvEmptyView;
    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    RefreshLayout mRefreshLayout;
    /**
     * Not bound by ButterKnife; initViews builds it from the included toolbar layout id.
     */
    XToolBar mToolBar;
    private LoveLtAdapter mLoveLtAdapter;
    /**
     * Items requested per page. In getLoveBook a later page that returns at least this many items
     * keeps load-more enabled.
     */
    private int mPageSize = 20;
    /**
     * One-based page number sent to getLoveBook. Refresh sets it to 1, load-more adds one before
     * the request, and a failed page above 1 is stepped back so the same page is asked for again.
     */
    private int mPageIndex = 1;


    @Override
    public void init() {
        // Loads only the first page, since mPageIndex starts at 1.
        getLoveBook();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.manager_toolbar);
        mToolBar.setTitle(getString(R.string.mine_love_let));
        mToolBar.mTvTitle.setTextColor(ResourceUtils.getColor(R.color.txt_white));
        mToolBar.space.setImageResource(R.drawable.icon_back_white);
        // The edit slot is made visible with empty text; its size and margin are set just below.
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
        mToolBar.mTvEdit.setText("");

        ViewGroup.LayoutParams layoutParams = mToolBar.mTvEdit.getLayoutParams();
        // The size is applied only when the view's params are RelativeLayout params; with any
        // other params it keeps its layout sizes. AutoSizeUtils converts the values from dp to px,
        // giving a 66 x 22 dp box with a 12 dp right margin.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            marginLayoutParams.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 22);
            marginLayoutParams.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 66);
            marginLayoutParams.rightMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 12);
            mToolBar.mTvEdit.setLayoutParams(layoutParams);

        }
        mToolBar.mTvEdit.setPadding(0, 0, 0, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLoveLtAdapter = new LoveLtAdapter();
        mRecyclerView.setAdapter(mLoveLtAdapter);
        // The adapter shows this view in place of rows whenever its data list is empty, for
        // example when page 1 returns no items.
        mLoveLtAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyImage(R.drawable.ic_empty)
                .setEmptyText(getString(R.string.empty)).getView());

        // Only these ids reach the child click listener set in initClicks, so a new clickable view
        // in the row must be added here as well.
        mLoveLtAdapter.addChildClickViewIds(R.id.tv_reject, R.id.tv_agree, R.id.tv_go_couple, R.id.iv_avatar, R.id.tv_name);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_love_lt);
        // Binding must come first because initViews uses mRecyclerView and initClicks uses
        // mRefreshLayout.
        ButterKnife.bind(this);
        initViews();
        // initClicks must follow initViews because it sets a listener on mLoveLtAdapter, which
        // initViews creates; init runs last so every listener is in place before data arrives.
        initClicks();
        init();
    }

    @Override
    public void initClicks() {
        super.initClicks();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Going back to page 1 makes getLoveBook replace the adapter data instead of
                // appending to it.
                mPageIndex = 1;
                getLoveBook();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page is advanced before the request; getLoveBook undoes this if the request
                // fails.
                mPageIndex++;
                getLoveBook();
            }
        });

        mLoveLtAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row's record is looked up by position in the adapter's current list.
                UserMarryRelation data = (UserMarryRelation)adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.tv_reject:
                        showRejectDialog(data);
                        break;
                    case R.id.tv_agree:
                        showAgreeDialog(data);
                        break;
                    case R.id.tv_go_couple:
                        dispatchAction(data);
                        break;
                    case R.id.tv_name:
                    case R.id.iv_avatar:
                        // Both the name and the avatar open the sender's profile, passing the
                        // sender id under "USER_ID".
                        Intent intent = new Intent(mContext, UserActivity.class);
                        intent.putExtra("USER_ID", data.getSenderUserId());
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    private void dispatchAction(UserMarryRelation data) {
        // Only status 1 or 3 opens the couple home with both user ids; any other status does
        // nothing.
        if (data.getStatus() ==1 || data.getStatus() ==3){
            LoversHomeActivity.start(mContext,data.getSenderUserId(),data.getReceiverUserId());
        }



    }

    private void getLoveBook() {
        // Requests page mPageIndex with mPageSize items, with the first argument fixed at 0; the
        // response comes back to one of the two callbacks below.
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getLoveBook(0,mPageIndex,mPageSize))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<UserMarryRelation>>>() {
                    @Override
                    public void error(Throwable e) {
                        // A failed load-more undoes its increment: if page 3 fails, mPageIndex
                        // goes back to 2 and the next load-more asks for page 3 again. Page 1 is
                        // never stepped below 1.
                        if (mPageIndex > 1) mPageIndex--;
                        // Both finish calls are made so whichever indicator is running, refresh or
                        // load-more, stops.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                    @Override
                    public void onNext(ResultEntity<ListEntity<UserMarryRelation>> value) {
                        if (value.isSuccess() && value.getData() != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            List<UserMarryRelation> list = value.getData().getList();
                            // Page 1 replaces the whole list and turns load-more back on, undoing
                            // a disable left by an earlier short page.
                            if (mPageIndex == 1){
                                mLoveLtAdapter.setNewInstance(list);
                                mRefreshLayout.setEnableLoadMore(true);
                            }else {
                                // Later pages are appended to the rows already shown.
                                if (list != null) mLoveLtAdapter.addData(list);
                                // A short or null later page disables load-more. A page
                                // of 20 or more enables it again.
                                if (list!=null && list.size()>=mPageSize){
                                    mRefreshLayout.setEnableLoadMore(true);
                                }else {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }else {
                            // A response that is not a success or has no data is handled like an
                            // error, and the server's message is shown.
                            if (mPageIndex > 1) mPageIndex--;
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            XToast.showToast(value.getMsg());
                        }
                    }
                }));

    }

    /**
     * operation: 1 agrees, 0 rejects
     */
    private void loveBookOperation(UserMarryRelation data,int operation) {
        // With an empty relation id no request is sent and nothing changes on screen.
        if (TextUtils.isEmpty(data.getUserMarryRelationId())){
            return;
        }
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).operateLoveBook(data.getUserMarryRelationId(),operation))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {

                    @Override
                    public void onNext(ResultEntity value) {
                        // On success an agree (1) also opens MarrySuccessDialog with the same
                        // record; for either operation autoRefresh then fires the refresh
                        // listener, which reloads from page 1.
                        if (value.isSuccess()) {
                            if (operation == 1){
                                MarrySuccessDialog marrySuccessDialog = new MarrySuccessDialog(mContext);
                                marrySuccessDialog.setData(data);
                                marrySuccessDialog.show();
                            }
                            mRefreshLayout.autoRefresh();
                        }else {
                            XToast.showToast(value.getMsg());
                        }
                    }

                    // Failures are not reported here.
                    @Override
                    public void error(Throwable e) {

                    }
                }));

    }


    /**
     * 同意结婚
     */
    private void showAgreeDialog(UserMarryRelation data) {
        AgreeMarryDialog agreeMarryDialog = new AgreeMarryDialog(mContext);
        agreeMarryDialog.setData(data.getSenderUserName());
        agreeMarryDialog.show();
        agreeMarryDialog.setOnAgreeMarryListener(new AgreeMarryDialog.OnViewClickListener() {
            @Override
            public void onViewClickListener(View view) {
                // Confirming in the agree dialog sends operation 1 for this record.
                loveBookOperation(data,1);
            }
        });
    }
    /**
     * 拒绝结婚
     */
    private void showRejectDialog(UserMarryRelation data) {
        // The message is the reject format string filled with the sender name; the bold span below
        // covers the first place that name occurs in the text.
        String text = getString(R.string.reject_marriage_format, data.getSenderUserName());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(data.getSenderUserName()), text.indexOf(data.getSenderUserName()) + data.getSenderUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        MainDialog confirmDialog = DialogManager.createConfirmDialog(mContext,
                ResourceUtils.getString(R.string.reject_marriage),
                spannableStringBuilder.toString(),
                ResourceUtils.getString(R.string.sure), new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        // Confirm closes the dialog and then sends operation 0; cancel only closes
                        // it.
                        dialog.dismiss();
                        loveBookOperation(data,0);
                    }
                },
                ResourceUtils.getString(R.string.cancel), new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        dialog.dismiss();
                    }
                });
        // Button backgrounds are set before show so the dialog appears already styled.
        confirmDialog.setConfirmBtnBg(getDrawable(R.drawable.shape_confirm_bg));
        confirmDialog.setCancelBtnBg(getDrawable(R.drawable.shape_cancel_btn_bg));
        confirmDialog.show();

    }
}
