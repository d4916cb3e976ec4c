/*
 * Shows a bottom dialog with the user's wishes in a horizontal list, each row carrying a switch
 * that turns that wish on or off through the server. The constructor binds the views, builds the
 * adapter, then fetches the list once. Switch changes go to setWishTaskSwitch, which calls the API
 * and flips the switch back when the call fails or the server rejects it. mContext is shared by
 * both requests and by the record dialog opened from the header.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.WishCenterAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import x.lib.R;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class WishCenterDialog extends BaseBottomDialog {

    /**
     * ButterKnife.bind in the constructor fills this field, so it is null until that call returns.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private WishCenterAdapter mWishCenterAdapter;;

    /**
     * Order matters: bind must run before initView, which uses mRecyclerView, and initView must
     * run before initData, because the list response writes into mWishCenterAdapter.
     */
    public WishCenterDialog(Context context) {
        super(context);
        this.mContext = context;
        ButterKnife.bind(this, mView);
        initView();
        initData();
    }

    /**
     * Loads the whole wish list in one request, with no paging. A successful result replaces
     * whatever the adapter held; a rejected one leaves the list as it was and shows the server's
     * message. Network errors are ignored without any message.
     */
    private void getWishList() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getWishList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<WishEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<WishEntity>> result) {
                        if (result.isSuccess()) {
                            mWishCenterAdapter.setNewInstance(result.getData().getList());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }

                }, false));
    }

    private void initView() {
        // The adapter reports each toggle here and passes the Switch along, so a failed request
        // can undo the toggle on that same widget.
        mWishCenterAdapter = new WishCenterAdapter() {
            @Override
            public void onSwitchCheckedChanged(Switch switchBtn,String wishId,String wishName,boolean isChecked) {//0失效，1有效
                setWishTaskSwitch(switchBtn,wishId,wishName,isChecked? 1: 0);
            }
        };
        mWishCenterAdapter.setEmptyView(new IncludeEmpty(mContext, com.android.huayinyin.R.layout.empty_live)
                .setEmptyImage(com.android.huayinyin.R.drawable.ic_empty)
                .setEmptyText(getContext().getString(com.android.huayinyin.R.string.empty))
                .getView());
        // Wishes scroll sideways, one row of items.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mWishCenterAdapter);
    }
    @OnClick({com.android.huayinyin.R.id.iv_back,com.android.huayinyin.R.id.tv_record,})
    public void onViewClickListener(View view) {
        switch (view.getId()) {
            case com.android.huayinyin.R.id.iv_back :
                dismiss();
                break;
            // Closes this dialog before opening the record dialog, so only one of the two is on
            // screen at a time.
            case com.android.huayinyin.R.id.tv_record :
                dismiss();
                new WishRecordDialog(mContext).show();
                break;
            default:
                break;
        }
    }

    /**
     * isActive is 1 to open a wish and 0 to close it; only opening puts the wish name into the
     * success toast.
     */
    private void setWishTaskSwitch(Switch switchBtn,String wishId,final String wishName,int isActive) {
        // The switch has already changed on screen before this request starts. On success only a
        // toast follows, and isActive picks which one.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).setWishTaskSwitch(wishId,isActive))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            if (isActive == 1) {
                                XToast.showToast(wishName + " " + ResourceUtils.getString(com.android.huayinyin.R.string.vow_open_success));
                            } else {
                                XToast.showToast(com.android.huayinyin.R.string.vow_close_success);
                            }
                        } else {
                            // Revert the switch when the request fails
                            switchBtn.setChecked(!switchBtn.isChecked());
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Revert the switch when the request fails
                        switchBtn.setChecked(!switchBtn.isChecked());
                    }
                }));
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override public int getLayoutId() {
        return com.android.huayinyin.R.layout.dialog_wish_center;
    }

    private void initData() {

        getWishList();
    }

}
