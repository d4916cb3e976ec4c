// Stand-in for RongCloud IMKit's IMCenter (the SDK is not served): sends through RongIMClient and tells the
// registered MessageEventListeners what happened.
package io.rong.imkit;

import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMCenter {
  private static final IMCenter INSTANCE = new IMCenter();
  private final List<MessageEventListener> listeners = new CopyOnWriteArrayList<>();

  public static IMCenter getInstance() { return INSTANCE; }

  public void addMessageEventListener(MessageEventListener listener) { listeners.add(listener); }

  public void removeMessageEventListener(MessageEventListener listener) { listeners.remove(listener); }

  public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
    RongIMClient.getInstance().sendMessage(message, new IRongCallback.ISendMessageCallback() {
      @Override
      public void onAttached(Message m) {
        if (callback != null) callback.onAttached(m);
      }

      @Override
      public void onSuccess(Message m) {
        for (MessageEventListener l : listeners) l.onSendMessage(new SendEvent(m, null));
        if (callback != null) callback.onSuccess(m);
      }

      @Override
      public void onError(Message m, RongIMClient.ErrorCode errorCode) {
        for (MessageEventListener l : listeners) l.onSendMessage(new SendEvent(m, errorCode));
        if (callback != null) callback.onError(m, errorCode);
      }
    });
  }

  public void setMessageSentStatus(Message message, RongIMClient.ResultCallback<Boolean> callback) {
    RongIMClient.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
      @Override
      public void onSuccess(Boolean done) {
        for (MessageEventListener l : listeners) l.onRefreshEvent(new RefreshEvent(message));
        if (callback != null) callback.onSuccess(done);
      }

      @Override
      public void onError(RongIMClient.ErrorCode errorCode) {
        if (callback != null) callback.onError(errorCode);
      }
    });
  }
}
