/*
 * A generic page of results: items of type T, a total and a page size. Total and pageSize are
 * fields of their own, so neither need equal the list's size.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class ListEntity<T> {
    private List<T> list;
    private int total;
    private int pageSize;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }
}
