/*
 * Passes both requests straight to mDao, which it inherits from BaseModel, and does no other work.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class ModelMessageListDetails extends BaseModel implements
        IModelMessageListDetails {

    /**
     * The activity passes itself as the context.
     */
    public ModelMessageListDetails(Context pContext) {
        super(pContext);
    }

    @Override
    public void getMessageListDetails(int pStartIndex, int pPageSize, int type) {
        // The DAO takes the type first, then the start index and page size, unlike this method's
        // parameter order.
        mDao.getMessageList(type, pStartIndex, pPageSize);
    }

    @Override
    public void deleteMessage(long planID) {
        mDao.deleteMessage(planID);
    }
}
