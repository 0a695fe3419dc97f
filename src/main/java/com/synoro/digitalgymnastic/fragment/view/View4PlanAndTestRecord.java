/*
 * Declares calls that show progress, two bean lists (body tests and plans), a no-network image and
 * a dialog by message id.
 */
package com.synoro.digitalgymnastic.fragment.view;

import com.synoro.digitalgymnastic.entitiy.Bean4PlanAndBodyTestList;

import java.util.List;

public interface View4PlanAndTestRecord {
	void hidenOrShowProgress(boolean bo);
	void setTestList(List<Bean4PlanAndBodyTestList.BodyTestListEntity> list);
	void setPlanList(List<Bean4PlanAndBodyTestList.PlanListEntity> list);
	void showNoNetImage(boolean bo);
	void showAskDialog(int messageId);
}
