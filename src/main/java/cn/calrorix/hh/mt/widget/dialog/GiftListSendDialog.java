/*
 * Shows a bottom sheet for sending a gift from a room's gift list to a chosen mic seat. The
 * constructor binds the views, builds the horizontal seat list and the gift gallery, wires the
 * seat click and loads the seats. The seat reply selects the first seat, stores its user in
 * mUserId and then loads that user's gift list. mUserId and mSelectGiftListEntity are the shared
 * state: a seat tap replaces the first and clears the second, the gallery sets the second when
 * scrolling stops, and tv_join reads both through sendGift. Before sending, a confirm dialog may
 * appear, and its checkbox can turn that dialog off for later sends.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.GiftListEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.adapter.GiftSeatsAdapter;
import cn.calrorix.hh.mt.widget.recyclerview.GalleryLayoutManager;
import cn.calrorix.hh.mt.widget.recyclerview.SendGiftAdapter;
import cn.calrorix.hh.mt.widget.recyclerview.Transformer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import api.RequestHelper;
import api.ApiService;
import api.ApiFactory;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.R;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class GiftListSendDialog extends BaseBottomDialog {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    //麦位列表
    @BindView(com.android.huayinyin.R.id.rv_seats)
    RecyclerView mRvSeats;
    /**
     * Gifts offered for the selected seat; replaced on every gift-list reply and indexed by the
     * gallery's selected position.
     */
    private List<GiftListEntity> mGiftListEntityList;
    private GalleryLayoutManager mGalleryLayoutManager;
    /**
     * Gift the gallery last settled on; null until a selection is reported and reset on each seat
     * tap, and while it is null sendGift does nothing.
     */
    private GiftListEntity mSelectGiftListEntity;
    private String mRoomId;
    /**
     * User on the selected seat; it chooses which gift list is loaded, blocks sending to oneself
     * and is the recipient passed to joinGiftList.
     */
    private String mUserId;
    private GiftSeatsAdapter mGiftSeatsAdapter;
    @BindView(com.android.huayinyin.R.id.tv_join)
    TextView mTvJoin;
    private List<SeatInfo> mSeatUserEntityList;
    /**
     * Held as a field so the confirm button's listener can read its checkbox.
     */
    private MainDialog mMainDialog;

    public GiftListSendDialog(Context mContext, String mRoomId) {
        super(mContext);
        // Views must be bound before initView, which configures mRvSeats and mRecyclerView;
        // initView must also run before initClickListener, which needs the seat adapter it
        // creates.
        ButterKnife.bind(this, mView);
        this.mContext = mContext;
        this.mRoomId = mRoomId;
        initView();
        initClickListener();
        initData();
    }

    /**
     * 获取礼物列表
     */
    private void getAudienceGiftList() {
        // Loads the gift list for the seat user in mUserId; each successful reply builds a new
        // SendGiftAdapter instead of updating the old one.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getAudienceGiftList(mRoomId, mUserId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<List<GiftListEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<GiftListEntity>> listResultEntity) {
                        if (listResultEntity.isSuccess() && listResultEntity.getData() != null) {
                            mGiftListEntityList = listResultEntity.getData();
                            SendGiftAdapter sendGiftAdapter = new SendGiftAdapter(mContext, mGiftListEntityList);
                            mRecyclerView.setAdapter(sendGiftAdapter);
                        } else {
                            XToast.showToast(listResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        XToast.showToast(e.getMessage());
                    }
                }, false));
    }

    /**
     * 获取麦位信息
     */
    private void getSeatsForGift() {
        // Seat data comes wrapped in a ListEntity, whose getList gives the seats shown in
        // mRvSeats.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getSeatsForGift(mRoomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SeatInfo>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SeatInfo>> listResultEntity) {
                        if (listResultEntity.isSuccess() && listResultEntity.getData() != null) {
                            ListEntity<SeatInfo> seatInfoListEntity = listResultEntity.getData();
                            mSeatUserEntityList = seatInfoListEntity.getList();
                            // 默认选中第一个麦位
                            for (SeatInfo seatInfo : mSeatUserEntityList) {
                                mUserId = seatInfo.getUser().getUserId();
                                seatInfo.set_check(true);
                                // When the first seat belongs to the logged-in user, the join
                                // button gets the unavailable background and half opacity, so it
                                // looks disabled.
                                if (TextUtils.equals(mUserId, GreenDaoManager.getInstance().getUserDao().getUserId())) {
                                    mTvJoin.setBackground(ResourceUtils.getDrawable(com.android.huayinyin.R.drawable.icon_gift_join_un));
                                    mTvJoin.setAlpha(0.5f);
                                }
                                getAudienceGiftList();
                                break;
                            }
                            // The adapter receives the list after the first seat's check flag is
                            // set, so that seat shows as selected.
                            mGiftSeatsAdapter.setNewInstance(mSeatUserEntityList);
                        } else {
                            XToast.showToast(listResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        XToast.showToast(e.getMessage());
                    }
                }, false));
    }

    /**
     * 初始化时根据实际情况初始化视图
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvSeats.setLayoutManager(linearLayoutManager);
        mGiftSeatsAdapter = new GiftSeatsAdapter();
        mRvSeats.setAdapter(mGiftSeatsAdapter);

        mGalleryLayoutManager = new GalleryLayoutManager(0);
        mGalleryLayoutManager.attach(mRecyclerView, 1);
        mGalleryLayoutManager.setItemTransformer(new Transformer());
        // The gallery reports the centred item once scrolling stops; its position indexes
        // mGiftListEntityList, the list the current adapter was built from.
        mGalleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                //停止滑动以后获取当前选择的信息
                mSelectGiftListEntity = mGiftListEntityList.get(position);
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
        // The height is fixed at 489dp converted to pixels, and the width is the full display
        // width.
        p.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 489);
        if (isTransparent()) { //透明的dialog。去掉blurfloat
            p.dimAmount = 0f;
        }
        dialogWindow.setAttributes(p);
    }

    //返回弹框显示的视图
    @Override
    public int getLayoutId() {
        return com.android.huayinyin.R.layout.dialog_giftlist_send;
    }

    //是否透明的
    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * 点击事件
     */
    @OnClick({com.android.huayinyin.R.id.tv_join, com.android.huayinyin.R.id.iv_dismiss})
    public void onViewClickListener(View view) {
        int viewId = view.getId();
        //关闭礼物列表
        if (viewId == com.android.huayinyin.R.id.iv_dismiss) {
            dismiss();
        }
        //选中礼物后
        else if (viewId == com.android.huayinyin.R.id.tv_join) {
            //选中的是自己时给出提示
            String currentUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
            // Sending to one's own seat is refused with a toast before any dialog is shown or
            // request is made.
            if (TextUtils.equals(mUserId, currentUserId)) {
                XToast.showToast(getContext().getString(com.android.huayinyin.R.string.gift_list_send_tips));
                return;
            }
            // The preference defaults to true, so the confirm dialog appears until the user ticks
            // its checkbox and confirms.
            boolean isShowTips = (boolean) SpUtils.get(mContext, "IS_SHOW_GIFT_LIST_TIPS", true);
            if (isShowTips) {
                mMainDialog = DialogManager.createConfirmDialog(mContext,
                        ResourceUtils.getString(com.android.huayinyin.R.string.tips),
                        ResourceUtils.getString(com.android.huayinyin.R.string.send_gift_tips),
                        ResourceUtils.getString(com.android.huayinyin.R.string.sure),
                        new MainDialog.ButtonClickListener() {
                            @Override
                            public void onClick(MainDialog dialog) {
                                // Stores the inverse of the checkbox: ticking it saves false, so
                                // later taps go straight to sendGift. Cancel leaves the preference
                                // unchanged.
                                SpUtils.put(mContext, "IS_SHOW_GIFT_LIST_TIPS", !mMainDialog.getCheckBox().isChecked());
                                dialog.dismiss();
                                sendGift();
                            }
                        }, ResourceUtils.getString(com.android.huayinyin.R.string.cancel), new MainDialog.ButtonClickListener() {
                            @Override
                            public void onClick(MainDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                // Makes the checkbox visible, since the confirm listener reads it.
                mMainDialog.setViewCheckVisible(true);
                mMainDialog.setConfirmBtnBg(ResourceUtils.getDrawable(com.android.huayinyin.R.drawable.shape_confirm_bg));
                mMainDialog.setCancelBtnBg(ResourceUtils.getDrawable(com.android.huayinyin.R.drawable.shape_cancel_btn_bg));
                mMainDialog.show();
            } else {
                sendGift();
            }


        }
    }

    /**
     * 给选中的麦位赠送选中的礼物
     */
    public void sendGift() {
        // Returns with no request and no message when no gift list has loaded or no gift is
        // selected, for example right after a seat tap has cleared the selection.
        if (mGiftListEntityList == null || mGiftListEntityList.size() == 0 || mSelectGiftListEntity == null) {
            return;
        }
        // Sends the selected gift's present list ID for the seat user mUserId in room mRoomId.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).joinGiftList(mRoomId, mUserId, mSelectGiftListEntity.getPresentListId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> balanceEntityResultEntity) {
                        if (balanceEntityResultEntity.isSuccess()) {
                            // Any successful reply closes this dialog before the balance is
                            // checked.
                            dismiss();
                            long balance = balanceEntityResultEntity.getData().getBalance();
                            // A negative balance in the reply opens the recharge screen, but only
                            // when mContext is an AppCompatActivity; a balance of zero or more
                            // shows the success toast.
                            if (balance < 0) {
                                if (mContext instanceof AppCompatActivity) {
                                    Intent intent = new Intent(mContext, RechargeActivity.class);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                XToast.showToast(getContext().getString(com.android.huayinyin.R.string.join_success));
                            }
                        } else if ("OPERATION_FAILED".equals(balanceEntityResultEntity.getCode())) {
                            getAudienceGiftList();
                            XToast.showToast(balanceEntityResultEntity.getMsg());
                        } else {
                            XToast.showToast(balanceEntityResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        XToast.showToast(e.getMessage());
                    }
                }, false));
    }

    private void initClickListener() {
        mGiftSeatsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> ba, @NonNull View view, int position) {
                // Cast to SeatInfo, since the seat adapter is only ever filled with the SeatInfo
                // list from getSeatsForGift.
                List<SeatInfo> data = (List<SeatInfo>) ba.getData();
                SeatInfo item = data.get(position);
                for (SeatInfo bean : data) {
                    // Compares by reference, so only the tapped seat is checked and all others are
                    // cleared, even if two seats hold equal data.
                    bean.set_check(bean == item);
                }
                mGiftSeatsAdapter.notifyDataSetChanged();
                mUserId = item.getUser().getUserId();
                // Clearing the gift selection stops sendGift from using a gift chosen from the
                // previous seat's list until the gallery reports a new one.
                mSelectGiftListEntity = null;
                String currentUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
                // The join button's look follows whether the tapped seat belongs to the logged-in
                // user; the other branch also restores full opacity.
                if (TextUtils.equals(mUserId, currentUserId)) {
                    mTvJoin.setBackgroundResource(com.android.huayinyin.R.drawable.icon_gift_join_un);
                } else {
                    mTvJoin.setBackgroundResource(com.android.huayinyin.R.drawable.icon_tv_gift_bg);
                    mTvJoin.setAlpha(1f);
                }
                // Loads the gift list for the newly selected seat user.
                getAudienceGiftList();
            }
        });
    }

    //初始化数据
    private void initData() {
        getSeatsForGift();
    }
}
