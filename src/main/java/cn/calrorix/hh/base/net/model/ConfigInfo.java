package cn.calrorix.hh.base.net.model;

public class ConfigInfo {

    public static class Forbidden {
        private String optionDuration;

        public String getOptionDuration() {
            return optionDuration;
        }
    }
}
