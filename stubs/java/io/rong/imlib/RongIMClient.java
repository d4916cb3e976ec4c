// Stand-in for RongCloud IMLib's RongIMClient (the SDK is not served): messages pass between users through
// the server replacement's im/ handlers (stubs/server ImModule), at the base URL given to setServer.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RongIMClient {
  /**
   * This enum holds only five codes and has no getValue, unlike the SDK's ErrorCode, which gives
   * each code a number.
   */
  public enum ErrorCode {
    UNKNOWN, RC_NET_UNAVAILABLE, RC_CONN_TOKEN_INCORRECT, NOT_IN_CHATROOM, RC_CONN_NOT_CONNECTED;

    static ErrorCode of(int serverCode) {
      return serverCode == 401 ? RC_CONN_TOKEN_INCORRECT : serverCode == 403 ? NOT_IN_CHATROOM : UNKNOWN;
    }
  }

  public abstract static class ResultCallback<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(ErrorCode errorCode);
  }

  /** Called on the main thread for each message that reaches this user; left is how many follow in the batch. */
  public interface OnReceiveMessageListener {
    boolean onReceived(Message message, int left);
  }

  /** A stored message as the server sends it. */
  private static class Wire {
    String uId, type, targetId, senderUserId, content, extra, sentStatus;
    long sentTime;
  }

  private static class ConversationWire {
    String targetId;
    int unread;
    Wire latest;
  }

  private static class Failure extends Exception {
    final ErrorCode code;

    Failure(ErrorCode code) { this.code = code; }
  }

  private interface Request<T> {
    T run() throws Failure;
  }

  private static final RongIMClient INSTANCE = new RongIMClient();
  private static final long POLL_MS = 500;
  private static final int TIMEOUT_MS = 3000;
  private static final List<OnReceiveMessageListener> receivers = new CopyOnWriteArrayList<>();
  private static volatile String server;
  private final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "rong-im");
    t.setDaemon(true);
    return t;
  });
  private final Gson gson = new Gson();
  private volatile String token;
  private volatile String userId;
  private ScheduledFuture<?> poller;

  public static RongIMClient getInstance() { return INSTANCE; }

  /** The base URL of the server (the app's server setting), e.g. http://localhost:8080/. */
  public static void setServer(String baseUrl) { server = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/"; }

  public static void addOnReceiveMessageListener(OnReceiveMessageListener listener) { receivers.add(listener); }

  public static void removeOnReceiveMessageListener(OnReceiveMessageListener listener) { receivers.remove(listener); }

  /** Connects with the imToken the app's server gave at login; answers the user id, then receives messages. */
  public static void connect(String imToken, ResultCallback<String> callback) {
    RongIMClient c = INSTANCE;
    c.disconnect();
    c.token = imToken;
    c.async(() -> {
      try {
        c.userId = c.post("connect").getAsString();
      } catch (Failure f) {
        c.token = null;
        throw f;
      }
      synchronized (c) {
        // Messages arrive here only by POSTing fetch again POLL_MS after each poll ends; the SDK
        // pushes them over its own long-lived connection instead.
        c.poller = c.io.scheduleWithFixedDelay(c::poll, 0, POLL_MS, TimeUnit.MILLISECONDS);
      }
      return c.userId;
    }, callback);
  }

  public synchronized void disconnect() {
    if (poller != null) poller.cancel(false);
    poller = null;
    token = null;
    userId = null;
  }

  public String getCurrentUserId() { return userId; }

  public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
    message.setSenderUserId(userId);
    message.setSentStatus(Message.SentStatus.SENDING);
    if (callback != null) onMain(() -> callback.onAttached(message));
    io.execute(() -> {
      try {
        String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : null;
        Wire w = gson.fromJson(post("send", "type", message.getConversationType().name(), "targetId", message.getTargetId(),
            "content", text, "extra", message.getContent().getExtra()), Wire.class);
        message.setUId(w.uId);
        message.setSentTime(w.sentTime);
        message.setSentStatus(Message.SentStatus.SENT);
        if (callback != null) onMain(() -> callback.onSuccess(message));
      } catch (Failure f) {
        message.setSentStatus(Message.SentStatus.FAILED);
        if (callback != null) onMain(() -> callback.onError(message, f.code));
      }
    });
  }

  /** Keeps the message's sent status on the server, e.g. FAILED after the app's audit refused it. */
  public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
    // This stub stores the status on the server; the SDK's setMessageSentStatus changes only the
    // locally stored message.
    async(() -> post("setSentStatus", "uId", message.getUId(), "status", message.getSentStatus().name()).getAsBoolean(), callback);
  }

  /** Joins a room's chat room: its messages sent from now on reach this user. */
  public void joinChatRoom(String roomId, ResultCallback<Boolean> callback) {
    async(() -> post("joinChatRoom", "roomId", roomId).getAsBoolean(), callback);
  }

  public void quitChatRoom(String roomId, ResultCallback<Boolean> callback) {
    async(() -> post("quitChatRoom", "roomId", roomId).getAsBoolean(), callback);
  }

  /** Unread private messages of all conversations. */
  public void getTotalUnreadCount(ResultCallback<Integer> callback) {
    async(() -> post("unread").getAsInt(), callback);
  }

  public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
    async(() -> post("unread", "type", type.name(), "targetId", targetId).getAsInt(), callback);
  }

  public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
    async(() -> post("clearUnread", "type", type.name(), "targetId", targetId).getAsBoolean(), callback);
  }

  /** The user's private conversations, latest first. */
  public void getConversationList(ResultCallback<List<Conversation>> callback) {
    async(() -> {
      List<ConversationWire> list = gson.fromJson(post("conversations"), new TypeToken<List<ConversationWire>>() {}.getType());
      List<Conversation> out = new ArrayList<>();
      for (ConversationWire w : list) {
        out.add(new Conversation(Conversation.ConversationType.PRIVATE, w.targetId, toMessage(w.latest).getContent(), w.unread));
      }
      return out;
    }, callback);
  }

  /** The messages of one conversation, oldest first. */
  public void getHistoryMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
    // This stub returns the whole history in one call; the SDK's getHistoryMessages pages by an
    // oldest message id and a count.
    async(() -> toMessages(post("history", "type", type.name(), "targetId", targetId)), callback);
  }

  private void poll() {
    try {
      List<Message> list = toMessages(post("fetch"));
      for (int i = 0; i < list.size(); i++) {
        Message m = list.get(i);
        int left = list.size() - 1 - i;
        onMain(() -> {
          for (OnReceiveMessageListener l : receivers) l.onReceived(m, left);
        });
      }
    } catch (Failure ignored) {
      // the next poll tries again
    }
  }

  private List<Message> toMessages(JsonElement data) {
    List<Message> out = new ArrayList<>();
    for (Wire w : gson.<List<Wire>>fromJson(data, new TypeToken<List<Wire>>() {}.getType())) out.add(toMessage(w));
    return out;
  }

  private Message toMessage(Wire w) {
    Conversation.ConversationType type = Conversation.ConversationType.valueOf(w.type);
    // Every message becomes a TextMessage here, whatever it carries; the SDK decodes each message
    // into the content class registered for its object name.
    TextMessage content = TextMessage.obtain(w.content);
    content.setExtra(w.extra);
    // a private message's target is the other user, as seen from this side
    boolean toMe = type == Conversation.ConversationType.PRIVATE && w.targetId.equals(userId);
    Message m = Message.obtain(toMe ? w.senderUserId : w.targetId, type, content);
    m.setSenderUserId(w.senderUserId);
    m.setUId(w.uId);
    m.setSentTime(w.sentTime);
    m.setSentStatus(Message.SentStatus.valueOf(w.sentStatus));
    return m;
  }

  private <T> void async(Request<T> request, ResultCallback<T> callback) {
    io.execute(() -> {
      try {
        T t = request.run();
        if (callback != null) onMain(() -> callback.onSuccess(t));
      } catch (Failure f) {
        if (callback != null) onMain(() -> callback.onError(f.code));
      }
    });
  }

  private static void onMain(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

  /** POSTs api-app/v1/im/<method> with the imToken; answers the data of a successful answer. */
  private JsonElement post(String method, String... fields) throws Failure {
    String t = token;
    if (t == null) throw new Failure(ErrorCode.RC_CONN_NOT_CONNECTED);
    if (server == null) throw new Failure(ErrorCode.RC_NET_UNAVAILABLE);
    try {
      StringBuilder body = new StringBuilder();
      for (int i = 0; i < fields.length; i += 2) {
        if (fields[i + 1] != null) body.append(body.length() == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
      }
      HttpURLConnection c = (HttpURLConnection) new URL(server + "api-app/v1/im/" + method).openConnection();
      c.setRequestMethod("POST");
      c.setConnectTimeout(TIMEOUT_MS);
      c.setReadTimeout(TIMEOUT_MS); // an answer lost on the way fails this call, not every later one
      c.setDoOutput(true);
      c.setRequestProperty("token", t);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
      JsonObject answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
      if (!answer.get("success").getAsBoolean()) throw new Failure(ErrorCode.of(answer.get("code").getAsInt()));
      return answer.get("data");
    } catch (IOException | RuntimeException e) {
      throw new Failure(ErrorCode.RC_NET_UNAVAILABLE);
    }
  }
}
