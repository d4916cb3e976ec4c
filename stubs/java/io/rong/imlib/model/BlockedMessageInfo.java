// Stand-in for RongCloud IMLib's BlockedMessageInfo (the SDK is not served): which message the service blocked.
package io.rong.imlib.model;

public class BlockedMessageInfo {
  private final String blockMsgUId;

  public BlockedMessageInfo(String blockMsgUId) { this.blockMsgUId = blockMsgUId; }

  public String getBlockMsgUId() { return blockMsgUId; }
}
