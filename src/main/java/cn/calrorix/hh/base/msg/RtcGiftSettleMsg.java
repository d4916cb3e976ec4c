package cn.calrorix.hh.base.msg;

import java.util.List;
import java.util.Map;

/**
 * Records how one gift send in a room settled: the gift, the receivers as a map and as a seat
 * list, the quantity, the combo state and the animation data. Every getter hands back the stored
 * value itself, so the map and lists returned are the instances inside this message, and changes
 * to them are seen by later readers.
 */
public class RtcGiftSettleMsg {
    private String giftId;
    private boolean oneClickGift;
    private String roomId;
    private int allSeat;
    private Map<String, String> targetUsers;
    private int quantity;
    private long combo;
    /**
     * The field and its accessor share the name isCombo; the long combo count sits alongside it in
     * combo.
     */
    private boolean isCombo;
    private String comboKeyHash;
    private boolean showInComment;
    private boolean comboTimeout;
    private int giftPriceType;
    private int luckyGiftAmount;
    private int giftType;
    private String comboAnimationId;
    private int comboAnimationLevel;
    private String randomTargetUserAvatar;
    private List<Integer> targetSeats;
    /**
     * Integer, not int, so a missing sender seat reads as null instead of 0.
     */
    private Integer senderSeatNo;
    private List<String> subGiftIds;

    public String getGiftId() { return giftId; }
    public boolean getOneClickGift() { return oneClickGift; }
    public String getRoomId() { return roomId; }
    public int getAllSeat() { return allSeat; }
    public Map<String, String> getTargetUsers() { return targetUsers; }
    public int getQuantity() { return quantity; }
    public long getCombo() { return combo; }
    public boolean isCombo() { return isCombo; }
    public String getComboKeyHash() { return comboKeyHash; }
    public boolean isShowInComment() { return showInComment; }
    public boolean isComboTimeout() { return comboTimeout; }
    public int getGiftPriceType() { return giftPriceType; }
    public int getLuckyGiftAmount() { return luckyGiftAmount; }
    public int getGiftType() { return giftType; }
    public String getComboAnimationId() { return comboAnimationId; }
    public int getComboAnimationLevel() { return comboAnimationLevel; }
    public String getRandomTargetUserAvatar() { return randomTargetUserAvatar; }
    public List<Integer> getTargetSeats() { return targetSeats; }
    public Integer getSenderSeatNo() { return senderSeatNo; }
    public List<String> getSubGiftIds() { return subGiftIds; }
}
