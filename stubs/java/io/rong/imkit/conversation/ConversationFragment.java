// Stand-in for RongCloud IMKit's ConversationFragment (the SDK is not served): shows the messages of the
// conversation named by its activity's intent (RouteUtils extras), adds those that arrive or are sent, and
// sends what is typed in its input bar.
package io.rong.imkit.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.uievent.ScrollToEndEvent;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.util.List;

public class ConversationFragment extends Fragment {
  protected RecyclerView mList;
  protected MessageListAdapter mAdapter;
  protected MessageViewModel mMessageViewModel;
  private String conversationTargetId;
  private Conversation.ConversationType conversationType;

  private final RongIMClient.OnReceiveMessageListener receiver = (message, left) -> {
    if (inConversation(message)) {
      show(message, false);
      RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, conversationTargetId, null);
    }
    return false;
  };

  private final MessageEventListener events = new MessageEventListener() {
    @Override
    public void onSendMessage(SendEvent event) {
      if (inConversation(event.getMessage())) show(event.getMessage(), false);
    }

    @Override
    public void onRefreshEvent(RefreshEvent event) {
      if (inConversation(event.getMessage())) mMessageViewModel.refreshAllMessage();
    }
  };

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.rc_conversation_fragment, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    conversationTargetId = requireActivity().getIntent().getStringExtra(RouteUtils.TARGET_ID);
    String type = requireActivity().getIntent().getStringExtra(RouteUtils.CONVERSATION_TYPE);
    conversationType = type == null ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.valueOf(type);
    mList = view.findViewById(R.id.rc_message_list);
    mList.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = new MessageListAdapter();
    mList.setAdapter(mAdapter);
    mMessageViewModel = new MessageViewModel(this);
    EditText input = view.findViewById(R.id.rc_edit_text);
    // Only the text field and its send button are wired. The voice, emoji and plugin panels of
    // IMKit's extension bar (rc_extension) do nothing here.
    view.findViewById(R.id.rc_send_toggle).setOnClickListener(v -> send(input));
    RongIMClient.addOnReceiveMessageListener(receiver);
    IMCenter.getInstance().addMessageEventListener(events);
    // History is fetched once. There is no loading of older pages when the list is pulled down, as
    // IMKit's fragment does.
    RongIMClient.getInstance().getHistoryMessages(conversationType, conversationTargetId, new RongIMClient.ResultCallback<List<Message>>() {
      @Override
      public void onSuccess(List<Message> messages) {
        // oldest at the top, before what arrived meanwhile; show() skips those already there
        for (int i = messages.size() - 1; i >= 0 && mMessageViewModel != null; i--) show(messages.get(i), true);
      }

      @Override
      public void onError(RongIMClient.ErrorCode errorCode) {
      }
    });
    RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, conversationTargetId, null);
  }

  @Override
  public void onDestroyView() {
    RongIMClient.removeOnReceiveMessageListener(receiver);
    IMCenter.getInstance().removeMessageEventListener(events);
    mMessageViewModel = null;
    super.onDestroyView();
  }

  private boolean inConversation(Message m) {
    return mMessageViewModel != null && m.getConversationType() == conversationType && m.getTargetId().equals(conversationTargetId);
  }

  private void show(Message message, boolean atStart) {
    List<UiMessage> list = mMessageViewModel.getUiMessages();
    for (UiMessage u : list) {
      if (message.getUId() != null && message.getUId().equals(u.getMessage().getUId())) return;
    }
    list.add(atStart ? 0 : list.size(), new UiMessage(message));
    mMessageViewModel.refreshAllMessage();
    mMessageViewModel.executePageEvent(new ScrollToEndEvent());
  }

  private void send(EditText input) {
    String text = input.getText().toString().trim();
    if (text.isEmpty()) return;
    input.setText("");
    IMCenter.getInstance().sendMessage(Message.obtain(conversationTargetId, conversationType, TextMessage.obtain(text)), null);
  }
}
