/*
 * Four int counts: host, master, forbidden and black numbers, each zero when unset.
 */
package cn.calrorix.hh.base.net.model;

public class MasterNumsEntity {
    private int hostNum;
    private int masterNum;
    private int forbiddenNum;
    private int blackNum;

    public int getHostNum() {
        return hostNum;
    }

    public int getMasterNum() {
        return masterNum;
    }

    public int getForbiddenNum() {
        return forbiddenNum;
    }

    public int getBlackNum() {
        return blackNum;
    }
}
