// Stand-in for RongCloud IMLib's TextMessage (the SDK is not served): a text message body.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
  private String content;

  public static TextMessage obtain(String text) {
    TextMessage m = new TextMessage();
    m.content = text;
    return m;
  }

  public String getContent() { return content; }
  public void setContent(String content) { this.content = content; }
}
