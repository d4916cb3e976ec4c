/*
 * Holds one gift send for the room's gift banners. The nine values given to the constructor are
 * final and read through getters. The user id, stay time, combo animation id and level, and the
 * target's avatar are filled in later through setters, and keep Java's defaults (0 or null) until
 * then. GiftIdentify builds its banner text from the combo head, combo text and combo count, and
 * reports the combo animation level from here.
 */
package cn.calrorix.hh.mt.widget.reward;

/** One gift send shown in the room's gift banner: the gift, the sender, the combo count and texts. */
public class SendGiftBean {
    private final String giftId;
    private final long giftCombo;
    private final String giftIcon;
    private final String userIcon;
    private final String giftName;
    private final boolean isAll;
    private final String comboHash;
    private final String comboHead;
    private final String comboText;
    private long userId;
    /**
     * A primitive int, so it reads 0 until setStayTime is called.
     */
    private int stayTime;
    private String comboAnimationId;
    /**
     * Read through GiftIdentify.getComboAnimationLevel. It stays 0 unless it is set, which is the
     * same value GiftIdentify reports when it has no bean.
     */
    private int comboAnimationLevel;
    private String targetUserAvatar;

    public SendGiftBean(String giftId, long giftCombo, String giftIcon, String userIcon, String giftName, boolean isAll,
                        String comboHash, String comboHead, String comboText) {
        this.giftId = giftId;
        this.giftCombo = giftCombo;
        this.giftIcon = giftIcon;
        this.userIcon = userIcon;
        this.giftName = giftName;
        this.isAll = isAll;
        this.comboHash = comboHash;
        this.comboHead = comboHead;
        this.comboText = comboText;
    }

    /**
     * GiftIdentify shows this after an "x", so a count of 3 reads "x3".
     */
    public long getGiftCombo() {
        return giftCombo;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** The combo this send belongs to; sends of one combo share one banner. */
    public String getComboHash() {
        return comboHash;
    }

    public String getComboHead() {
        return comboHead;
    }

    public String getComboText() {
        return comboText;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public void setComboAnimationId(String comboAnimationId) {
        this.comboAnimationId = comboAnimationId;
    }

    public int getComboAnimationLevel() {
        return comboAnimationLevel;
    }

    public void setComboAnimationLevel(int comboAnimationLevel) {
        this.comboAnimationLevel = comboAnimationLevel;
    }

    public void setTargetUserAvatar(String targetUserAvatar) {
        this.targetUserAvatar = targetUserAvatar;
    }
}
