package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SkillEntity implements Serializable {
    private String skillName;
    private int auditStatus;
    private String skillId;

    public String getSkillName() {
        return skillName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getSkillId() {
        return skillId;
    }
}
