/*
 * Holds the editable content of a skill profile: skill and tag ids, intro text, an image and a
 * voice clip each with a separate URL field, and the voice duration. Every field has a getter and
 * a setter, so a form can fill it piece by piece and read it back. The class is Serializable, so
 * an instance can be passed whole through Java serialization.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class SkillInfo implements Serializable {
    /**
     * skillImage and skillImageUrl, and likewise the two voice fields, are separate fields, so
     * setting one leaves the other unchanged.
     */
    private String skillImage;
    private String skillVoice;
    private String skillId;
    private String skillTagId;
    private String skillIntro;
    /**
     * Boxed, so it can be null, and unboxing a null value into an int throws NullPointerException.
     */
    private Integer skillVoiceDuration;
    private String skillImageUrl;
    private String skillVoiceUrl;

    public String getSkillImage() {
        return skillImage;
    }

    public void setSkillImage(String skillImage) {
        this.skillImage = skillImage;
    }

    public String getSkillVoice() {
        return skillVoice;
    }

    public void setSkillVoice(String skillVoice) {
        this.skillVoice = skillVoice;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillTagId() {
        return skillTagId;
    }

    public void setSkillTagId(String skillTagId) {
        this.skillTagId = skillTagId;
    }

    public String getSkillIntro() {
        return skillIntro;
    }

    public void setSkillIntro(String skillIntro) {
        this.skillIntro = skillIntro;
    }

    public Integer getSkillVoiceDuration() {
        return skillVoiceDuration;
    }

    public void setSkillVoiceDuration(Integer skillVoiceDuration) {
        this.skillVoiceDuration = skillVoiceDuration;
    }

    public String getSkillImageUrl() {
        return skillImageUrl;
    }

    public void setSkillImageUrl(String skillImageUrl) {
        this.skillImageUrl = skillImageUrl;
    }

    public String getSkillVoiceUrl() {
        return skillVoiceUrl;
    }

    public void setSkillVoiceUrl(String skillVoiceUrl) {
        this.skillVoiceUrl = skillVoiceUrl;
    }
}
