/*
 * Bank card details from a query: the bank name and card type, plus the holder's real name and ID
 * card number in masked form.
 */
package cn.calrorix.hh.base.net.model;

public class QueryCardEntity {
    private String bankName;
    private String cardType;
    private String realNameMask;
    private String idCardMask;

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getRealNameMask() {
        return realNameMask;
    }

    public String getIdCardMask() {
        return idCardMask;
    }
}
