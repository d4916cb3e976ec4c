/*
 * Built through its constructor, which sets all five fields. The card id, number, type and bank
 * image URL are final, so only the selection flag can change afterward.
 */
package cn.calrorix.hh.base.msg;

import java.io.Serializable;

/** A bank card offered for withdrawal in the card chooser. */
public class WalletOutCardMsg implements Serializable {
    private final String cardId;
    private final String cardNumber;
    private final int cardType;
    private final String bankUrl;
    /**
     * Changed through setSelect. Code that keeps exactly one card selected must clear the others
     * itself, since nothing here does.
     */
    private boolean select;

    public WalletOutCardMsg(String cardId, String cardNumber, int cardType, String bankUrl, boolean select) {
        this.cardId = cardId;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.bankUrl = bankUrl;
        this.select = select;
    }

    public String getCardId() { return cardId; }
    public String getCardNumber() { return cardNumber; }
    public int getCardType() { return cardType; }
    public String getBankUrl() { return bankUrl; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
