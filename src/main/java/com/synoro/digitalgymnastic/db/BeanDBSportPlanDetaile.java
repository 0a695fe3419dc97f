/*
 * Table row mapped by xUtils that stores a JSON string next to a plan id, keyed by a non-null,
 * unique integer id.
 */
package com.synoro.digitalgymnastic.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

@Table(name = "BeanDBSportPlanDetaile")
public class BeanDBSportPlanDetaile {

	@Id(column = "id")
	@NotNull
	@Unique
	int id;
	
    /**
     * planId is a column separate from id with no unique constraint, so these annotations let
     * several rows share one plan id.
     */
    @Column(column = "planId")
	public long planId;

    @Column(column = "json")
	public String json;

	public long getPlanId() {
		return planId;
	}

	public void setPlanId(long planId) {
		this.planId = planId;
	}
	

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	
	
}
