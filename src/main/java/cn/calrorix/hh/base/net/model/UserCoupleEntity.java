/*
 * Combines a PropsEntity with a BaseCoupleHomeUserMarryRelation; both are read-only and both read
 * as null when unfilled.
 */
package cn.calrorix.hh.base.net.model;

public class UserCoupleEntity {
    private PropsEntity propsVO;
    private BaseCoupleHomeUserMarryRelation baseCoupleHomeUserMarryRelationVO;

    public PropsEntity getPropsVO() {
        return propsVO;
    }

    public BaseCoupleHomeUserMarryRelation getBaseCoupleHomeUserMarryRelationVO() {
        return baseCoupleHomeUserMarryRelationVO;
    }
}
