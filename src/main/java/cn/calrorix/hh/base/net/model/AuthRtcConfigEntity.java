/*
 * Holds the lists of room categories and room types; each getter returns the stored list itself,
 * and either list may be null.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class AuthRtcConfigEntity {
    private List<RtcRoomCategoriesBean> rtcRoomCategories;
    private List<RtcRoomTypesBean> rtcRoomTypes;

    public List<RtcRoomCategoriesBean> getRtcRoomCategories() {
        return rtcRoomCategories;
    }

    public List<RtcRoomTypesBean> getRtcRoomTypes() {
        return rtcRoomTypes;
    }
}
