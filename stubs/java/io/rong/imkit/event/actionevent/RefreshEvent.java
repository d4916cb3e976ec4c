// Stand-in for RongCloud IMKit's RefreshEvent (the SDK is not served): a shown message changed.
package io.rong.imkit.event.actionevent;

import io.rong.imlib.model.Message;

public class RefreshEvent {
  private final Message message;

  public RefreshEvent(Message message) { this.message = message; }

  public Message getMessage() { return message; }
}
