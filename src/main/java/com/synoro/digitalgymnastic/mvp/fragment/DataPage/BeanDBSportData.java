/*
 * Database row caching one page of sport data as raw JSON, mapped to a table by the xUtils db
 * annotations on its public fields.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Unique;

/**
 * Title: 数据库实体
 */
public class BeanDBSportData{

    @Column(column = "cus_id")
    public String cus_id;

    @Column(column = "json")
    public String json;

    /**
     * page_index is the primary key, unique and assigned by the caller rather than
     * auto-incremented, so only one row per page index can exist, whatever cus_id holds.
     */
    @Id(column = "page_index")
    @NotNull
    @Unique
    @NoAutoIncrement
    public int page_index;

    /**
     * insert_time is stored as given; nothing in this class sets it.
     */
    @Column(column = "insert_time")
    public long insert_time;

    public String getCus_id() {
        return cus_id;
    }

    public void setCus_id(String cus_id) {
        this.cus_id = cus_id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }
}
