/*
 * Result of an identity verification: an int success code, an info string, a passed value kept as
 * text, and two verification ids.
 */
package cn.calrorix.hh.base.net.model;

public class AlipayAuthEntity {
    private int isSuccess;
    private String infoStr;
    private String passed;
    private String userCertVerifyId;
    private String verifyId;

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getInfoStr() {
        return infoStr;
    }

    public String getPassed() {
        return passed;
    }

    public String getUserCertVerifyId() {
        return userCertVerifyId;
    }

    public String getVerifyId() {
        return verifyId;
    }
}
