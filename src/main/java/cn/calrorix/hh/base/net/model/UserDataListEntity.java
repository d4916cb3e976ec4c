/*
 * Describes one group of profile data: a group name, a qa flag and the group's child items, each
 * with a key, value, display name and two color strings. The child list reads as null when
 * unfilled, so check it before iterating.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class UserDataListEntity {
    private String groupName;
    private List<ChildItemsBean> childItems;
    private boolean qa;

    public String getGroupName() {
        return groupName;
    }

    public List<ChildItemsBean> getChildItems() {
        return childItems;
    }

    public boolean isQa() {
        return qa;
    }

    public static class ChildItemsBean {
        private String itemKey;
        private String itemValue;
        private String itemName;
        /**
         * Colors are kept as Strings and not parsed here, so a malformed value only fails where it
         * is turned into a color.
         */
        private String textColor;
        private String tagColor;

        /** The data item's field (editUserInfo), or a question's id. */
        public String getItemKey() {
            return itemKey;
        }

        public String getItemValue() {
            return itemValue;
        }

        public String getItemName() {
            return itemName;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getTagColor() {
            return tagColor;
        }
    }
}
