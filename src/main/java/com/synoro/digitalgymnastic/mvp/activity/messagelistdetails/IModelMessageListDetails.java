/*
 * The data calls the presenter relies on: fetch one page of messages of a type, and delete a
 * message by id.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

public interface IModelMessageListDetails extends IBaseModel {
    void getMessageListDetails(int pStartIndex, int pPageSize, int type);
    void deleteMessage(long planID);
}
