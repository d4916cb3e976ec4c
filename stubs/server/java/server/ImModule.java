package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The IM part of the server replacement, standing in for RongCloud's IM service: the client stand-in
 * (stubs/java io.rong.imlib.RongIMClient) calls {@code im/<method>} with the user's imToken in the token
 * header. Private messages wait for their target, chat room messages reach the room's members; state in memory.
 * The account module gives each user an imToken at login through {@link #issueToken}.
 */
public class ImModule {
  /** One stored message, in the form the client reads. */
  static class Msg {
    long id;
    String uId, type, targetId, senderUserId, content, extra, sentStatus = "SENT";
    long sentTime;
  }

  private final Map<String, String> tokens = new HashMap<>(); // imToken -> user id
  private final List<Msg> messages = new ArrayList<>(); // id = position + 1
  private final Map<String, Map<String, Long>> rooms = new HashMap<>(); // room -> member -> last id when joined
  private final Map<String, Long> delivered = new HashMap<>(); // user -> last id fetched
  private final Map<String, Map<String, Integer>> unread = new HashMap<>(); // user -> sender -> count
  private final Map<String, Map<String, Long>> muted = new HashMap<>(); // chat room -> user -> muted until (ms)

  public ImModule(ApiServer server) {
    server.on("im/connect", this::user)
        .on("im/send", this::send)
        .on("im/fetch", this::fetch)
        .on("im/history", this::history)
        .on("im/conversations", this::conversations)
        .on("im/joinChatRoom", this::join)
        .on("im/quitChatRoom", this::quit)
        .on("im/unread", this::unread)
        .on("im/clearUnread", this::clearUnread)
        .on("im/setSentStatus", this::setSentStatus);
  }

  /** Whether the user has joined the chat room. */
  public synchronized boolean joined(String roomId, String userId) {
    return rooms.getOrDefault(roomId, Map.of()).containsKey(userId);
  }

  /** A new imToken for the user, valid until the server stops. */
  public synchronized String issueToken(String userId) {
    String token = UUID.randomUUID().toString();
    tokens.put(token, userId);
    return token;
  }

  private synchronized String user(ApiServer.Call c) throws ApiServer.ApiException {
    String id = c.token == null ? null : tokens.get(c.token);
    if (id == null) throw new ApiServer.ApiException(401, "IM token 无效");
    return id;
  }

  private synchronized Object send(ApiServer.Call c) throws ApiServer.ApiException {
    String me = user(c), type = c.require("type"), to = c.require("targetId");
    if (!type.equals("PRIVATE") && !type.equals("CHATROOM")) throw new ApiServer.ApiException(400, "会话类型无效");
    if (type.equals("CHATROOM") && !rooms.getOrDefault(to, Map.of()).containsKey(me)) {
      throw new ApiServer.ApiException(403, "不在聊天室中");
    }
    if (type.equals("CHATROOM") && muted.getOrDefault(to, Map.of()).getOrDefault(me, 0L) > System.currentTimeMillis()) {
      throw new ApiServer.ApiException(403, "你已被禁言");
    }
    Msg m = new Msg();
    m.id = messages.size() + 1;
    m.uId = UUID.randomUUID().toString();
    m.type = type;
    m.targetId = to;
    m.senderUserId = me;
    m.content = c.get("content");
    m.extra = c.get("extra");
    m.sentTime = System.currentTimeMillis();
    messages.add(m);
    if (type.equals("PRIVATE")) unread.computeIfAbsent(to, k -> new HashMap<>()).merge(me, 1, Integer::sum);
    return m;
  }

  /** Keeps the user's messages out of the chat room until the time (ms), as RongCloud's chat room mute does. */
  public synchronized void mute(String roomId, String userId, long until) {
    muted.computeIfAbsent(roomId, k -> new HashMap<>()).put(userId, until);
  }

  /** A message of the server itself to a chat room's members (everyone in it, the user it tells of too). */
  public synchronized void post(String roomId, String extra) {
    Msg m = new Msg();
    m.id = messages.size() + 1;
    m.uId = UUID.randomUUID().toString();
    m.type = "CHATROOM";
    m.targetId = roomId;
    m.senderUserId = "0";
    m.content = "";
    m.extra = extra;
    m.sentTime = System.currentTimeMillis();
    messages.add(m);
  }

  /** Messages that reached the caller since the last fetch. */
  private synchronized Object fetch(ApiServer.Call c) throws ApiServer.ApiException {
    String me = user(c);
    long after = delivered.getOrDefault(me, 0L);
    delivered.put(me, (long) messages.size());
    return messages.stream().filter(m -> m.id > after && !m.senderUserId.equals(me) && visible(m, me)).collect(Collectors.toList());
  }

  private synchronized Object history(ApiServer.Call c) throws ApiServer.ApiException {
    String me = user(c), type = c.require("type"), target = c.require("targetId");
    return messages.stream()
        .filter(m -> m.type.equals(type) && visible(m, me) && (type.equals("CHATROOM") ? m.targetId : other(m, me)).equals(target))
        .collect(Collectors.toList());
  }

  /** The caller's private conversations, latest first: targetId, latest message, unread count. */
  private synchronized Object conversations(ApiServer.Call c) throws ApiServer.ApiException {
    String me = user(c);
    Map<String, Map<String, Object>> byTarget = new LinkedHashMap<>();
    for (Msg m : messages) {
      if (!m.type.equals("PRIVATE") || !visible(m, me)) continue;
      String other = other(m, me);
      byTarget.remove(other);
      byTarget.put(other, Map.of("targetId", other, "latest", m, "unread", count(me, other)));
    }
    List<Map<String, Object>> out = new ArrayList<>(byTarget.values());
    Collections.reverse(out);
    return out;
  }

  private synchronized Object join(ApiServer.Call c) throws ApiServer.ApiException {
    String me = user(c);
    rooms.computeIfAbsent(c.require("roomId"), k -> new HashMap<>()).putIfAbsent(me, (long) messages.size());
    return true;
  }

  private synchronized Object quit(ApiServer.Call c) throws ApiServer.ApiException {
    String me = user(c);
    rooms.getOrDefault(c.require("roomId"), new HashMap<>()).remove(me);
    return true;
  }

  /** Unread private messages from targetId, or from everyone without one. */
  private synchronized Object unread(ApiServer.Call c) throws ApiServer.ApiException {
    String me = user(c), target = c.get("targetId");
    if (target != null) return "PRIVATE".equals(c.get("type", "PRIVATE")) ? count(me, target) : 0;
    return unread.getOrDefault(me, Map.of()).values().stream().mapToInt(Integer::intValue).sum();
  }

  private synchronized Object clearUnread(ApiServer.Call c) throws ApiServer.ApiException {
    String me = user(c);
    unread.getOrDefault(me, new HashMap<>()).remove(c.require("targetId"));
    return true;
  }

  private synchronized Object setSentStatus(ApiServer.Call c) throws ApiServer.ApiException {
    String me = user(c), uId = c.require("uId"), status = c.require("status");
    if (!List.of("SENDING", "FAILED", "SENT").contains(status)) throw new ApiServer.ApiException(400, "状态无效");
    for (Msg m : messages) {
      if (m.uId.equals(uId) && m.senderUserId.equals(me)) {
        m.sentStatus = status;
        return true;
      }
    }
    throw new ApiServer.ApiException(404, "消息不存在");
  }

  private boolean visible(Msg m, String me) {
    if (m.type.equals("PRIVATE")) return m.targetId.equals(me) || m.senderUserId.equals(me);
    Long joinedAfter = rooms.getOrDefault(m.targetId, Map.of()).get(me);
    return joinedAfter != null && m.id > joinedAfter;
  }

  private static String other(Msg m, String me) {
    return m.senderUserId.equals(me) ? m.targetId : m.senderUserId;
  }

  private int count(String me, String other) {
    return unread.getOrDefault(me, Map.of()).getOrDefault(other, 0);
  }
}
