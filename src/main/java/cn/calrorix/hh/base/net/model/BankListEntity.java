/*
 * Lists saved bank cards alongside the holder's masked real name and masked ID card number. The
 * list getter returns the stored list itself. Each ListBean is Serializable, so a single card can
 * be serialized on its own, while the outer class cannot.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

public class BankListEntity {
    private List<ListBean> list;
    private String realNameMask;
    private String idCardMask;

    public List<ListBean> getList() {
        return list;
    }

    public String getRealNameMask() {
        return realNameMask;
    }

    public String getIdCardMask() {
        return idCardMask;
    }

    /**
     * Every value is a string, card type included, and the card number and phone number come only
     * in masked form.
     */
    public static class ListBean implements Serializable {
        private String bankName;
        private String cardType;
        private String cardNoMask;
        private String mobileMask;
        private String cardId;
        private String bankLogo;

        public String getBankName() {
            return bankName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNoMask() {
            return cardNoMask;
        }

        public String getMobileMask() {
            return mobileMask;
        }

        public String getCardId() {
            return cardId;
        }

        public String getBankLogo() {
            return bankLogo;
        }
    }
}
