/*
 * Model contract for the video course screen; it adds nothing to IBaseModel.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

public interface IModelVideoCourse extends IBaseModel {
}
