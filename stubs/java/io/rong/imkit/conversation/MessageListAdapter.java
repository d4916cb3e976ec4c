// Stand-in for RongCloud IMKit's message list adapter (the SDK is not served): one line of text per message,
// own messages on the right, failed ones in red.
package io.rong.imkit.conversation;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final List<UiMessage> data = new ArrayList<>();

  public List<UiMessage> getData() { return data; }

  public void setData(List<UiMessage> list) {
    data.clear();
    data.addAll(list);
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    TextView view = new TextView(parent.getContext());
    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    view.setPadding(24, 12, 24, 12);
    return new RecyclerView.ViewHolder(view) {};
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Message m = data.get(position).getMessage();
    TextView view = (TextView) holder.itemView;
    // Content that is not a TextMessage shows as an empty line in this stub; IMKit draws its own
    // item for other message types, such as images.
    view.setText(m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent() : "");
    view.setGravity(m.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId()) ? Gravity.END : Gravity.START);
    view.setTextColor(m.getSentStatus() == Message.SentStatus.FAILED ? Color.RED : Color.BLACK);
  }

  @Override
  public int getItemCount() { return data.size(); }
}
