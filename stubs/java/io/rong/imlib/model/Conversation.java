// Stand-in for RongCloud IMLib's Conversation (the SDK is not served): one conversation of the user's list.
package io.rong.imlib.model;

public class Conversation {
  public enum ConversationType { PRIVATE, CHATROOM }

  private final ConversationType conversationType;
  private final String targetId;
  private final MessageContent latestMessage;
  private final int unreadMessageCount;

  public Conversation(ConversationType conversationType, String targetId, MessageContent latestMessage, int unreadMessageCount) {
    this.conversationType = conversationType;
    this.targetId = targetId;
    this.latestMessage = latestMessage;
    this.unreadMessageCount = unreadMessageCount;
  }

  public ConversationType getConversationType() { return conversationType; }
  public String getTargetId() { return targetId; }
  public MessageContent getLatestMessage() { return latestMessage; }
  public int getUnreadMessageCount() { return unreadMessageCount; }
}
