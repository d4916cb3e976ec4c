// Stand-in for RongCloud IMKit's ConversationListFragment (the SDK is not served): the user's private
// conversations, latest first, with the last text and the unread count; a tap opens the conversation.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
  private final List<Conversation> conversations = new ArrayList<>();
  private final RongIMClient.OnReceiveMessageListener receiver = (message, left) -> {
    if (left == 0) load();
    return false;
  };
  private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      TextView view = new TextView(parent.getContext());
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      view.setPadding(24, 16, 24, 16);
      return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      Conversation c = conversations.get(position);
      UserInfo user = RongUserInfoManager.getInstance().getUserInfo(c.getTargetId());
      String name = user == null ? c.getTargetId() : user.getName();
      // A latest message that is not text shows no preview in this stub; IMKit shows a short
      // summary for other message types.
      String text = c.getLatestMessage() instanceof TextMessage ? ((TextMessage) c.getLatestMessage()).getContent() : "";
      ((TextView) holder.itemView).setText(name + (c.getUnreadMessageCount() > 0 ? " (" + c.getUnreadMessageCount() + ")" : "") + "\n" + text);
      holder.itemView.setOnClickListener(v -> RongIM.getInstance().startConversation(v.getContext(), c.getConversationType(), c.getTargetId(), name));
    }

    @Override
    public int getItemCount() { return conversations.size(); }
  };

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    RecyclerView list = new RecyclerView(inflater.getContext());
    list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
    list.setAdapter(adapter);
    RongIMClient.addOnReceiveMessageListener(receiver);
    return list;
  }

  @Override
  public void onResume() {
    super.onResume();
    load();
  }

  @Override
  public void onDestroyView() {
    RongIMClient.removeOnReceiveMessageListener(receiver);
    super.onDestroyView();
  }

  private void load() {
    RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
      @Override
      public void onSuccess(List<Conversation> list) {
        conversations.clear();
        conversations.addAll(list);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError(RongIMClient.ErrorCode errorCode) {
      }
    });
  }
}
