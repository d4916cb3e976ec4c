/*
 * Shows a bottom sheet of a room's gift records, loaded from the server one page at a time. The
 * constructor binds the views, sets up the list and its load-more listener, wires avatar clicks
 * and then requests page 1. Each later page is requested when the refresh layout fires load-more,
 * which bumps pageIndex before calling getGiftListRecord. pageIndex is the only paging state: a
 * failed or rejected request steps it back, so the next load-more asks for the same page again.
 * Tapping either avatar in a row opens that user's profile.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.GiftListEntity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.GiftListRecordAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import api.RequestHelper;
import api.ApiService;
import api.ApiFactory;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import x.lib.R;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class GiftListRecordDialog extends BaseBottomDialog {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.android.huayinyin.R.id.refresh)
    RefreshLayout mSwipeRefreshLayout;
    private GiftListRecordAdapter mGiftListRecordAdapter;
    /**
     * Room whose gift records are requested; set once in the constructor and sent with every page
     * request.
     */
    private String mRoomId;
    //分页索引
    private int pageIndex = 1;
    /**
     * Number of records asked for per page; the reply's size is compared against the literal 20 to
     * decide whether more pages may exist.
     */
    private int pageSize = 20;

    public GiftListRecordDialog(Context mContext, String mRoomId) {
        super(mContext);
        // Binding must happen first: initView and the later steps dereference mRecyclerView and
        // mSwipeRefreshLayout, which stay null until ButterKnife fills them from mView.
        ButterKnife.bind(this, mView);
        this.mContext = mContext;
        this.mRoomId = mRoomId;
        // initView creates the adapter, so it has to run before initClicklistener attaches the
        // child-click listener to it; initData then fires the first request.
        initView();
        initClicklistener();
        initData();
    }

    private void getGiftListRecord() {
        // Requests page pageIndex of the room's records; both callbacks end the load-more
        // animation, so the footer does not keep spinning after a reply or an error.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getGiftListRecord(mRoomId, pageIndex, pageSize))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<List<GiftListEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<GiftListEntity>> listResultEntity) {
                        if (listResultEntity.isSuccess() && listResultEntity.getData() != null) {
                            // A full page means more may follow: a reply of 20 items keeps
                            // load-more on, while a reply of 7 turns it off because the last page
                            // has been reached.
                            mSwipeRefreshLayout.setEnableLoadMore(listResultEntity.getData().size() >= 20);
                            mSwipeRefreshLayout.finishLoadMore();
                            if (pageSize == 1) {
                                mGiftListRecordAdapter.setNewInstance(listResultEntity.getData());
                            } else {
                                mGiftListRecordAdapter.addData(listResultEntity.getData());
                            }
                        } else {
                            mSwipeRefreshLayout.finishLoadMore();
                            // Undo the increment made in onLoadMore so the same page is requested
                            // again; for example, a failed page 3 sets pageIndex back to 2, and
                            // the next load-more asks for 3 again. Page 1 is never stepped below
                            // 1.
                            if (pageIndex > 1) pageIndex--;
                            XToast.showToast(listResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Passing false reports the load-more as failed to the refresh layout; the
                        // page index is rolled back the same way as for a rejected reply.
                        mSwipeRefreshLayout.finishLoadMore(false);
                        if (pageIndex > 1) pageIndex--;
                    }
                }, false));
    }

    /**
     * 初始化时根据实际情况初始化视图
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mGiftListRecordAdapter = new GiftListRecordAdapter();
        // Only these two view IDs in each row report child clicks to the listener set in
        // initClicklistener.
        mGiftListRecordAdapter.addChildClickViewIds(com.android.huayinyin.R.id.iv_avatar, com.android.huayinyin.R.id.iv_send_avatar);
        mRecyclerView.setAdapter(mGiftListRecordAdapter);
        // Pull-to-refresh is off and the layout serves only as the load-more footer, so new pages
        // are only added after page 1.
        mSwipeRefreshLayout.setEnableRefresh(false);
        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance first, since getGiftListRecord reads pageIndex to choose the page; the
                // failure callbacks undo this step.
                pageIndex++;
                getGiftListRecord();
            }
        });
    }

    /**
     * 设置弹框的宽高
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        // The height is a fixed 442dp converted to pixels for the current screen, while the width
        // fills the display.
        p.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 442);
        if (isTransparent()) { //透明的dialog。去掉blurfloat
            p.dimAmount = 0f;
        }
        dialogWindow.setAttributes(p);
    }

    //返回弹框显示的视图
    @Override
    public int getLayoutId() {
        return com.android.huayinyin.R.layout.dialog_giftlist_record;
    }

    //是否透明的
    @Override
    public boolean isTransparent() {
        // Returning true makes onStart clear the dim behind the dialog.
        return true;
    }

    @OnClick(com.android.huayinyin.R.id.iv_dismiss)
    public void onViewClickListener(View view) {
        //关闭礼物列表
        if (view.getId() == com.android.huayinyin.R.id.iv_dismiss) {
            dismiss();
        }
    }


    private void initClicklistener() {
        mGiftListRecordAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The adapter's data list is indexed by the clicked row's position to find the
                // record whose avatar was tapped.
                GiftListEntity item = (GiftListEntity) adapter.getData().get(position);
                int viewId = view.getId();
                //点击查看收礼人的头像
                if (viewId == com.android.huayinyin.R.id.iv_avatar) {
                    // The profile screen opens only when the dialog was created with an
                    // AppCompatActivity; with any other context the tap does nothing.
                    if (mContext instanceof AppCompatActivity) {
                        Intent intent = new Intent(mContext, UserActivity.class);
                        intent.putExtra("USER_ID", item.getReceiverUserId());
                        mContext.startActivity(intent);
                    }
                }
                //点击查看送礼物人的头像
                else if (viewId == com.android.huayinyin.R.id.iv_send_avatar) {
                    if (mContext instanceof AppCompatActivity) {
                        Intent intent = new Intent(mContext, UserActivity.class);
                        // The sender avatar opens the sender's profile, using the same USER_ID
                        // extra key as the receiver branch.
                        intent.putExtra("USER_ID", item.getSenderUserId());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

    }

    private void initData() {
        getGiftListRecord();
    }
}
