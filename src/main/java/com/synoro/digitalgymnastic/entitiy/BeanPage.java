/*
 * A generic page of a paged reply, with read-only fields.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.util.List;

/**
 * 分页回复的一页：页号、每页条数、总数和本页数据。同一类的同一页(pageIndex 相同)视为相同，不重复加入。
 */
public class BeanPage<T> {

    private int pageIndex;
    private int pageSize;
    private int total;
    private List<T> dataList;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public boolean equals(Object o) {
        // Type arguments are erased, so getClass() cannot tell BeanPage<A> from BeanPage<B>. Two
        // such pages with pageIndex 3 are equal, and hashCode returns 3 for both, which keeps hash
        // sets consistent with equals.
        return o != null && o.getClass() == getClass() && ((BeanPage<?>) o).pageIndex == pageIndex;
    }

    @Override
    public int hashCode() {
        return pageIndex;
    }
}
