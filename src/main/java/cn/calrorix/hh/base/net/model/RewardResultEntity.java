/*
 * A reward result: an int win count and a list of GiftEntity items.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class RewardResultEntity {
    private int winCount;
    private List<GiftEntity> list;

    public int getWinCount() {
        return winCount;
    }

    public List<GiftEntity> getList() {
        return list;
    }
}
