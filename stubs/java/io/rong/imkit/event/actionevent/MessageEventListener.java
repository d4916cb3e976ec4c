// Stand-in for RongCloud IMKit's MessageEventListener (the SDK is not served): what IMCenter reports about messages.
package io.rong.imkit.event.actionevent;

public interface MessageEventListener {
  default void onSendMessage(SendEvent event) {}

  default void onSendMediaMessage(SendMediaEvent event) {}

  default void onInsertMessage(InsertEvent event) {}

  default void onDownloadMessage(DownloadEvent event) {}

  default void onDeleteMessage(DeleteEvent event) {}

  default void onRecallEvent(RecallEvent event) {}

  default void onRefreshEvent(RefreshEvent event) {}

  default void onClearMessages(ClearEvent event) {}
}
