// Stand-in for RongCloud IMKit's message view model (the SDK is not served): the messages a ConversationFragment
// shows, pushed to its list on refresh.
package io.rong.imkit.conversation;

import io.rong.imkit.event.uievent.ScrollToEndEvent;
import io.rong.imkit.model.UiMessage;
import java.util.ArrayList;
import java.util.List;

public class MessageViewModel {
  private final List<UiMessage> uiMessages = new ArrayList<>();
  private final ConversationFragment fragment;

  MessageViewModel(ConversationFragment fragment) { this.fragment = fragment; }

  public List<UiMessage> getUiMessages() { return uiMessages; }

  public void refreshAllMessage() { fragment.mAdapter.setData(uiMessages); }

  public void executePageEvent(ScrollToEndEvent event) {
    if (!uiMessages.isEmpty()) fragment.mList.scrollToPosition(uiMessages.size() - 1);
  }
}
