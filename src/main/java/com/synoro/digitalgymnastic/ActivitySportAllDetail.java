package com.synoro.digitalgymnastic;

import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 器械详情(所有设备界面的格子打开)：同 ActivityPlanAction，extras oncesporttype、oncesportname
 */
@ContentView(R.layout.activity_plan_action)
public class ActivitySportAllDetail extends ActivityPlanAction {
}
