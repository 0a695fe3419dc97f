/*
 * The requests the activity makes: load the first page for a type, load the next page when the
 * footer is reached, and delete an item by its messageId.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenterMessageListDetails extends IBasePresenter {
    void getMessageListDetails(int type);
    void loadNextPage();
    void deleteItem(long planID);
    void updateItemState(int position);
}
