/*
 * Bundles a couple's relation record with a list of ring entries; both are returned as held, so
 * either may be null if absent.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class CoupleHomeEntity {
    private CoupleHomeUserMarryRelationEntity coupleHomeUserMarryRelationVO;
    private List<MarryRingEntity> marryWearedRingLogVOList;

    public CoupleHomeUserMarryRelationEntity getCoupleHomeUserMarryRelationVO() {
        return coupleHomeUserMarryRelationVO;
    }

    public List<MarryRingEntity> getMarryWearedRingLogVOList() {
        return marryWearedRingLogVOList;
    }
}
