package cn.calrorix.hh.base.net.model;

import java.util.List;

/** A user's profile data as the data tab shows it: its groups (data items, tags, questions). */
public class UserDataEntity {
    private List<UserDataListEntity> list;

    public List<UserDataListEntity> getList() {
        return list;
    }
}
