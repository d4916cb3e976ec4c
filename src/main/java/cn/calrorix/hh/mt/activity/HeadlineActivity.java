/*
 * Runs the headline chat screen: it shows cached messages from MessageCacheManager, sends text or
 * emoji messages through LiveMessageHelper, and adds messages that arrive as XEvents to a
 * diff-backed ChatGroupAdapter. InputLayout calls back into mMessageHandler, which throttles sends
 * and passes them to sendMessage. A successful send caches the packet and posts an XEvent of a
 * type that onXEventMainThread handles. KeyboardObserver moves the input above the soft keyboard
 * and keeps the list scrolled to its end. onCreate must run initViews before init, since init
 * fills the adapter that initViews creates.
 */
package cn.calrorix.hh.mt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.KeyboardObserver;
import cn.calrorix.hh.base.manager.MessageCacheManager;
import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.LiveUserProfile;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.net.model.ChatMessage;
import cn.calrorix.hh.mt.adapter.ChatGroupAdapter;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import cn.calrorix.hh.mt.widget.InputLayout;
import cn.calrorix.hh.mt.widget.TouchRecyclerView;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.UUID;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XAppUtils;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.view.recycler.CustomLinearLayoutManager;

import io.reactivex.Observable;

public class HeadlineActivity extends BaseActivity {

    @BindView(R.id.headline_bg)
    View mBgView;
    @BindView(R.id.headline_back)
    ImageView mBack;
    @BindView(R.id.headline_msg)
    View mMsgView;

    @BindView(R.id.headline_title)
    TextView mTitle;

    @BindView(R.id.headline_input)
    InputLayout mInputLayout;

    @BindView(R.id.headline_view)
    View mView;

    @BindView(R.id.headline_recycler)
    TouchRecyclerView mRecyclerView;

    @BindView(R.id.headline_top)
    View mTopView;
    private ChatGroupAdapter mChatGroupAdapter;
    /**
     * Local user record, read in init. Its id marks the viewer's own messages, and its name,
     * avatar and official flag fill the outgoing sender profile.
     */
    private User mUser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        initViews();
        init();
        initClicks();
    }

    @Override
    public void init() {
        mUser = GreenDaoManager.getInstance().getUserDao();
        mInputLayout.setMessageHandler(mMessageHandler);
        setOfflineMsg(MessageCacheManager.INSTANCE.getMessages());
    }

    /**
     * 设置离线消息
     */
    private void setOfflineMsg(List<MsgPacket<LiveTextMsg>> offlineMsg) {
        // Each cached packet is inserted at position 0, so the list ends up in reverse cache
        // order: a cache of A, B, C shows as C, B, A.
        for (MsgPacket<LiveTextMsg> msgPacket : offlineMsg) {
            ChatMessage chatMessage = new ChatMessage(msgPacket.getMsg().getType(), String.valueOf(msgPacket.getSenderId()), msgPacket.getSenderProfile().getUserName(),
                    msgPacket.getSenderProfile().getUserAvatar(), msgPacket.getMsg().getText());
            // Flags taken from the packet: own message when the sender id matches the local user
            // id, pinned or lottery-top from the message type, and official when the sender role
            // is 99.
            chatMessage.setSelf(msgPacket.getSenderId() == Long.valueOf(mUser.getUserId()));
            chatMessage.setTop(chatMessage.getType().equals("headline:msg:top"));
            chatMessage.setHeadlineTop(chatMessage.getType().equals("headline:lottery:participate"));
            chatMessage.setOfficial(msgPacket.getSenderProfile().getUserRole() == 99);
            // A fresh random id per message keeps areItemsTheSame from matching two different
            // messages that have equal content.
            chatMessage.setMsgId(UUID.randomUUID().toString());
            mChatGroupAdapter.getDiffer().addData(0, chatMessage);
        }
        // Jumps straight to the last item once the cache is loaded.
        mRecyclerView.scrollToPosition(mChatGroupAdapter.getItemCount() - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initClicks() {
        // Any touch on the list hides the keyboard and the input panel. Returning false leaves the
        // touch to the list, so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                XKeyboardUtil.hideKeyboard(mActivity);
                mInputLayout.keyBoardHide();
                return false;
            }
        });
        mView.setOnClickListener(view -> {
            XKeyboardUtil.hideKeyboard(mActivity);
            mInputLayout.keyBoardHide();
        });
    }

    @Override
    public void initViews() {
        ((LinearLayout.LayoutParams) mTopView.getLayoutParams()).topMargin = XAppUtils.getStatusBarHeight(mContext);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        // Tapping a user inside a message opens that user's profile page.
        mChatGroupAdapter = new ChatGroupAdapter(mContext, false, null) {
            @Override
            public void onUser(int pos, String userId) {
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", userId);
                startActivity(intent);
            }

        };
        // Rows match by message id. Content equality compares the JSON forms of the two messages,
        // so a change in any serialised field counts as a change.
        mChatGroupAdapter.setDiffCallback(new DiffUtil.ItemCallback<ChatMessage>() {

            @Override
            public boolean areItemsTheSame(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
                return oldItem.getMsgId().equals(newItem.getMsgId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
                return XJSONUtils.toJson(oldItem).equals(XJSONUtils.toJson(newItem));
            }
        });
        mRecyclerView.setAdapter(mChatGroupAdapter);
        // A child click reads the message at that position and opens its sender's profile.
        mChatGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChatMessage chatMessage = (ChatMessage) adapter.getItem(position);
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", chatMessage.getUserId());
                startActivity(intent);
            }
        });
        mChatGroupAdapter.setAnimationEnable(true);
        mChatGroupAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        // Keeps up to 20 off-screen rows cached to cut rebinding while the chat scrolls.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        softKeyboardListener();
    }

    @OnClick(R.id.headline_back)
    public void back() {
        onBackPressed();
    }

    /**
     * 发送消息
     */
    private void sendMessage(String text, boolean isEmoji) {
        // Empty text shows a hint and re-enables the send button, since no send callback will run
        // to do it.
        if (TextUtils.isEmpty(text)) {
            XToast.showToast(R.string.message_empty_hint);
            mInputLayout.setSendEnable(true);
            return;
        }
        MsgPacket msgPacket = new MsgPacket();
        LiveTextMsg liveTextMsg = new LiveTextMsg(text);
        // The type marks emoji or plain text. The same packet is serialised to JSON and sent with
        // the raw text to target "0".
        liveTextMsg.setType(isEmoji ? "headline:facial:expression" : "headline:msg:text");
        msgPacket.setMsg(liveTextMsg);
        msgPacket.setSenderId(Long.valueOf(mUser.getUserId()));
        msgPacket.setTargetId("0");
        LiveUserProfile senderProfile = new LiveUserProfile();
        senderProfile.setUserId(mUser.getUserId());
        senderProfile.setUserName(mUser.getNickName());
        senderProfile.setUserAvatar(mUser.getAvatar());
        // Official users get role 99, which the role checks in setOfflineMsg and
        // onXEventMainThread read as official.
        if (mUser.getIsOfficial() == 1) {
            senderProfile.setUserRole(99);
        }
        msgPacket.setSenderProfile(senderProfile);
        String msg = XJSONUtils.toJson(msgPacket);
        LiveMessageHelper.getInstance()
                .sendTextMessage("0", text, msg, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // On success the button is re-enabled and the packet is added to the cache
                        // that setOfflineMsg reads. An XEvent carrying the JSON is posted with
                        // type "headline:msg:text" even for emoji, a type onXEventMainThread
                        // accepts. The input is cleared only here, so a failed send keeps the
                        // text.
                        mInputLayout.setSendEnable(true);
                        MessageCacheManager.INSTANCE.addMessage(msgPacket);
                        EventBus.getDefault().post(new XEvent("headline:msg:text", msg));
                        mInputLayout.setEditText("");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // A failed send only re-enables the button, and the typed text stays for
                        // another try.
                        mInputLayout.setSendEnable(true);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onXEventMainThread(XEvent xEvent) {
        super.onXEventMainThread(xEvent);
        // Text and emoji events are parsed the same way. JSON decoding and building the
        // ChatMessage run on the io scheduler; only the adapter update runs on the main thread.
        if (xEvent.eventType.equals("headline:msg:text") || xEvent.eventType.equals("headline:facial:expression")) {
            Observable.just((String) xEvent.eventObject)
                    .map(new Function<String, ChatMessage>() {
                        @Override
                        public ChatMessage apply(String s) throws Exception {
                            MsgPacket<LiveTextMsg> msgPacket = (MsgPacket<LiveTextMsg>) XJSONUtils.fromJson((String) xEvent.eventObject, new TypeToken<MsgPacket<LiveTextMsg>>() {
                            }.getType());
                            ChatMessage chatMessage = new ChatMessage(msgPacket.getMsg().getType(), String.valueOf(msgPacket.getSenderId()), msgPacket.getSenderProfile().getUserName(),
                                    msgPacket.getSenderProfile().getUserAvatar(), msgPacket.getMsg().getText());
                            if (msgPacket.getSenderId() == Long.valueOf(mUser.getUserId()))
                                chatMessage.setSelf(true);
                            chatMessage.setOfficial(msgPacket.getSenderProfile().getUserRole() == 99);
                            chatMessage.setMsgId(UUID.randomUUID().toString());
                            return chatMessage;
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ChatMessage>() {
                        @Override
                        public void accept(ChatMessage chatMessage) throws Exception {
                            mChatGroupAdapter.getDiffer().addData(chatMessage);
                            // Scrolls toward the end so the newly added message comes into view.
                            mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
                        }
                    });
        }
    }

    /**
     * Callbacks from InputLayout; showMore keeps the newest message in view when the extra panel
     * opens.
     */
    private InputLayout.MessageHandler mMessageHandler = new InputLayout.MessageHandler() {

        @Override
        public void showGift() {

        }

        @Override
        public void showMore() {
            mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
        }

        @Override
        public void sendText(String text, boolean isEmoji) {
            // Empty text is dropped without a toast, and a send within one second of the last is
            // refused with a toast. The button is disabled before sending; sendMessage re-enables
            // it on empty text, success or error.
            if (TextUtils.isEmpty(text))
                return;
            if (XOnClickListener.isFastOneSecondClick()) {
                XToast.showToast(getString(R.string.sending_frequency_one_per_second));
                return;
            }
            mInputLayout.setSendEnable(false);
            sendMessage(text, isEmoji);
        }
    };

    private void softKeyboardListener() {
        KeyboardObserver.observe(mActivity, new KeyboardObserver.KeyboardListener() {
            /**
             * 键盘显示
             */
            @Override
            public void keyBoardShow(int height) {
                XLog.v("keyBoardShow.height: " + height);
                mInputLayout.keyBoardShow();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInputLayout.getLayoutParams();
                // The bottom margin equals the keyboard height so the input sits just above the
                // keyboard; a 900 px keyboard lifts it by 900 px.
                layoutParams.bottomMargin = height;
                mInputLayout.setLayoutParams(layoutParams);
                mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
            }

            /**
             * 键盘隐藏
             */
            @Override
            public void keyBoardHide(int height) {
                XLog.v("keyBoardHide.height: " + height);
                mInputLayout.keyBoardHide();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInputLayout.getLayoutParams();
                // A margin of 0 puts the input back at the bottom of the screen.
                layoutParams.bottomMargin = 0;
                mInputLayout.setLayoutParams(layoutParams);
                mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
            }
        });

    }
}
