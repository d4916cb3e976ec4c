// Stand-in for RongCloud IMKit's UiMessage (the SDK is not served): a message as the conversation list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UiMessage {
  private final Message message;

  public UiMessage(Message message) { this.message = message; }

  public Message getMessage() { return message; }
}
