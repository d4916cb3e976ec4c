package cn.calrorix.hh.base.net.model;

public class SkillFamilyDetailEntity {
    private String familyId;
    private String familyName;
    private String familyNo;
    private String familyLogo;
    private String familyIntro;
    private int userCount;
    private String lastApplyInfo;

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyNo() {
        return familyNo;
    }

    public String getFamilyLogo() {
        return familyLogo;
    }

    public String getFamilyIntro() {
        return familyIntro;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getLastApplyInfo() {
        return lastApplyInfo;
    }
}
