/*
 * Read-only entry point: a name, a web page URL and two int codes for action type and module type.
 */
package cn.calrorix.hh.base.net.model;

public class EnterEntity {
    private String entranceName;
    private String h5Url;
    private int actionType;
    private int moduleType;

    public String getEntranceName() {
        return entranceName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public int getActionType() {
        return actionType;
    }

    public int getModuleType() {
        return moduleType;
    }
}
