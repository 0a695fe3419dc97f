/*
 * Styles Buttons by a "stress" (highlighted) flag and an enabled flag, and chooses which archive
 * screen to open after an activity result. The styling methods read colours through a static
 * context stored by setContext. They do nothing until that context is set or when the button is
 * null. whichPageToGo uses only the context passed to it.
 */
package com.synoro.digitalgymnastic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.synoro.digitalgymnastic.ActivityBaseInfoArchives;
import com.synoro.digitalgymnastic.ActivityBaseInfoShape;
import com.synoro.digitalgymnastic.ActivityFitnessTestArchives;
import com.synoro.digitalgymnastic.fragment.event.Event4FramentSportPrescription;
import com.dorletix.enterprisedigital.R;

public class ViewUtil {

	/**
	 * Shared by all three styling methods, so setContext must be called before any of them has an
	 * effect.
	 */
	private static Context mContext;

	public static void setContext(Context pContext) {
		mContext = pContext;
	}

	/**
	 * 控制btn背景改变
	 */
	public static void onChangButtonBg(Button view, boolean stress) {

		// Stressed buttons get the login-item shape with white text; unstressed ones get
		// content_bg with color_f68a2a text.
		if (mContext != null && view != null) {
			if (stress) {
				view.setBackgroundResource(R.drawable.shape_login_item);
				view.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				view.setBackgroundResource(R.drawable.content_bg);
				view.setTextColor(mContext.getResources().getColor(R.color.color_f68a2a));
			}
		}
	}

	/**
	 * 控制btn字体色值改变
	 */
	public static void onChangButtonTextColor(Button view, boolean stress) {

		// Only the text colour changes; the background is left as it is.
		if (mContext != null && view != null) {
			if (stress) {
				view.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				view.setTextColor(mContext.getResources().getColor(R.color.color_f68a2a));
			}
		}
	}

	/**
	 * 设置控件不可点击时显示样式
	 */
	public static void onSetButtonEnable(Button view, boolean stress, boolean isEnable) {

		// Four combinations: enabled buttons match onChangButtonBg, disabled ones switch to the
		// not-enable shapes with paler text.
		if (mContext != null && view != null) {
			if (stress) {
				if (isEnable) {
					view.setBackgroundResource(R.drawable.shape_login_item);
					view.setTextColor(mContext.getResources().getColor(R.color.white));
				} else {
					view.setBackgroundResource(R.drawable.shape_stress_not_enable);
					view.setTextColor(mContext.getResources().getColor(R.color.white_f5f5f5));
				}
			} else {
				if (isEnable) {
					view.setBackgroundResource(R.drawable.content_bg);
					view.setTextColor(mContext.getResources().getColor(R.color.color_f68a2a));
				} else {
					view.setBackgroundResource(R.drawable.shape_unstress_not_enable);
					view.setTextColor(mContext.getResources().getColor(R.color.color_fadabd));
				}
			}
		}
	}

	public static void whichPageToGo(Context pContext, int pResultCode, int pWhichToGo) {
		// RESULT_OK opens an archive only when pWhichToGo matches one of the two
		// Event4FramentSportPrescription constants; any other value opens nothing.
		if (pResultCode == Activity.RESULT_OK) {
			switch (pWhichToGo) {
				case Event4FramentSportPrescription.HAVE_TI_XING_RESULT:
					pContext.startActivity(new Intent(pContext, ActivityBaseInfoArchives.class));
					break;
				case Event4FramentSportPrescription.HAVE_TI_CE_RESULT:
					pContext.startActivity(new Intent(pContext, ActivityFitnessTestArchives.class));
					break;
			}
		}
		else if (pResultCode == Activity.RESULT_CANCELED) {
			// A cancelled result always opens ActivityBaseInfoShape; result codes other than OK
			// and CANCELED do nothing.
			pContext.startActivity(new Intent(pContext, ActivityBaseInfoShape.class));
		}

	}
}
