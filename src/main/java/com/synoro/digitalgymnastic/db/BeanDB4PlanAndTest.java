/*
 * Database row bean for the xUtils library that holds one JSON string under an integer id column.
 */
package com.synoro.digitalgymnastic.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Unique;

public class BeanDB4PlanAndTest {
	/**
	 * xUtils annotations mark the id column as non-null and unique.
	 */
	@Id(column = "id")
	@NotNull
	@Unique
	int id;

    @Column(column = "json")
	public String json;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
