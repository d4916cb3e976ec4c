/*
 * Holds a live category's id and name. toString returns the bare name, which is null when none was
 * set.
 */
package cn.calrorix.hh.base.net.model;

public class LiveCategory {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** What the category picker shows. */
    @Override
    public String toString() {
        return categoryName;
    }
}
