/*
 * Describes a skill by name, id and audit status, together with the list of tags a user can pick
 * from.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;
import java.util.List;

public class SkillEntity implements Serializable {
    private String skillName;
    private int auditStatus;
    private String skillId;
    private List<Tag> skillTags;

    public String getSkillName() {
        return skillName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getSkillId() {
        return skillId;
    }

    /** The levels a playmate of this skill picks from (e.g. 青铜, 白银). */
    public List<Tag> getSkillTags() {
        return skillTags;
    }

    /**
     * Serializable like its outer class, so a SkillEntity holding tags can be serialized, provided
     * the list object itself is of a serializable type.
     */
    public static class Tag implements Serializable {
        private String skillTagId;
        private String skillTagName;

        public String getSkillTagId() {
            return skillTagId;
        }

        public String getSkillTagName() {
            return skillTagName;
        }
    }
}
