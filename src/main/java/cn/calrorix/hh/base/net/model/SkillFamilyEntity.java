/*
 * Holds a family id and name with codes for the last application type and audit status, and a
 * skillSubmit flag. Id and name can be rewritten, while the rest can only be read. Both int codes
 * read 0 when unfilled, so an unset value cannot be told apart from a real code of 0.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SkillFamilyEntity implements Serializable {
    private String familyId;
    private String familyName;
    private int lastApplyType;
    private int lastAuditStatus;
    private boolean skillSubmit;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getLastApplyType() {
        return lastApplyType;
    }

    public int getLastAuditStatus() {
        return lastAuditStatus;
    }

    public boolean isSkillSubmit() {
        return skillSubmit;
    }
}
