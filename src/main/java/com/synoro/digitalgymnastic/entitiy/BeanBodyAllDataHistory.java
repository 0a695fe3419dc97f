/*
 * One page of body-data history; each element holds one week of daily values.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.util.List;

/**
 * 身体数据历史，一页若干周
 */
public class BeanBodyAllDataHistory {

    private List<DataBodyHistoryOfWeek> dataList;

    public List<DataBodyHistoryOfWeek> getDataList() {
        return dataList;
    }
}
