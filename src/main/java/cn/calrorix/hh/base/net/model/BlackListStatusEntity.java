/*
 * Holds one blacklist flag, which reads false until filled.
 */
package cn.calrorix.hh.base.net.model;

public class BlackListStatusEntity {
    private boolean inBlacklist;

    public boolean isInBlacklist() {
        return inBlacklist;
    }
}
