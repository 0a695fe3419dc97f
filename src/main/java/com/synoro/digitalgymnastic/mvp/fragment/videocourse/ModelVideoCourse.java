/*
 * Model for the video course screen with no behaviour of its own; it only passes the context on to
 * BaseModel.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class ModelVideoCourse  extends BaseModel implements IModelVideoCourse {

    public ModelVideoCourse(Context pContext) {
        super(pContext);
    }
}
