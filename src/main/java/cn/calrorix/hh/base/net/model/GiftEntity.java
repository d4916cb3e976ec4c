/*
 * Describes one gift for a gift panel: catalogue data such as name, price and price type, icon,
 * category, tag and room types, plus float banner data and animation ids. Most fields are
 * read-only. The writable ones are quantity, animationId, and the underscore-prefixed _checked,
 * _quantity and _tagImage, so those can be changed on an instance while the catalogue data stays
 * as received.
 */
package cn.calrorix.hh.base.net.model;

public class GiftEntity {
    private int giftListVisible;
    private int giftCategory;
    private String tagId;
    private String giftName;
    /**
     * giftPrice is a long, so a total such as 520 times 1314, which is 683280, stays in long
     * arithmetic. Multiplying into an int can overflow once a product passes 2,147,483,647.
     */
    private long giftPrice;
    /**
     * quantity is a long and separate from _quantity, an int; setQuantity and set_quantity write
     * different fields.
     */
    private long quantity;
    private String floatUrl;
    private String giftId;
    private boolean _checked;
    private int _quantity;
    private int floatStatus;
    private String floatName;
    private String floatNote;
    private String floatIcon;
    private String floatBgImg;
    private int giftType;
    private String giftIcon;
    private String quantityAnimations;
    /**
     * isAnimate, along with isFunAnimation, giftListVisible and floatStatus, is an int code, not a
     * boolean.
     */
    private int isAnimate;
    private String roomTypes;
    private String lotteryPropId;
    private String giftPriceTypeName;
    private int giftPriceType;
    private int isFunAnimation;
    /**
     * Animation ids are kept apart: funAnimationId, animationId and the quantityAnimations string.
     * animationId is the only one with a setter.
     */
    private String funAnimationId;
    private String animationId;
    private String _tagImage;

    public int getGiftListVisible() {
        return giftListVisible;
    }

    public int getGiftCategory() {
        return giftCategory;
    }

    public String getTagId() {
        return tagId;
    }

    public String getGiftName() {
        return giftName;
    }

    public long getGiftPrice() {
        return giftPrice;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public String getGiftId() {
        return giftId;
    }

    public boolean is_checked() {
        return _checked;
    }

    public void set_checked(boolean _checked) {
        this._checked = _checked;
    }

    public void set_quantity(int _quantity) {
        this._quantity = _quantity;
    }

    public int getFloatStatus() {
        return floatStatus;
    }

    public String getFloatName() {
        return floatName;
    }

    public String getFloatNote() {
        return floatNote;
    }

    public String getFloatIcon() {
        return floatIcon;
    }

    public String getFloatBgImg() {
        return floatBgImg;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getQuantityAnimations() {
        return quantityAnimations;
    }

    public int getIsAnimate() {
        return isAnimate;
    }

    public String getRoomTypes() {
        return roomTypes;
    }

    public String getLotteryPropId() {
        return lotteryPropId;
    }

    public String getGiftPriceTypeName() {
        return giftPriceTypeName;
    }

    public int getGiftPriceType() {
        return giftPriceType;
    }

    public int getIsFunAnimation() {
        return isFunAnimation;
    }

    public String getFunAnimationId() {
        return funAnimationId;
    }

    public String getAnimationId() {
        return animationId;
    }

    public void setAnimationId(String animationId) {
        this.animationId = animationId;
    }

    public void set_tagImage(String _tagImage) {
        this._tagImage = _tagImage;
    }
}
