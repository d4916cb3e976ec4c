/*
 * Holds a family group's id, name, intro, logo and number, all Strings with getters and setters.
 * Because it implements Serializable and every field is a String, default serialization covers the
 * whole object. With no serialVersionUID declared, one is computed from the class shape, so adding
 * or removing fields changes it. A new field whose type is not Serializable would make
 * serialization throw NotSerializableException.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class FamilyEntity implements Serializable {
    private String agentId;
    private String agentName;
    private String agentIntro;
    private String agentLogo;
    private String agentNo;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentIntro(String agentIntro) {
        this.agentIntro = agentIntro;
    }

    public void setAgentLogo(String agentLogo) {
        this.agentLogo = agentLogo;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public String getAgentIntro() {
        return agentIntro;
    }

    public String getAgentLogo() {
        return agentLogo;
    }

    public String getAgentNo() {
        return agentNo;
    }
}
