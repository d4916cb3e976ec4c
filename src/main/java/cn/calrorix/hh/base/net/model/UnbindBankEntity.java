/*
 * Holds bank card details: bank name, card id and number, ID card, mobile and real name. Only
 * bankName and cardId can be read back through getters; the other four can only be set through
 * this class. It is Serializable, so an instance can be passed whole through Java serialization.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class UnbindBankEntity implements Serializable {
    private String bankName;
    private String cardId;
    private String cardNo;
    private String idCard;
    private String mobile;
    private String realName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
