/*
 * Describes the state of a fame round: turn counters, a step, a light count, a join type and a
 * receiver count, plus a list of FameConfigEntity items and a list of users. All fields are
 * read-only, and both lists are returned as held, so either may be null.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class FameDetailEntity {
    private int turns;
    private List<FameConfigEntity> configItemDOList;
    private int step;
    private int lightNum;
    private int winnerTurns;
    private List<UserEntity> userList;
    private int joinType;
    private int receiverNum;

    public int getTurns() {
        return turns;
    }

    public List<FameConfigEntity> getConfigItemDOList() {
        return configItemDOList;
    }

    public int getStep() {
        return step;
    }

    public int getLightNum() {
        return lightNum;
    }

    public int getWinnerTurns() {
        return winnerTurns;
    }

    public List<UserEntity> getUserList() {
        return userList;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getReceiverNum() {
        return receiverNum;
    }
}
