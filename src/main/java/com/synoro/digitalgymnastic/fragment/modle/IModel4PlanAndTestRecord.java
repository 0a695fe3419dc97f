/*
 * Contract for a model that asks which page to open and clears body-test history.
 */
package com.synoro.digitalgymnastic.fragment.modle;

import android.content.Context;

public interface IModel4PlanAndTestRecord {
    void getWhichPageToGo(Context mActivityTrain);

    void tellServerClearBodyTestHistory();
}
