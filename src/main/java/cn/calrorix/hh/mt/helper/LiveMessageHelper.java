package cn.calrorix.hh.mt.helper;

import org.greenrobot.eventbus.EventBus;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import x.lib.eventbus.XEvent;

/**
 * Sends the app's messages through RongIMClient. The screen in front may set a send check (a send
 * it refuses is not made) and a callback that gets each message sent, e.g. to show it; a sent
 * message is also posted on EventBus.
 */
public class LiveMessageHelper {
    private static final LiveMessageHelper INSTANCE = new LiveMessageHelper();
    private SendInterceptor sendInterceptor;
    private RongIMClient.ResultCallback<Message> sendCallback;

    public static LiveMessageHelper getInstance() {
        return INSTANCE;
    }

    /** Decides before each send: true stops it (the check tells the user why). */
    public interface SendInterceptor {
        boolean intercept();
    }

    /** A room message (its JSON) as the screens receive it; offline: it arrived before the screen opened. */
    public static class LiveMessageEvent extends XEvent {
        private final boolean offline;

        public LiveMessageEvent(String json, boolean offline) {
            super("LIVE_MESSAGE", json);
            this.offline = offline;
        }

        public boolean isOffline() {
            return offline;
        }
    }

    public void setSendInterceptor(SendInterceptor interceptor) {
        sendInterceptor = interceptor;
    }

    public void removeSendInterceptor() {
        sendInterceptor = null;
    }

    public void setSendCallback(RongIMClient.ResultCallback<Message> callback) {
        sendCallback = callback;
    }

    public void removeSendCallback() {
        sendCallback = null;
    }

    /** Reconnects IM with the logged-in user's token when the connection was lost. */
    public void resume() {
        if (RongIMClient.getInstance().getCurrentUserId() == null && GreenDaoManager.getInstance().isLogin()) {
            RongIMClient.connect(GreenDaoManager.getInstance().getUserDao().getImToken(), null);
        }
    }

    /** Sends the message unless the send check refuses it; answers whether it was sent off. */
    public boolean sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        if (sendInterceptor != null && sendInterceptor.intercept()) {
            return false;
        }
        RongIMClient.getInstance().sendMessage(message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (sendCallback != null) sendCallback.onSuccess(m);
                EventBus.getDefault().post(m);
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (sendCallback != null) sendCallback.onError(errorCode);
                if (callback != null) callback.onError(m, errorCode);
            }
        });
        return true;
    }
}
