// Stand-in for RongCloud IMLib's IRongCallback (the SDK is not served): the callbacks of a send.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
  interface ISendMessageCallback {
    /** The message is accepted for sending (status SENDING). */
    void onAttached(Message message);

    void onSuccess(Message message);

    void onError(Message message, RongIMClient.ErrorCode errorCode);
  }
}
