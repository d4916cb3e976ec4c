/*
 * Wraps room configuration, here only the list of silencing options, each pairing an option name
 * with a duration kept as a String. The list is returned as held and may be null.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class ConfigInfo {
    /** The durations a room's manager may silence a member for. */
    private List<Forbidden> forbidden;

    public List<Forbidden> getForbidden() {
        return forbidden;
    }

    public static class Forbidden {
        private String optionDuration;
        private String optionName;

        public String getOptionDuration() {
            return optionDuration;
        }

        public String getOptionName() {
            return optionName;
        }
    }
}
