// Stand-in for RongCloud IMLib's MessageContent (the SDK is not served): the body of a message, with its extra.
package io.rong.imlib.model;

public abstract class MessageContent {
  private String extra;

  public String getExtra() { return extra; }
  public void setExtra(String extra) { this.extra = extra; }
}
