/*
 * Extends the RongCloud conversation screen for one chat partner, gating outgoing messages on a
 * server-provided chat state and reporting successful sends. onViewCreated registers with
 * EventBus, resolves targetId, builds the ChatPresenter and wires the extension's gift button. It
 * then calls initData, which asks the presenter for the chat state and installs the IM message
 * listener plus the send interceptor and send callback on the LiveMessageHelper singleton;
 * onDestroy removes all of these. The chat state arrives later through onChatStateLoaded, and
 * until it does the interceptor blocks every send.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.msg.ChatAuditFailedMsg;
import cn.calrorix.hh.base.net.model.ChatStateEntity;
import cn.calrorix.hh.base.utils.ChatUtils;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.RongChatActivity;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import cn.calrorix.hh.mt.im.CustomExtension;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.huayinyin.R;

import settings.AppSwitches;

import api.ApiFactory;
import api.RelationApi;
import api.RequestHelper;

import config.AppConfig2;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.event.uievent.ScrollToEndEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Iterator;
import java.util.List;

import presenter.ChatPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;

public class RongChatFragment extends ConversationFragment implements ChatPresenter.Callback {

    public ChatPresenter presenter;
    /**
     * Stays null until the presenter reports it through onChatStateLoaded. The interceptor and
     * checkMessageLimit read it, and updateSendStatus still sends its request while it is null.
     */
    public ChatStateEntity chatState;
    public GiftCallback giftCallback;
    /**
     * Becomes true once setSendStatus succeeds, after which updateSendStatus returns early for the
     * rest of this fragment's life. A failed or rejected request leaves it false, so the next
     * successful send tries again.
     */
    public boolean sendLocked;

    /**
     * Set through setTargetId before the view is created, or otherwise read from the host
     * activity's intent extra in onViewCreated. It is used to match the partner's messages and to
     * scope send events.
     */
    public String targetId;

    /**
     * This callback is used by the gift button only when the host is not a RongChatActivity.
     */
    public void setGiftCallback(GiftCallback giftCallback) {
        this.giftCallback = giftCallback;
    }

    public interface GiftCallback {
        void onGiftRequested();
    }
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Returning true blocks the send. The checks run in a fixed order, so a missing state wins
     * over the message limit, and the limit wins over any state code. States 2 to 7 each block
     * with their own toast or dialog, and every other state, including 0 and 1, lets the message
     * through.
     */
    public LiveMessageHelper.SendInterceptor sendInterceptor = new LiveMessageHelper.SendInterceptor() {
        @Override
        public boolean intercept() {
            if (chatState == null) {
                XToast.showToast(R.string.send_chat_tips_1);
                return true;
            } else if (checkMessageLimit()) {
                XToast.showToast(ResourceUtils.getString(R.string.send_chat_tips_5, chatState.getLimit()));
                return true;
            } else if (chatState.getState() == 2) {
                XToast.showToast(R.string.send_chat_tips_2);
                return true;
            } else if (chatState.getState() == 3) {
                XToast.showToast(R.string.send_chat_tips_3);
                return true;
            } else if (chatState.getState() == 4) {
                XToast.showToast(ResourceUtils.getString(R.string.send_chat_tips_format, AppConfig2.sendChatValue));
                return true;
            } else if (chatState.getState() == 5) {
                XToast.showToast(ResourceUtils.getString(R.string.send_chat_tips_4, chatState.getNewTypeWealthLevel()));
                return true;
            } else if (chatState.getState() == 6) {
                // State 6 shows the auth dialog instead of a toast. The dialog is posted to the
                // BackgroundTasks handler rather than shown inside the intercept call.
                BackgroundTasks.getInstance().getHandler().post(() -> openAuthDialog());
                return true;
            } else if (chatState.getState() == 7) {
                XToast.showToast(ResourceUtils.getString(R.string.send_chart_tips_7));
                return true;
            }
            return false;
        }

        private void openAuthDialog() {
            showAuthDialog();
        }
    };

    /**
     * Needs presenter, so it runs only after onViewCreated has built it. The send callback appends
     * the sent message to the view model list, redraws the list and scrolls to the end, and send
     * errors are ignored here.
     */
    public final void initData() {
        presenter.loadChatState();
        IMCenter.getInstance().addMessageEventListener(messageListener);

        LiveMessageHelper.getInstance().setSendInterceptor(sendInterceptor);
        LiveMessageHelper.getInstance().setSendCallback(new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                mMessageViewModel.getUiMessages().add(new UiMessage(message));// 手动显示发送的消息
                // 刷新UI
                mMessageViewModel.refreshAllMessage();
                mMessageViewModel.executePageEvent(new ScrollToEndEvent());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onViewCreated and initData.
        super.onDestroy();
        LiveMessageHelper.getInstance().removeSendInterceptor();
        LiveMessageHelper.getInstance().removeSendCallback();
        IMCenter.getInstance().removeMessageEventListener(messageListener);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XEvent eventMessage) {
        // Both failure events end in markMessageFailed, but their payloads differ: audit failures
        // carry a ChatAuditFailedMsg that holds the id, while send failures carry the id string
        // itself.
        if (eventMessage.eventType.equals("chat:audit:failed")) {
            String msgId = ((ChatAuditFailedMsg) eventMessage.eventObject).getMsgId();
            markMessageFailed(msgId);
        }
        if (eventMessage.eventType.equals("chat:send:failed")) {
            XLog.e("敏感词拦截", "失败");
            String msgId = (String) eventMessage.eventObject;
            markMessageFailed(msgId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LiveMessageHelper.getInstance().resume();
    }

    /**
     * Receives Message objects posted on EventBus. Only private-conversation messages are reported
     * to the presenter, and any non-text content is reported as an empty string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessage(Message message) {
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            String content = "";
            if (message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                content = textMessage.getContent();
                XLog.e("文本消息", "url=" + content);
            }
            presenter.onMessageSent(content);
        }

    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stores the extension board height as the keyboard height for the current orientation.
        RongUtils.saveKeyboardHeight(getContext(), getContext().getResources().getConfiguration().orientation, getContext().getResources().getDimensionPixelSize(R.dimen.rc_extension_board_height));
        // The view can be recreated while the fragment lives on, and unregistering happens only in
        // onDestroy, so this guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getActivity().getIntent();
        // A targetId passed in through setTargetId takes priority over the intent extra.
        if (targetId == null) {
            targetId = intent.getStringExtra("targetId");
        }
        presenter = new ChatPresenter(getContext(), targetId, this);

        // When chat mode is 1 and ChatUtils.shouldHideList() returns true, the list loses its
        // adapter and shows no messages.
        if (AppConfig2.chatMode == 1 && ChatUtils.shouldHideList()) {
            mList.setAdapter(null);
        }

        CustomExtension customExtension = view.findViewById(R.id.rc_extension);
        customExtension.setUserId(this.targetId);
        customExtension.setInitializationCallback(new CustomExtension.Callback() {
            @Override
            public void onGiftToggle() {
                // Rapid repeat taps are dropped. A RongChatActivity host opens its own gift
                // dialog, otherwise giftCallback is used, and with neither the tap does nothing;
                // in both cases the keyboard is hidden first.
                if (XOnClickListener.isFastDoubleClick()) {
                    return;
                }
                if (getContext() instanceof RongChatActivity) {
                    XKeyboardUtil.hideKeyboard(getActivity());
                    ((RongChatActivity) getActivity()).showGiftDialog();
                } else if (giftCallback != null) {
                    XKeyboardUtil.hideKeyboard(getActivity());
                    giftCallback.onGiftRequested();
                }
            }
        });
        initData();
        // The filter for the partner's messages is attached only when AppSwitches enables it.
        if (AppSwitches.isFilterEnabled()) {
            observeAdapterChanges();
        }
    }

    /**
     * Counts the view model's messages from the start up to the first one whose sender is
     * targetId; if such a message exists anywhere, the count drops to 0. With a limit of 3 and
     * three messages all from other senders, the result is true and the send is blocked, but one
     * partner message anywhere turns it false. A limit of 0 disables the check. chatState must be
     * non-null, which the interceptor checks first.
     */
    public final Boolean checkMessageLimit() {
        if (chatState.getLimit() == 0) {
            return false;
        }
        int num = 0;
        if (mMessageViewModel.getUiMessages() != null) {
            boolean boo = false;
            for (UiMessage uiMessage : mMessageViewModel.getUiMessages()) {
                if (uiMessage.getMessage().getSenderUserId().equals(targetId)) {
                    boo = true;
                    break;
                } else {
                    num++;
                }
            }
            if (boo) {
                num = 0;
            }
            if (num >= chatState.getLimit()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only send events are handled here; each of the other callbacks is left empty.
     */
    public MessageEventListener messageListener = new MessageEventListener() {
        @Override
        public void onSendMessage(SendEvent sendEvent) {
            if (sendEvent == null) {
                return;
            }
            Message message = sendEvent.getMessage();
            // A send event for this partner whose code is null counts as a successful send and
            // triggers updateSendStatus.
            if (message.getTargetId().equals(targetId)) {
                if (sendEvent.getCode() == null) {
                    updateSendStatus(targetId);
                }
            }
        }

        @Override
        public void onSendMediaMessage(SendMediaEvent sendMediaEvent) {
        }

        @Override
        public void onRecallEvent(RecallEvent recallEvent) {
        }

        @Override
        public void onClearMessages(ClearEvent clearEvent) {
        }

        @Override
        public void onDeleteMessage(DeleteEvent deleteEvent) {
        }

        @Override
        public void onRefreshEvent(RefreshEvent refreshEvent) {
        }

        @Override
        public void onDownloadMessage(DownloadEvent downloadEvent) {

        }

        @Override
        public void onInsertMessage(InsertEvent insertEvent) {
        }
    };

    //发送失败，标记信息状态
    public final void markMessageFailed(String msgId) {
        // Scans the adapter's data for the first message whose UId equals msgId, marks it FAILED
        // locally and stores that status through IMCenter. Later matches are not touched, and the
        // callback results are not used.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            Message $message = mAdapter.getData().get(i).getMessage();
            if ($message.getUId().equals(msgId)) {
                $message.setSentStatus(Message.SentStatus.FAILED);
                IMCenter.getInstance().setMessageSentStatus($message, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            }
        }
    }


    /**
     * Reports a send for targetId to the server, and sendLocked stops further reports once one
     * succeeds. A chat state of 0 skips the request, but a null state does not.
     */
    public final void updateSendStatus(String targetId) {
        if (chatState != null && chatState.getState() == 0) {
            XLog.e("setSendStatus 功能未开启");
            return;
        }
        if (sendLocked) {
            return;
        }
        RequestHelper.request(getContext(), ApiFactory.create(RelationApi.class).setSendStatus(targetId))
                .subscribe(new ProgressSubscriber<>(new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> listResultEntity) {
                        if (listResultEntity.isSuccess()) {
                            sendLocked = true;
                        } else {
                            sendLocked = false;
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        sendLocked = false;
                    }
                }));
    }

    // 显示认证对话框
    public final void showAuthDialog() {
        // The confirm button opens the /auth/AuthActivity route through ARouter, and the cancel
        // button dismisses the dialog.
        MainDialog mainDialog = DialogManager.createConfirmDialog(getContext(),
                getString(R.string.hint),
                getString(R.string.gotoauth_tips),
                getString(R.string.gotoauth),
                new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        ARouter.getInstance().build("/auth/AuthActivity").navigation();
                    }
                },
                getString(R.string.cancel),
                new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        dialog.dismiss();
                    }
                });
        mainDialog.setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.shape_command_btn));
        mainDialog.setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg3));
        mainDialog.show();
    }

    @Override
    public void onChatStateLoaded(ChatStateEntity chatStateEntity) {
        // Each presenter callback replaces the stored state, so the interceptor reads the most
        // recent one.
        this.chatState = chatStateEntity;
    }

    public final void observeAdapterChanges() {
        // Reacts only to whole-list change notifications. Messages sent by targetId are removed
        // from the adapter's list. If any were removed, the view model list is replaced with what
        // remains, then redrawn and scrolled to the end, so the partner's messages stay hidden.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                List<UiMessage> uiMessages = mAdapter.getData();
                if (uiMessages == null || uiMessages.isEmpty()) {
                    return;
                }
                boolean hasBlocked = false;
                Iterator<UiMessage> iterator = uiMessages.iterator();
                while (iterator.hasNext()) {
                    Message message = iterator.next().getMessage();
                    if (message.getSenderUserId().equals(targetId)) {
                        // Removal goes through the iterator, so the list can shrink while it is
                        // being walked.
                        iterator.remove();
                        hasBlocked = true;
                    }
                }
                if (hasBlocked) {
                    List<UiMessage> messages = mMessageViewModel.getUiMessages();
                    messages.clear();
                    messages.addAll(uiMessages);

                    mMessageViewModel.refreshAllMessage();//这个会刷新列表
                    mMessageViewModel.executePageEvent(new ScrollToEndEvent());
                }
            }
        });
    }
}
