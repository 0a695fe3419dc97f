/*
 * Builds two scale animators for a view, growing it from half size to full size on both axes;
 * start runs them together for 300 ms.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.synoro.digitalgymnastic.animation.BaseAnimation;

/**
 * 列表项出现时从半大小放大到原大小
 */
public class ScaleInAnimation implements BaseAnimation {

	private static final float DEFAULT_SCALE_FROM = .5f;

	@Override
	public Animator[] getAnimators(View view) {
		return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", DEFAULT_SCALE_FROM, 1f),
				ObjectAnimator.ofFloat(view, "scaleY", DEFAULT_SCALE_FROM, 1f)};
	}

	/** 让 view 在300毫秒内放大进入(列表新出现的行) */
	public static void start(View view) {
		for (Animator anim : new ScaleInAnimation().getAnimators(view)) {
			// Both animators are started in the same loop with the same duration, so X and Y grow
			// in step.
			anim.setDuration(300).start();
		}
	}
}
