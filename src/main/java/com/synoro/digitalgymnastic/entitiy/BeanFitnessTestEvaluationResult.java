/*
 * One evaluated item of a fitness test: a status code and a text estimate. Its status getter turns
 * the stored code into a drawable resource id.
 */
package com.synoro.digitalgymnastic.entitiy;

import com.dorletix.enterprisedigital.R;

import java.io.Serializable;

/**
 * 此类是体测评估项目的各项的评估结果
 */
public class BeanFitnessTestEvaluationResult implements Serializable {

	int status;
	String estimate;

	/**
	 * Codes 1 through 6 each map to an icon, so a stored status of 2 returns R.mipmap.icon_good.
	 * setStatus stores the raw code, so a value read back differs from the value set.
	 */
	public int getStatus() {
		int source_id;
		switch (status){
			case 1:
				source_id = R.mipmap.icon_excellent;
				break;
			case 2:
				source_id = R.mipmap.icon_good;
				break;
			case 3:
				source_id = R.mipmap.icon_commonly;
				break;
			case 4:
				source_id = R.mipmap.icon_fair;
				break;
			case 5:
				source_id = R.mipmap.icon_poor;
				break;
			case 6:
				source_id = R.mipmap.icon_very_poor;
				break;
			default:
				//未知状态直接返回原值
				source_id = status;
		}
		return source_id;
	}

	public void setStatus(int status) {
		this.status = status;		
	}
	
	public String getEstimate() {
		return estimate;
	}

	public void setEstimate(String estimate) {
		this.estimate = estimate;
	}

	
}
