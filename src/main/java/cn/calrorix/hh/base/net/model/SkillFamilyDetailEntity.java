/*
 * Describes a family's detail page: id, number, name, logo, intro and member count, plus the
 * caller's last application in the nested ApplyInfo. lastApplyInfo is a reference that can be
 * null, for example when it was never filled, so check it before calling its getters.
 */
package cn.calrorix.hh.base.net.model;

public class SkillFamilyDetailEntity {
    private String familyId;
    private String familyName;
    private String familyNo;
    private String familyLogo;
    private String familyIntro;
    /**
     * userCount is an int, so it reads 0 both when the family has no members and when the field
     * was never filled.
     */
    private int userCount;
    private ApplyInfo lastApplyInfo;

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

    public ApplyInfo getLastApplyInfo() {
        return lastApplyInfo;
    }

    /** The caller's last application to this family: join (applyType 0) or quit (1); auditStatus 0 pending, 1 approved, 2 rejected. */
    public static class ApplyInfo {
        private int auditStatus;
        private int applyType;
        private String applyMsg;
        private String auditMsg;

        public int getAuditStatus() {
            return auditStatus;
        }

        public int getApplyType() {
            return applyType;
        }

        public String getApplyMsg() {
            return applyMsg;
        }

        public String getAuditMsg() {
            return auditMsg;
        }
    }
}
