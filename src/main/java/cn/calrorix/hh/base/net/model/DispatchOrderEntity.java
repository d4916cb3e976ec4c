/*
 * Describes an order placed in a room: its ids, skill, count, price, room number, the three users
 * involved and a finish time, all read-only. orderNum and orderPrice are Strings, so they need
 * parsing before arithmetic.
 */
package cn.calrorix.hh.base.net.model;

public class DispatchOrderEntity {
    private String orderId;
    private String roomId;
    private String skillName;
    private String orderNum;
    private String orderPrice;
    private String roomNo;
    /**
     * The three UserEntity references are returned as held, so any of them may be null when
     * absent.
     */
    private UserEntity serviceUser;
    private UserEntity bossUser;
    private UserEntity operatorUser;
    private long finishOrderTime;

    public String getOrderId() {
        return orderId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public UserEntity getServiceUser() {
        return serviceUser;
    }

    public UserEntity getBossUser() {
        return bossUser;
    }

    public UserEntity getOperatorUser() {
        return operatorUser;
    }

    public long getFinishOrderTime() {
        return finishOrderTime;
    }
}
