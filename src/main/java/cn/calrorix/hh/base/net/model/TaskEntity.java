/*
 * Describes one task with an id, a name, a status code and its list of reward items. The list
 * reads as null, not empty, when unfilled, so check it before iterating.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class TaskEntity {
    private String taskId;
    private String name;
    private int missionStatus;
    private List<TaskRewardItemEntity> rewardItemList;

    public String getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public int getMissionStatus() {
        return missionStatus;
    }

    public List<TaskRewardItemEntity> getRewardItemList() {
        return rewardItemList;
    }
}
