/*
 * Holds one chat line for display: who sent it, the text, and gift, flag and id details. The type,
 * user id, name, avatar and content have no setters, so only the five-argument constructor can
 * give them values; otherwise they stay null. The remaining fields start at null, 0 or false and
 * are filled afterwards through setters.
 */
package cn.calrorix.hh.base.net.model;

public class ChatMessage {
    private String type;
    private String msgId;
    private String userName;
    /**
     * Primitive, so it reads 0 until setQuantity is called.
     */
    private int quantity;
    private String giftIcon;
    /**
     * self, official, top and headlineTop all read false until their setters are called.
     */
    private boolean self;
    private boolean official;
    private boolean top;
    private boolean headlineTop;
    private String userAvatar;
    private String content;
    private String userId;
    private String giftId;
    private String giftName;

    /**
     * Only type is set here, so getUserId, getUserName, getUserAvatar and getContent return null,
     * since nothing else can set those fields.
     */
    public ChatMessage(String type) {
        this.type = type;
    }

    public ChatMessage(String type, String userId, String userName, String userAvatar, String content) {
        this.type = type;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUserName() {
        return userName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isHeadlineTop() {
        return headlineTop;
    }

    public void setHeadlineTop(boolean headlineTop) {
        this.headlineTop = headlineTop;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
