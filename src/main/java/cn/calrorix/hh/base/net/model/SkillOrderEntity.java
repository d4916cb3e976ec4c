/*
 * Describes one skill order between two users. It holds the ordering user and the receiving user,
 * each with an id, name, avatar and follow status. It also holds the order id, skill name, price,
 * unit, quantity, amount paid, pay and order status, and three timestamps. Only the two follow
 * statuses have setters, so they can be updated in place while the rest of the order stays as
 * received.
 */
package cn.calrorix.hh.base.net.model;

public class SkillOrderEntity {
    private String userId;
    private String receiveUserId;
    private String userName;
    private String receiveUserName;
    /**
     * userFollowStatus belongs to the ordering user and receiveUserFollowStatus to the receiving
     * user, so keep the pairs aligned when updating.
     */
    private int userFollowStatus;
    private int receiveUserFollowStatus;
    private int payStatus;
    private int orderStatus;
    private String userAvatar;
    private String receiveUserAvatar;
    /**
     * payAmount, orderPrice and quantity are Strings, so they need parsing before any arithmetic;
     * for example, nothing here computes price times quantity.
     */
    private String payAmount;
    private String orderId;
    private String skillName;
    private String orderPrice;
    private int unit;
    private String quantity;
    /**
     * The three times are longs that default to 0, and this class fixes no unit for them.
     */
    private long createTime;
    private long startTime;
    private long endTime;

    public String getUserId() {
        return userId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public int getUserFollowStatus() {
        return userFollowStatus;
    }

    public void setUserFollowStatus(int userFollowStatus) {
        this.userFollowStatus = userFollowStatus;
    }

    public int getReceiveUserFollowStatus() {
        return receiveUserFollowStatus;
    }

    public void setReceiveUserFollowStatus(int receiveUserFollowStatus) {
        this.receiveUserFollowStatus = receiveUserFollowStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getReceiveUserAvatar() {
        return receiveUserAvatar;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public int getUnit() {
        return unit;
    }

    public String getQuantity() {
        return quantity;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
