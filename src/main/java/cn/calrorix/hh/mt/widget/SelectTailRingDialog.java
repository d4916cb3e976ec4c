/*
 * Shows owned tail rings in a horizontal bottom-sheet list and lets the user wear one, take off
 * the worn one, or, in change mode, switch to another. setData sorts the items, reads the stored
 * user switch list through ImManager to find the worn ring (type 1001, status 1) and preselects an
 * item. initClick tracks the picked item in mTailRingId and mEntityBagItem. The confirm button
 * sends that id through setSwitch, which on success updates the cached switch list, saves it back
 * through ImManager and dismisses. The shop button closes the dialog and opens the shop page.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;
import cn.calrorix.hh.mt.activity.IntimacyActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.SelectRingAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import config.AppConfig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.ImManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.R;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;

public class SelectTailRingDialog extends BaseBottomDialog {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.android.huayinyin.R.id.tv_proposal)
    TextView mTvWear;
    private SelectRingAdapter mSelectRingAdapter;
    private List<UserSwitchEntity> mUserSwitchList;
    /**
     * Id of the selected ring as a string. While it is empty the confirm button does nothing.
     */
    private String mTailRingId;
    /**
     * Status found for the worn ring in setData: 1 when a ring is worn, otherwise it stays 0. It
     * decides whether confirm wears or takes off.
     */
    private int mSwitchStatus;
    /**
     * Item last clicked in the list, set only in initClick. After a successful change it is handed
     * to IntimacyActivity.
     */
    private BagItem<PropsEntity> mEntityBagItem;
    private boolean isChange;

    /**
     * bind must come before initView and initClick, which use mRecyclerView and then the adapter
     * created in initView. With isChange set, the dialog replaces the worn ring instead of
     * toggling it.
     */
    public SelectTailRingDialog(Context context, boolean isChange) {
        super(context);
        ButterKnife.bind(this, mView);
        this.mContext = context;
        this.isChange = isChange;
        initView();
        initClick();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mSelectRingAdapter = new SelectRingAdapter();
        mRecyclerView.setAdapter(mSelectRingAdapter);

        // Clears every item's check flag on dismiss, so the same items passed to a later setData
        // start unselected.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                final List<BagItem<PropsEntity>> data = mSelectRingAdapter.getData();
                if (data != null) {
                    for (BagItem<PropsEntity> bagItem : data) {
                        bagItem.set_check(false);
                    }
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return com.android.huayinyin.R.layout.dialog_select_tail_ring;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @OnClick({com.android.huayinyin.R.id.tv_proposal, com.android.huayinyin.R.id.tv_go_shop})
    public void onViewClickListener(View v) {
        if (v.getId() == com.android.huayinyin.R.id.tv_go_shop) {
            dismiss();
            Intent intent = new Intent(mContext, WebViewActivity.class);
            String url = AppConfig2.Urls.shopUrl;
            // Adds the category filter only when the URL has no query yet. For example, "shop"
            // becomes "shop?categoryType=111", a URL already containing '?' is used unchanged, and
            // a null URL passes through as null.
            if (url != null && !url.contains("?")) {
                url += "?categoryType=111";
            }
            intent.putExtra("url", url);
            // The title extra carries the string resource id as an int, not the resolved text.
            intent.putExtra("title", com.android.huayinyin.R.string.tab_shop);
            mContext.startActivity(intent);
        } else if (v.getId() == com.android.huayinyin.R.id.tv_proposal) {
            if (TextUtils.isEmpty(mTailRingId)) return;
            if (isChange) {
                // In change mode, choosing the ring already worn only shows a toast.
                // mUserSwitchList is filled by setData, which has to run before this click.
                for (UserSwitchEntity userSwitchEntity : mUserSwitchList) {
                    if (userSwitchEntity.getType() == 1001 && userSwitchEntity.getSwitchStatus() == 1 && userSwitchEntity.getItemId().equals(mTailRingId)) {
                        XToast.showToast(getContext().getString(com.android.huayinyin.R.string.tail_ring_has));
                        return;
                    }
                }
            }
            // Outside change mode this toggles. With a worn ring (status 1) it sends 0 to take it
            // off; with none it sends 1 to wear the selected ring.
            setSwitch(1001, mSwitchStatus == 1 ? 0 : 1, isChange);
        }
    }

    public void setData(List<BagItem<PropsEntity>> dataList) {
        if (dataList == null) return;
        // Sorts the caller's list in place by BagItem's natural order before it is shown.
        Collections.sort(dataList);
        String userSwitch = ImManager.getInstance().getUserSwitchJson(mContext, "");
        if (!TextUtils.isEmpty(userSwitch)) {
            mUserSwitchList = XJSONUtils.fromJson(userSwitch, new TypeToken<List<UserSwitchEntity>>() {
            }.getType());
        }
        // Falls back to an empty list when nothing is stored or parsing yields null, so the loops
        // over it simply run zero times.
        if (mUserSwitchList == null) {
            mUserSwitchList = new ArrayList<>();
        }
        // Only the first type 1001 switch with status 1 is taken as the worn ring.
        for (UserSwitchEntity userSwitchEntity : mUserSwitchList) {
            if (userSwitchEntity.getType() == 1001 && userSwitchEntity.getSwitchStatus() == 1) {
                mTailRingId = userSwitchEntity.getItemId();
                mSwitchStatus = userSwitchEntity.getSwitchStatus();
                break;
            }
        }
        // In change mode the button always asks to confirm the change. Otherwise it offers to wear
        // when no ring is worn and to cancel wearing when one is.
        mTvWear.setText(isChange ? getContext().getString(com.android.huayinyin.R.string.sure_change_tail_ring) : TextUtils.isEmpty(mTailRingId) ? getContext().getString(com.android.huayinyin.R.string.confirm_wearing) : getContext().getString(com.android.huayinyin.R.string.cancel_wearing));
        // The unconditional break means only the first sorted item is looked at. If its id matches
        // the worn ring it is checked; otherwise its id replaces mTailRingId and it is checked as
        // the default.
        for (BagItem<PropsEntity> propsBagIteEntity : dataList) {
            if (!TextUtils.isEmpty(mTailRingId) && TextUtils.equals(String.valueOf(propsBagIteEntity.getItemId()), mTailRingId)) {
                propsBagIteEntity.set_check(true);
            } else {//默认展示第一个
                mTailRingId = String.valueOf(propsBagIteEntity.getItemId());
                propsBagIteEntity.set_check(true);
            }
            break;
        }
        mSelectRingAdapter.setNewInstance(dataList);
    }

    //发送用户开关状态，成功后保存到本地
    private void setSwitch(int type, int isDelete, boolean isChange) {
        UserApi mHasRingApi = ApiFactory.create(UserApi.class);
        // In change mode the server always gets 1, whatever isDelete holds, together with the
        // current mTailRingId.
        RequestHelper.request(mContext, mHasRingApi.updateUserSwitch(type, isChange ? 1 : isDelete, mTailRingId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    // Only an IntimacyActivity host is told about the new ring; other hosts only
                    // see the toast.
                    if (isChange && mContext instanceof IntimacyActivity) {
                        ((IntimacyActivity) mContext).updateTailRing(mEntityBagItem);
                    }
                    XToast.showToast(isChange ? getContext().getString(com.android.huayinyin.R.string.change_tail_ring_success) : isDelete == 1 ? getContext().getString(com.android.huayinyin.R.string.tail_rain_wear_success) : getContext().getString(com.android.huayinyin.R.string.tail_rain_cancel_wear_success));
                    // Updates every cached switch of this type, then saves the whole list, so the
                    // next setData reads the new state.
                    for (UserSwitchEntity userSwitchEntity : mUserSwitchList) {
                        if (type == userSwitchEntity.getType()) {
                            userSwitchEntity.setSwitchStatus(isChange ? 1 : isDelete);
                            userSwitchEntity.setItemId(mTailRingId);
                        }
                    }
                    ImManager.getInstance().saveUserSwitchJson(mContext, XJSONUtils.toJson(mUserSwitchList));
                    dismiss();
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            // The error callback does nothing, so a failed request leaves the dialog open and the
            // cached switches unchanged.
            @Override
            public void error(Throwable e) {

            }
        }));
    }

    private void initClick() {
        mSelectRingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast relies on this adapter being the SelectRingAdapter from initView, whose
                // data is the list given to setData.
                final List<BagItem<PropsEntity>> data = (List<BagItem<PropsEntity>>) adapter.getData();
                mEntityBagItem = data.get(position);
                mTailRingId = String.valueOf(mEntityBagItem.getItemId());
                for (BagItem<PropsEntity> bagItem : data) {
                    // Only the clicked item stays checked, compared by reference, and
                    // notifyDataSetChanged redraws the whole row.
                    bagItem.set_check(bagItem == data.get(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
