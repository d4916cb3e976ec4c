/*
 * Shows the details of one order, either a skill order or a voice-chat record, chosen by the
 * ORDER_IS_CHAT intent extra, and loads it by the ORDER_ID extra through a network request. init
 * picks the mode and calls getOrderDetail or getVoiceChatDetail. Their success callbacks fill the
 * views through setOrderInfo or setChatOrderInfo and keep the loaded entity in mOrderInfo or
 * mOrderChatInfo. onViewClicked reads those stored entities to open profiles, start a private
 * conversation, toggle following, or move the skill order through its pay, accept, reject, start
 * and complete requests, each of which posts ORDER_REFRESH on success so that onXEventMainThread
 * reloads the page. A self-rescheduling timer runnable on mHandler updates the payment and
 * in-service countdowns once per second until one of them runs out or the activity is destroyed.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.SkillOrderEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.net.model.VoiceChatDetailEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.include.IncludeStep;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RelationApi;
import api.RequestHelper;
import api.SkillApi;
import api.VoiceChatApi;

import config.AppConfig2;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XDateUtils;
import x.lib.utils.XSystemUtil;
import x.lib.view.toolbar.XToolBar;
import x.lib.viewtext.XClickableSpan;
import x.lib.viewtext.XTextViewSetSpan;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Counterpart's avatar in the skill-order layout; setOrderInfo fills it with the ordering user
     * when the current user received the order and with the receiver otherwise.
     */
    @BindView(R.id.order_detail_avatar)
    ImageView mAvatar;
    @BindView(R.id.order_detail_name)
    TextView mName;
    /**
     * Follow toggle; its text and colour mirror the counterpart's follow state, but onViewClicked
     * reads that state from the loaded entity, never from this text.
     */
    @BindView(R.id.order_detail_focus)
    TextView mFocus;
    @BindView(R.id.order_detail_info)
    TextView mInfo;
    @BindView(R.id.order_detail_total)
    TextView mTotal;
    @BindView(R.id.order_detail_time)
    TextView mTime;
    @BindView(R.id.order_detail_status)
    TextView mStatus;
    /**
     * Status hint line; while the order waits for payment or is in service, the timer overwrites
     * it every second with the countdown text.
     */
    @BindView(R.id.order_detail_desc)
    TextView mDesc;
    /**
     * Secondary action button; what a click does depends on the pay and order status, see the
     * order_detail_reject branch of onViewClicked.
     */
    @BindView(R.id.order_detail_reject)
    TextView mReject;
    /**
     * Primary action button; setOrderInfo sets its label, and the same status checks in
     * onViewClicked choose its action.
     */
    @BindView(R.id.order_detail_receive)
    TextView mReceive;
    /**
     * Container of both action buttons; init hides it for chat records, and otherwise setOrderInfo
     * shows or hides it per status and role.
     */
    @BindView(R.id.order_detail_buttons)
    View mButtonView;
    @BindView(R.id.order_detail_user)
    View mUserView;
    @BindView(R.id.order_detail_contact)
    TextView mContact;
    //-----------------------聊天---------------------------
    @BindView(R.id.order_detail_user_chat)
    View mUserChatView;
    /**
     * The left side of the chat header always shows the chat initiator (getUserId) and the right
     * side the target user, whatever the current user's role.
     */
    @BindView(R.id.order_detail_avatar_l)
    ImageView mAvatarL;
    @BindView(R.id.order_detail_name_l)
    TextView mNameL;
    @BindView(R.id.order_detail_avatar_r)
    ImageView mAvatarR;
    @BindView(R.id.order_detail_name_r)
    TextView mNameR;
    //-----------------------------------------------------

    private IncludeStep mIncludeStep;

    /**
     * Order id from the intent; reused by every action request, by the reloads and by the copy
     * span in chat mode.
     */
    private String  mOrderId;
    /**
     * Fixed in init and never changed afterwards, so the mode chosen there holds for the whole
     * life of the page.
     */
    private boolean mOrderIsChat;

    /**
     * Derived in setOrderInfo by comparing the order's receiver id with the locally stored user;
     * false until the first skill order loads.
     */
    private boolean                 isReceiveOrder;//当前用户是否是接单的人
    /**
     * Derived in setChatOrderInfo from the record's initiator id; false until the first chat
     * record loads.
     */
    private boolean                 isChatSponsor;//当前用户是否是语音聊天的发起人
    /**
     * Last loaded skill order; null until getOrderDetail succeeds, which makes onViewClicked
     * ignore clicks in skill mode.
     */
    private SkillOrderEntity        mOrderInfo;
    /**
     * Last loaded chat record; null until getVoiceChatDetail succeeds, and it stays null for the
     * whole life of a skill-order page.
     */
    private VoiceChatDetailEntity   mOrderChatInfo;
    /**
     * Runs the countdown runnable; created during construction on the main thread, so the runnable
     * can touch views directly.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must come before initViews and init, which both use the bound views.
        ButterKnife.bind(this);
        // initViews must run before init because init hides the step widget created there.
        initViews();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.order_detail_toolbar).setTitle(R.string.title_order);
        // Default step labels and step 1; once the order status is known, setOrderInfo replaces
        // both.
        mIncludeStep = new IncludeStep(this, R.id.order_detail_step)
                .setStepTxt(getString(R.string.order_filter_6), getString(R.string.order_filter_7), getString(R.string.order_filter_9))
                .setStep(1);
    }
    @Override
    public void init() {
        // If the extra is absent, mOrderId is null and is passed to the request unchanged.
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        // Defaults to false, so an intent without this extra opens the skill-order layout.
        mOrderIsChat = getIntent().getBooleanExtra("ORDER_IS_CHAT", false);
        // Chat records use the two-sided header and have no action buttons and no progress steps,
        // so those views are switched before any data arrives.
        mUserView.setVisibility(mOrderIsChat ? View.GONE : View.VISIBLE);
        mUserChatView.setVisibility(mOrderIsChat ? View.VISIBLE : View.GONE);
        mButtonView.setVisibility(mOrderIsChat ? View.GONE : View.VISIBLE);
        mIncludeStep.getView().setVisibility(mOrderIsChat ? View.GONE : View.VISIBLE);
        // Only one of the two loaders ever runs, so the other entity field stays null for the life
        // of the page.
        if(mOrderIsChat){
            getVoiceChatDetail(mOrderId);
        }else {
            getOrderDetail(mOrderId);
        }
    }

    /**
     * Fetches the skill order and passes it to setOrderInfo on success; a server refusal shows the
     * message as a toast, and the error callback does nothing, so the previous content stays on
     * screen.
     */
    private void getOrderDetail(String orderId){
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getOrderDetail(orderId)).subscribe(new ProgressSubscriber<ResultEntity<SkillOrderEntity>>(mContext, new HttpOnNextListener<ResultEntity<SkillOrderEntity>>() {
            @Override
            public void onNext(ResultEntity<SkillOrderEntity> entity) {
                if (entity.isSuccess()) {
                    setOrderInfo(entity.getData());
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable e) {}
        }));
    }
    /**
     * Chat counterpart of getOrderDetail; on success setChatOrderInfo redraws the two-sided header
     * and texts.
     */
    private void getVoiceChatDetail(String orderId){
        RequestHelper.request(mContext, ApiFactory.create(VoiceChatApi.class).getVoiceChatDetail(orderId)).subscribe(new ProgressSubscriber<ResultEntity<VoiceChatDetailEntity>>(mContext, new HttpOnNextListener<ResultEntity<VoiceChatDetailEntity>>() {
            @Override
            public void onNext(ResultEntity<VoiceChatDetailEntity> entity) {
                if (entity.isSuccess()) {
                    setChatOrderInfo(entity.getData());
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable e) {}
        }));
    }

    /**
     * 支付
     */
    private void payOrder(String orderId){
        // Pays for an order that is pending payment; the result arrives asynchronously in onNext.
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).payOrder(orderId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    // REFRESH_WALLET tells other listeners that the balance changed; ORDER_REFRESH
                    // reloads this page through onXEventMainThread and other order lists that
                    // listen for it.
                    EventBus.getDefault().post(new XEvent("REFRESH_WALLET", null));//余额改变
                    EventBus.getDefault().post(new XEvent("ORDER_REFRESH", null));
                    XToast.showToastImage(getString(R.string.pay_success), R.drawable.icon_toast_success);
                } else {
                    // The OPERATION_FAILED code gets a dialog instead of a toast: its confirm
                    // button dismisses it and opens RechargeActivity, and the cancel button has no
                    // listener. Every other failure code shows the server message.
                    if(entity.getCode().equals("OPERATION_FAILED")){
                        DialogManager.createDialog(mContext, getString(R.string.little_money_little), "", getString(R.string.recharge_now), ResourceUtils.getColor(R.color.white),
                                        R.drawable.btn_login, dialog -> {
                                            dialog.dismiss();
                                            startActivity(new Intent(mContext, RechargeActivity.class));
                                        }, getString(R.string.cancel), ResourceUtils.getColor(R.color.txt_303), R.drawable.shape_f7f7fa_c20, null)
                                .show();
                    }else {
                        XToast.showToast(entity.getMsg());
                    }
                }
            }
            @Override
            public void error(Throwable e) {}
        }));
    }
    /**
     * Single handler for all bound clicks. In skill mode it picks the counterpart from the role
     * flag: the ordering user when the current user received the order, else the receiver. In chat
     * mode it is the target when the current user started the chat, else the initiator.
     */
    @OnClick({R.id.order_detail_focus, R.id.order_detail_contact, R.id.order_detail_receive, R.id.order_detail_reject, R.id.order_detail_user, R.id.order_detail_user_chat_r, R.id.order_detail_user_chat_l})
    public void onViewClicked(View view) {
        // Nothing happens until the entity for the current mode has loaded, which keeps every
        // branch below from reading a null order.
        if (mOrderIsChat ? mOrderChatInfo == null : mOrderInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.order_detail_user:
            case R.id.order_detail_user_chat_l:
            case R.id.order_detail_user_chat_r:{
                Intent intent = new Intent(mContext, UserActivity.class);
                // The skill-mode profile opens the counterpart, while the two chat header sides
                // open fixed users: left the initiator, right the target.
                if (view.getId() == R.id.order_detail_user) {
                    intent.putExtra("USER_ID", isReceiveOrder ? mOrderInfo.getUserId() : mOrderInfo.getReceiveUserId());
                } else if (view.getId() == R.id.order_detail_user_chat_l) {
                    intent.putExtra("USER_ID", mOrderChatInfo.getUserId());
                } else if (view.getId() == R.id.order_detail_user_chat_r) {
                    intent.putExtra("USER_ID", mOrderChatInfo.getTargetUserId());
                }
                startActivity(intent);
                break;
            }
            case R.id.order_detail_contact:{
                String uid, name;
                if(mOrderIsChat){
                    uid = isChatSponsor ? mOrderChatInfo.getTargetUserId() : mOrderChatInfo.getUserId();
                    name = isChatSponsor ? mOrderChatInfo.getTargetUserName() : mOrderChatInfo.getUserName();
                }else {
                    uid = isReceiveOrder ? mOrderInfo.getUserId() : mOrderInfo.getReceiveUserId();
                    name = isReceiveOrder ? mOrderInfo.getUserName() : mOrderInfo.getReceiveUserName();
                }
                // Opens a private messaging conversation with the counterpart id and display name
                // chosen above.
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, uid, name, 0L);
                break;
            }
            case R.id.order_detail_focus:{
                String targetId;
                int    status;
                if(mOrderIsChat){
                    // Chat records keep follow state as booleans while skill orders use an int, so
                    // both are reduced to 1 for following and 0 otherwise before the shared check
                    // below.
                    status = isChatSponsor ? (mOrderChatInfo.isTargetFollowStatus() ? 1 : 0) : (mOrderChatInfo.isFollowStatus() ? 1: 0);
                    targetId = isChatSponsor ? mOrderChatInfo.getTargetUserId() : mOrderChatInfo.getUserId();
                }else{
                    status = isReceiveOrder ? mOrderInfo.getUserFollowStatus() : mOrderInfo.getReceiveUserFollowStatus();
                    targetId = isReceiveOrder ? mOrderInfo.getUserId() : mOrderInfo.getReceiveUserId();
                }
                // State 1 means the counterpart is already followed, so the click unfollows; any
                // other value, including unexpected ones, follows.
                if (status == 1) {
                    //取消关注
                    unFollowUser(targetId);
                } else {
                    followUser(targetId);
                }
                break;
            }
            case R.id.order_detail_receive:{
                // Checked in this order, a pending-payment order (pay status 11) is paid whatever
                // its order status. Otherwise order status 100 accepts, 200 starts and 210
                // completes, and any other status does nothing. The button visibility set in
                // setOrderInfo limits which role can reach each branch.
                if (mOrderInfo.getPayStatus() == 11) {
                    //待付款的订单
                    payOrder(mOrderId);
                } else if (mOrderInfo.getOrderStatus() == 100) {
                    //别人下的单
                    receiveOrder(mOrderId);
                } else if (mOrderInfo.getOrderStatus() == 200) {
                    //等待开始
                    startService(mOrderId);
                } else if (mOrderInfo.getOrderStatus() == 210) {
                    //（服务中）
                    confirmService(mOrderId);
                }
                break;
            }
            case R.id.order_detail_reject:{
                // Mirrors the receive button: it cancels an order pending payment, otherwise
                // rejects an order in status 100; other statuses do nothing, and setOrderInfo
                // hides this button for 200 and 210.
                if (mOrderInfo.getPayStatus() == 11) {
                    //取消待付款订单
                    cancelPay(mOrderId);
                } else if (mOrderInfo.getOrderStatus() == 100) {
                    //别人下的单
                    rejectOrder(mOrderId);
                }
                break;
            }
            default:
                break;
        }
    }

    //接单
    private void receiveOrder(String orderId){
        // Accepts an incoming order; the ORDER_REFRESH posted on success reloads this page, so the
        // labels and buttons follow the server's new status.
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).receiveOrder(orderId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    EventBus.getDefault().post(new XEvent("ORDER_REFRESH", null));
                    XToast.showToastImage(getString(R.string.order_receive_success), R.drawable.icon_toast_success);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable e) {}
        }));
    }
    //开始（服务中）
    private void startService(String orderId){
        // Marks the service as started; if the reloaded order is in status 210, setOrderInfo
        // starts the 30-minute service countdown.
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).startService(orderId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    EventBus.getDefault().post(new XEvent("ORDER_REFRESH", null));
                    XToast.showToastImage(getString(R.string.order_start), R.drawable.icon_toast_success);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable e) {}
        }));
    }
    //拒绝
    private void rejectOrder(String orderId){
        // Rejects an incoming order; like the other actions, it reports success with an image
        // toast and reloads through ORDER_REFRESH.
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).rejectOrder(orderId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    EventBus.getDefault().post(new XEvent("ORDER_REFRESH", null));
                    XToast.showToastImage(getString(R.string.order_reject_success), R.drawable.icon_toast_success);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable e) {}
        }));
    }
    //取消待付款订单
    private void cancelPay(String orderId){
        // Cancels an order still waiting for payment; the cancelled-status string doubles as the
        // success toast text.
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).cancelPay(orderId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    EventBus.getDefault().post(new XEvent("ORDER_REFRESH", null));
                    XToast.showToastImage(getString(R.string.order_status_cancel), R.drawable.icon_toast_success);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable e) {}
        }));
    }
    //完成
    private void confirmService(String orderId){
        // Confirms completion of an order in service; setOrderInfo shows this button only to the
        // user who placed the order.
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).confirmService(orderId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    EventBus.getDefault().post(new XEvent("ORDER_REFRESH", null));
                    XToast.showToastImage(getString(R.string.order_complete_success), R.drawable.icon_toast_success);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable e) {}
        }));
    }


    //关注
    private void followUser(String targetId){
        // Follows targetId. On success it updates local state instead of reloading: the flag in
        // whichever entity is loaded, the follow button, a FOLLOW_USER event carrying the id, and
        // the stored user's follow count.
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).follow(targetId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    // Only the entity for the current mode is non-null, so just one of the two
                    // blocks applies; the flag written is the counterpart's, chosen by the same
                    // role flag as in onViewClicked.
                    if(mOrderInfo != null){
                        //更改订单中的关注状态
                        if(isReceiveOrder){
                            mOrderInfo.setUserFollowStatus(1);
                        }else {
                            mOrderInfo.setReceiveUserFollowStatus(1);
                        }
                    }
                    if(mOrderChatInfo != null){
                        if(isChatSponsor){
                            mOrderChatInfo.setTargetFollowStatus(true);
                        }else{
                            mOrderChatInfo.setFollowStatus(true);
                        }
                    }
                    EventBus.getDefault().post(new XEvent("FOLLOW_USER", targetId));//别人界面刷新
                    mFocus.setText(getString(R.string.focused));
                    mFocus.setTextColor(ResourceUtils.getColor(R.color.txt_909));
                    //当前用户关注量加1
                    User user = GreenDaoManager.getInstance().getUserDao();
                    user.setFollowCount(user.getFollowCount() + 1);
                    GreenDaoManager.getInstance().updateUser(user);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable e) {}
        }));
    }
    /**
     * Reverse of followUser: it clears the counterpart's flag, posts UN_FOLLOW_USER with the id
     * and restores the unfollowed look of the button.
     */
    private void unFollowUser(String userId){
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).unfollow(userId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    if(mOrderInfo != null){
                        //更改订单中的关注状态
                        if(isReceiveOrder){
                            mOrderInfo.setUserFollowStatus(0);
                        }else {
                            mOrderInfo.setReceiveUserFollowStatus(0);
                        }
                    }
                    if(mOrderChatInfo != null){
                        if(isChatSponsor){
                            mOrderChatInfo.setTargetFollowStatus(false);
                        }else{
                            mOrderChatInfo.setFollowStatus(false);
                        }
                    }
                    EventBus.getDefault().post(new XEvent("UN_FOLLOW_USER", userId));//别人界面刷新
                    mFocus.setText(getString(R.string.focus));
                    mFocus.setTextColor(ResourceUtils.getColor(R.color.txt_303));
                    //当前用户关注量减1
                    User user = GreenDaoManager.getInstance().getUserDao();
                    // Clamps at zero so the stored count never goes negative: 5 becomes 4, while 1
                    // or 0 both become 0.
                    if(user.getFollowCount() <= 1){
                        user.setFollowCount(0L);
                    }else{
                        user.setFollowCount(user.getFollowCount() - 1);
                    }
                    GreenDaoManager.getInstance().updateUser(user);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }
            @Override
            public void error(Throwable e) {
            }
        }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending timer callbacks; otherwise the runnable would keep rescheduling itself
        // every second and touching the views of a finished activity.
        mHandler.removeCallbacks(timer);
    }

    //订单刷新
    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // The action methods in this class post this same event after success, so delivery here
        // reruns the loader for the current mode and redraws the page with fresh data.
        if (event.eventType.equals("ORDER_REFRESH")) {
            if(mOrderIsChat){
                getVoiceChatDetail(mOrderId);
            }else {
                getOrderDetail(mOrderId);
            }
        }
    }

    //技能订单详情
    private void setOrderInfo(SkillOrderEntity orderInfo) {
        // Stored first, because the timer, the click handler and the follow callbacks all read
        // mOrderInfo.
        mOrderInfo       = orderInfo;
        // The counterpart and most texts below depend on this flag. If the stored user id equals
        // the receive user id, the avatar, name and follow state shown are the ordering user's;
        // otherwise they are the receiver's.
        isReceiveOrder   = orderInfo.getReceiveUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId());//当前用户是否是接单的人
        ImageLoader.load(isReceiveOrder ? orderInfo.getUserAvatar() : orderInfo.getReceiveUserAvatar(), mAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        mName.setText(isReceiveOrder ? orderInfo.getUserName() : orderInfo.getReceiveUserName());

        /*------------------设置关注状态-----------------*/
        int followStatus = isReceiveOrder ? orderInfo.getUserFollowStatus() : orderInfo.getReceiveUserFollowStatus();
        // Follow state 1 shows the followed text in a muted colour; any other value shows the
        // follow prompt.
        mFocus.setText(getString(followStatus == 1 ? R.string.focused : R.string.focus));
        mFocus.setTextColor(ResourceUtils.getColor(followStatus == 1 ? R.color.txt_909 : R.color.txt_303));
        /*------------------设置关注状态-----------------*/

        //支付金额
        mTotal.setText(mOrderInfo.getPayAmount() + AppConfig2.currencyUnit);

        //拷贝的订单信息
        String copyText = getString(R.string.copy_comment);
        // Four lines: order id with the copy label, skill name, price with currency and unit, then
        // quantity. The unit text comes from SkillUnit.toEnum on the order's unit code.
        String info = mOrderInfo.getOrderId()
                + "  " + copyText
                + "\n" + mOrderInfo.getSkillName()
                + "\n" + mOrderInfo.getOrderPrice() + AppConfig2.currencyUnit + "/" + SkillUnit.toEnum(mOrderInfo.getUnit()).getValue()
                + "\n" + mOrderInfo.getQuantity();
        // The clickable span covers just the copy label, found with indexOf. With id 123 and a
        // two-character label, the text starts 123, two spaces, then the label, so the span runs
        // from 5 to 7. Clicking copies only the order id.
        new XTextViewSetSpan(mInfo, info)
                .setTextClickSpan(info.indexOf(copyText), info.indexOf(copyText) + copyText.length(), new XClickableSpan(mContext, R.color.txt_blue, v -> {
                    XSystemUtil.copy(mContext, mOrderInfo.getOrderId());
                    XToast.showToast(R.string.hint_copy);
                })).show();

        //日期安排
        String times = XDateUtils.formatMillisToDate(mOrderInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss")
                + "\n" + (mOrderInfo.getStartTime() == 0 ? ("- -") : XDateUtils.formatMillisToDate(mOrderInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss"))
                + "\n" + (mOrderInfo.getEndTime() == 0 ? ("- -") : XDateUtils.formatMillisToDate(mOrderInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
        // Creation, start and end times are formatted from milliseconds; a start or end time of 0
        // counts as not yet set and shows as - -.
        mTime.setText(times);

        //根据支付状态和订单状态显示内容
        if (mOrderInfo.getPayStatus() == 11) {
            // Pending payment: starts the 10-minute payment countdown, relabels the buttons as
            // cancel and pay, and shows them only to the user who placed the order.
            mStatus.setText(getString(R.string.order_status_wating_pay));
            //等待支付倒计时
            setWaitingPayTime();
            // Each status branch rewrites the three step labels and the active step, replacing the
            // defaults from initViews.
            mIncludeStep.setStepTxt(getString(R.string.order_filter_5), getString(R.string.order_filter_8), getString(R.string.order_filter_9)).setStep(1);

            mReject.setText(getString(R.string.order_cancel));
            mReceive.setText(getString(R.string.order_pay));
            mButtonView.setVisibility(isReceiveOrder ? View.GONE : View.VISIBLE);//只有自己下的单才能支付
        } else if (mOrderInfo.getOrderStatus() == 100) {
            // Status 100 uses role-specific texts, and only the receiver gets the reject and
            // accept buttons.
            mStatus.setText(getString(isReceiveOrder ? R.string.order_status_wating_receive1 : R.string.order_status_wating_receive2));
            mDesc.setText(getString(isReceiveOrder ? R.string.order_wating_receive_hint1 : R.string.order_wating_receive_hint2));
            mIncludeStep.setStepTxt(getString(R.string.order_filter_6), getString(R.string.order_filter_8), getString(R.string.order_filter_9)).setStep(1);

            mReject.setText(getString(R.string.order_reject));
            mReceive.setText(getString(R.string.order_receiving));
            mButtonView.setVisibility(isReceiveOrder ? View.VISIBLE : View.GONE);//只有别人下的单能接单
        } else if (mOrderInfo.getOrderStatus() == 200) {
            // Statuses 200 and 210 hide the reject button. In 200 only the receiver may start the
            // service, and in 210 only the ordering user may confirm completion.
            mStatus.setText(getString(isReceiveOrder ?  R.string.order_filter_7 : R.string.order_status_wating_service2));
            mDesc.setText(getString(isReceiveOrder ? R.string.order_wating_service_hint1 : R.string.order_wating_service_hint2));
            mIncludeStep.setStepTxt(getString(R.string.order_filter_111), getString(R.string.order_filter_7), getString(R.string.order_filter_9)).setStep(2);

            mReject.setVisibility(View.GONE);//不能取消，只能自己等其开始服务
            mReceive.setText(getString(R.string.order_start));
            mButtonView.setVisibility(isReceiveOrder ?  View.VISIBLE : View.GONE);//只有接单的人能标记开始

        } else if (mOrderInfo.getOrderStatus() == 210) {
            // Status 210 posts the timer, which counts down 30 minutes from the start time in
            // mDesc.
            mStatus.setText(getString(R.string.order_filter_8));
            //服务中的倒计时
            mHandler.post(timer);
            mIncludeStep.setStepTxt(getString(R.string.order_filter_111), getString(R.string.order_filter_8), getString(R.string.order_filter_9)).setStep(2);
            mReject.setVisibility(View.GONE);//不能取消，只能接单人完成

            mReceive.setText(getString(R.string.order_complete));
            mButtonView.setVisibility(isReceiveOrder ?  View.GONE : View.VISIBLE);//只有自己下的单能标记完成

        } else if (mOrderInfo.getOrderStatus() == 300 || mOrderInfo.getOrderStatus() == 400) {
            // Statuses 300 and 400 share the completed layout at step 3; the comment label is set,
            // but the buttons stay hidden.
            mStatus.setText(getString(R.string.order_status_complete));
            mDesc.setText(getString(isReceiveOrder ? R.string.order_complete_hint1 : R.string.order_complete_hint2));
            mIncludeStep.setStepTxt(getString(R.string.order_filter_111), getString(R.string.order_filter_222), getString(R.string.order_filter_9)).setStep(3);

            mReceive.setText(getString(R.string.order_waiting_comment));
            mButtonView.setVisibility(View.GONE);//不能点评
        } else if (mOrderInfo.getOrderStatus() == 310) {
            // Statuses 310 and 320 hide the progress steps and all buttons; any status not listed
            // in this chain leaves the views as they were.
            mIncludeStep.getView().setVisibility(View.GONE);
            mStatus.setText(getString(R.string.order_status_cancel));
            mDesc.setText(getString(isReceiveOrder ? R.string.order_cancel_hint1 : R.string.order_cancel_hint2));
            mButtonView.setVisibility(View.GONE);//不能做其他操作
        } else if (mOrderInfo.getOrderStatus() == 320) {
            mIncludeStep.getView().setVisibility(View.GONE);
            mStatus.setText(getString(R.string.order_status_reject));
            mDesc.setText(getString(isReceiveOrder ? R.string.order_reject_hint1 : R.string.order_reject_hint2));
            mButtonView.setVisibility(View.GONE);//不能做其他操作
        }
    }
    //语音 聊天订单详情
    private void setChatOrderInfo(VoiceChatDetailEntity orderInfo){
        // Unlike setOrderInfo, the chat header shows both users in fixed positions; the role flag
        // decides only whose follow state drives the follow button.
        mOrderChatInfo = orderInfo;
        // The current user counts as initiator when the stored user id equals the record's user
        // id.
        isChatSponsor  = orderInfo.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId());//当前用户是聊天发起者

        ImageLoader.load(orderInfo.getUserAvatar(), mAvatarL, ImageLoader.placeholder(R.mipmap.ic_logo));
        mNameL.setText(orderInfo.getUserName());
        ImageLoader.load(orderInfo.getTargetUserAvatar(), mAvatarR, ImageLoader.placeholder(R.mipmap.ic_logo));
        mNameR.setText(orderInfo.getTargetUserName());

        // The initiator sees the target's follow flag, and the other party sees the initiator's.
        if(isChatSponsor){
            mFocus.setText(getString(orderInfo.isTargetFollowStatus() ? R.string.focused : R.string.focus));
            mFocus.setTextColor(ResourceUtils.getColor(orderInfo.isTargetFollowStatus() ? R.color.txt_909 : R.color.txt_303));
        }else {
            mFocus.setText(getString(orderInfo.isFollowStatus() ? R.string.focused : R.string.focus));
            mFocus.setTextColor(ResourceUtils.getColor(orderInfo.isFollowStatus() ? R.color.txt_909 : R.color.txt_303));
        }

         //拷贝的订单信息
         String copyText = getString(R.string.copy_comment);
         // Same four-line layout and copy span as in setOrderInfo, but the first line and the
         // copied text use mOrderId from the intent. The unit text comes from a fixed SkillUnit
         // code rather than from the record.
         String info = mOrderId
                 + "  " + copyText
                 + "\n" + orderInfo.getSkillName()
                 + "\n" + orderInfo.getHisPrice() + orderInfo.getHisPriceTypeName() + "/" + SkillUnit.toEnum(2).getValue()
                 + "\n" + orderInfo.getHisCoinMinutes();
         new XTextViewSetSpan(mInfo, info)
                 .setTextClickSpan(info.indexOf(copyText), info.indexOf(copyText) + copyText.length(), new XClickableSpan(mContext, R.color.txt_blue, v -> {
                     XSystemUtil.copy(mContext, mOrderId);
                     XToast.showToast(R.string.hint_copy);
                 })).show();

        //支付金额
        mTotal.setText((orderInfo.getConsumeAmount() == 0 ? "--" : orderInfo.getConsumeAmount()) + orderInfo.getHisPriceTypeName());

        //日期安排
        String times = XDateUtils.formatMillisToDate(orderInfo.getHisCreateTime(), "yyyy-MM-dd HH:mm:ss")
                + "\n" + (orderInfo.getHisStartTime() == 0 ? ("- -") : XDateUtils.formatMillisToDate(orderInfo.getHisStartTime(), "yyyy-MM-dd HH:mm:ss"))
                + "\n" + (orderInfo.getHisStopTime() == 0 ? ("- -") : XDateUtils.formatMillisToDate(orderInfo.getHisStopTime(), "yyyy-MM-dd HH:mm:ss"));
        // A consume amount of 0 shows -- before the price type name, and, as in setOrderInfo, a
        // start or stop time of 0 shows as - -.
        mTime.setText(times);


        /*-------------------状态文字显示--------------------*/
        if(orderInfo.getHisStatus() == 101){
            //振铃中
            mStatus.setText(getString(R.string.order_filter_1));
            mDesc.setText(getString(R.string.chat_status_ringing));
        }else if(orderInfo.getHisStatus() == 201){
            //进行中
            mStatus.setText(getString(R.string.order_filter_2));
            mDesc.setText(getString(R.string.chat_status_calling));
        }else if(orderInfo.getHisStatus() == 301){
            //已结束
            mStatus.setText(getString(R.string.order_filter_3));
            mDesc.setText(getString(R.string.chat_status_closed));
        }else if(orderInfo.getHisStatus() == 303){
            // 303 and 302 are listed out of numeric order, but each gets its own status and
            // description; an unlisted status leaves the previous texts in place.
            mStatus.setText(getString(R.string.order_filter_11));
            mDesc.setText(getString(R.string.chat_status_reject));
        }else if(orderInfo.getHisStatus() == 302){
            mStatus.setText(getString(R.string.order_filter_12));
            mDesc.setText(getString(R.string.chat_status_cancel));
        }
        /*-------------------状态文字显示--------------------*/
    }

    //等待支付及服务中的倒计时
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            // Each tick checks both countdowns against the latest loaded order; while mOrderInfo
            // is null, it only reschedules itself.
            if (mOrderInfo != null) {
                if (mOrderInfo.getPayStatus() == 11) {
                    // The payment deadline is 600 seconds after the creation time. The text result
                    // is shown in the hint, and a leading minus sign is treated as expired.
                    String cutTime = XDateUtils.formatSecondsCountDown(mOrderInfo.getCreateTime(), (60 * 10));
                    if(cutTime.startsWith("-")){
                        // On expiry the runnable removes itself and returns before the reschedule
                        // at the end, then reloads this page and notifies order lists through
                        // ORDER_REFRESH.
                        mHandler.removeCallbacks(this);
                        //如果倒计时结束，重新获取订单详情
                        getOrderDetail(mOrderId);
                        //订单页面刷新
                        EventBus.getDefault().post(new XEvent("ORDER_REFRESH", null));
                        return;
                    }else {
                        mDesc.setText(String.format(getString(R.string.order_wating_pay_hint), cutTime));
                    }
                }
                if (mOrderInfo.getOrderStatus() == 210) {
                    // The service countdown runs 1800 seconds from the start time, with the same
                    // expiry handling as the payment countdown.
                    String cutTime = XDateUtils.formatSecondsCountDown(mOrderInfo.getStartTime(), (60 * 30));
                    if(cutTime.startsWith("-")){
                        mHandler.removeCallbacks(this);
                        //如果倒计时结束，重新获取订单详情
                        getOrderDetail(mOrderId);
                        //订单页面刷新
                        EventBus.getDefault().post(new XEvent("ORDER_REFRESH", null));
                        return;
                    }else {
                        mDesc.setText(String.format(getString(R.string.order_servicing_hint1), cutTime));
                    }
                }
            }
            // Reached only while neither countdown has expired, so the runnable keeps ticking once
            // a second until expiry or onDestroy.
            mHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Decides whether an order pending payment still needs the countdown. An order created 120
     * seconds ago gives 600 - 120 = 480, so the timer is posted. One created 660 seconds ago gives
     * -60, so the order is reloaded instead.
     */
    private void setWaitingPayTime(){
        // onResume also calls this, and it can run before the first load finishes, so a null order
        // is skipped.
        if(null == mOrderInfo)
            return;
        if (mOrderInfo.getPayStatus() == 11) {
            long waitingEnd = 60 * 10 - (System.currentTimeMillis() - mOrderInfo.getCreateTime()) / 1000;
            if (waitingEnd <= 0) {
                getOrderDetail(mOrderId);
            } else {
                mHandler.post(timer);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the payment deadline each time the page returns to the foreground, and reloads
        // the order if the deadline passed while the page was away.
        setWaitingPayTime();
    }
}
