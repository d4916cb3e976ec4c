// Stand-in for RongCloud IMLib's Message (the SDK is not served): one message of a conversation.
package io.rong.imlib.model;

public class Message {
  public enum SentStatus { SENDING, FAILED, SENT }

  private Conversation.ConversationType conversationType;
  private String targetId;
  private String senderUserId;
  private String uId;
  private MessageContent content;
  private SentStatus sentStatus;
  private long sentTime;

  /** A message to send: targetId is the other user (private) or the chat room. */
  public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
    Message m = new Message();
    m.targetId = targetId;
    m.conversationType = type;
    m.content = content;
    return m;
  }

  public Conversation.ConversationType getConversationType() { return conversationType; }
  public String getTargetId() { return targetId; }
  public MessageContent getContent() { return content; }
  public String getSenderUserId() { return senderUserId; }
  public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
  public String getUId() { return uId; }
  public void setUId(String uId) { this.uId = uId; }
  public SentStatus getSentStatus() { return sentStatus; }
  public void setSentStatus(SentStatus sentStatus) { this.sentStatus = sentStatus; }
  public long getSentTime() { return sentTime; }
  public void setSentTime(long sentTime) { this.sentTime = sentTime; }
}
