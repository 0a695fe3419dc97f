/*
 * Contract for supplying the Animator objects to run on a given View.
 */
package com.synoro.digitalgymnastic.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
	Animator[] getAnimators(View view);
}
