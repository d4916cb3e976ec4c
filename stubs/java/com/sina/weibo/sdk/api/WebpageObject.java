// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.WebpageObject.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;

    /**
     * Flattens the page into plain share text, where the Weibo SDK sends the page object itself.
     */
    @Override
    String text() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, actionUrl}) {
            if (part != null && !part.isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(part);
        }
        return text.length() > 0 ? text.toString() : defaultText;
    }
}
