/*
 * Presenter contract whose single method builds the screen's titles, tabs and pager.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenterVideoCourse extends IBasePresenter {
    void initDefaultView();
}
