package cn.calrorix.hh.base.net.model;

import java.util.List;

/** A user's gift pavilion: the catalogue's gifts, those the user has lit keeping their id. */
public class GiftPavilionEntity {
    private List<GiftEntity> list;

    public List<GiftEntity> getList() {
        return list;
    }
}
