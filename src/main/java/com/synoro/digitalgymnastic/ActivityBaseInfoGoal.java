/*
 * Lets the user pick a sport goal and then opens the body-shape archive. The fat range arrives in
 * the launching intent. The archives button first checks connectivity and starts
 * ActivityProgressBar for a result, and whatever comes back opens ActivityBaseInfoArchives with
 * the fat range and the chosen goal before this screen closes.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//我的目标
@ContentView(R.layout.activity_base_info_goal)
public class ActivityBaseInfoGoal extends BaseActivity {

	@ViewInject(R.id.rg_goal)
	RadioGroup mRadioGroupGoal;
	@ViewInject(R.id.rb_goal1)
	RadioButton mRadioButtonGoal1;
	@ViewInject(R.id.rb_goal2)
	RadioButton mRadioButtonGoal2;
	@ViewInject(R.id.rb_goal3)
	RadioButton mRadioButtonGoal3;
	@ViewInject(R.id.btn_check_my_archives)
	Button mButtonCheckMyArchives;
    @ViewInject(R.id.title)
    TextView title;
	private Integer mFatTop;
	private Integer mFatBottom;
	/**
	 * Goal code sent to the archive screen: 1, 2 or 3. It starts at 2 until the radio selection
	 * changes.
	 */
	private Integer mSportGoal = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
        title.setText(getString(R.string.string_my_shape));
		if (getIntent() != null) {
			mFatTop = getIntent().getIntExtra("mFatTop", 0);
			mFatBottom = getIntent().getIntExtra("mFatBottom", 0);
		}
		// 我的档案
		mButtonCheckMyArchives.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!NetworkUtils.isNetworkAvailable()) {
					Utils.showMessage(ActivityBaseInfoGoal.this, R.string.connect_fail_hint);
				} else {
					Intent _intent = new Intent(ActivityBaseInfoGoal.this, ActivityProgressBar.class);
                    // Request code 0. onActivityResult ignores the request and result codes, so
                    // returning from the progress screen by any means continues to the archive.
                    startActivityForResult(_intent,0);

				}
			}
		});
		mRadioGroupGoal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Any checked id other than the first two buttons maps to 3.
					if (checkedId == mRadioButtonGoal1.getId()) {
						
						mSportGoal = 1;
					} 
					else if (checkedId == mRadioButtonGoal2.getId()) {
						mSportGoal = 2;
					} else{
						mSportGoal = 3;
					}
			}
		});

	}

	@Override
	protected void updateIfNeed() {
	}

	@OnClick({ R.id.btn_left, R.id.ll_btn_left })
	public void onClick(View v) {
		switch (v.getId()) {
		// The container falls through to the image's case, so both return to the shape screen
		// without extras.
		case R.id.ll_btn_left:

		case R.id.btn_left:
			startActivity(new Intent(this, ActivityBaseInfoShape.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent _intent = new Intent(this, ActivityBaseInfoArchives.class);
        _intent.putExtra("mFatTop", mFatTop);
        _intent.putExtra("mFatBottom", mFatBottom);
        // The goal travels as mSportGoal, alongside the fat range this screen received.
        _intent.putExtra("mSportGoal", mSportGoal);
        startActivity(_intent);
        finish();
	}
}
