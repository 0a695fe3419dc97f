/*
 * Declares what a one-day screen must show: several text setters, a list of program entries from
 * BeanFramentSportPrescription, and two button setups that take click listeners and an int
 * resource.
 */
package com.synoro.digitalgymnastic.fragment.view;

import android.view.View;

import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;

import java.util.List;

public interface IFramentSportPrescriptionOneDayView {
	void setjitangLayoutImage(String string);
	void setJiTang(String string);
	void setTrainingList(List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> list);
	void setWhen(String string);
	void setNeedTime(String string);
	/**
	 * Takes a label, a drawable int and two separate click listeners, so two clickable targets can
	 * be wired in one call.
	 */
	void setTrainingButtonText(String string,View.OnClickListener listener,int drawable,View.OnClickListener listener2);
	void setTrainOverButton(int text, View.OnClickListener listener);
}
