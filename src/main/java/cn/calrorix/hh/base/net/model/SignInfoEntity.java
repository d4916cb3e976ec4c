package cn.calrorix.hh.base.net.model;

import java.util.List;

/** The caller's sign-in week: days signed in a row, whether today is signed, and each day's reward. */
public class SignInfoEntity {
    private int signDays;
    private boolean signed;
    private List<SignDayEntity> list;
    private List<SignDayEntity> seniorList;

    public int getSignDays() {
        return signDays;
    }

    public boolean isSigned() {
        return signed;
    }

    public List<SignDayEntity> getList() {
        return list;
    }

    public List<SignDayEntity> getSeniorList() {
        return seniorList;
    }
}
