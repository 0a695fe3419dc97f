/*
 * Model contract with one request for consumption data, keyed by tab type and gotoday.
 */
package com.synoro.digitalgymnastic.mvp.activity.sportsconsumption;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

public interface IModelSportsConsumption extends IBaseModel {
    void requestSportsConsumption(int pType, int gotoday);
}
