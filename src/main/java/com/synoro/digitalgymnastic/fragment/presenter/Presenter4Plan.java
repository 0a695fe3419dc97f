/*
 * Copies a plan entry's creation time and image URL into its view. The constructor registers the
 * presenter on the event bus, and inputView needs a non-null entry because it reads it without a
 * check.
 */
package com.synoro.digitalgymnastic.fragment.presenter;

import android.content.Context;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.entitiy.Bean4PlanAndBodyTestList;
import com.synoro.digitalgymnastic.fragment.view.View4Plan;

public class Presenter4Plan {
    private final View4Plan mView4Plan;
    private final Context mContext;

    public Presenter4Plan(View4Plan pView, Context pContext) {
        mView4Plan = pView;
        mContext = pContext;
        EventBus.getInstance().register(this);
    }

    public void inputView(Bean4PlanAndBodyTestList.PlanListEntity planListEntity) {

        String _time = planListEntity.getCreateTime();
        mView4Plan.setTime(_time);
        String _imgUrl = planListEntity.getImageUrl();
        mView4Plan.setUrl(_imgUrl);


    }
}
