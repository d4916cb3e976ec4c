/*
 * Public mutable fields for a noble rank: its name, icon and list of privilege strings.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class NobilityPrivilegeData {
    public List<String> privileges;
    public String icon;
    public String nobleName;
}
