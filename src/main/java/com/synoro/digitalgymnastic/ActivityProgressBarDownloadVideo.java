/*
 * Downloads the action videos of one day's sport plan while a round progress bar shows how far it
 * has got, then opens ActivityTrainingPlan with the same plan entity. The entity comes from the
 * DaySportBeanListEntity extra. A worker thread walks its program list, saves each video under the
 * app-name videos folder and advances the bar for each file. A download result of -1 stops the
 * loop, shows a network message and closes the screen on the UI thread.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription.DaySportBeanListEntity;
import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.service.HttpDownloader;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.CustomRoundProgressBar;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 一个圆形进度条的自定义view的Activity
 */
@ContentView(R.layout.activity_progress_bar)
public class ActivityProgressBarDownloadVideo extends BaseActivity {

	@ViewInject(R.id.roundProgressBar)
	private CustomRoundProgressBar mRoundProgressBar;
	@ViewInject(R.id.tv_hint)
	TextView mTextView;
	/**
	 * Grows by 100 / list size for each downloaded file. With 3 programs each file adds 33, so the
	 * bar ends at 99.
	 */
	private int mProgress = 0;
	public static final String HINT = "hint";

	private List<ProgramListEntity> mProgramList;
	private DaySportBeanListEntity mAllBean;
	private HttpDownloader httpDownloader;
	private String urlHost = HttpConnectUtils.IP_WEB;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mTextView.setText("视频加载中...");
		// Must run before the thread starts, because the thread reads mProgramList.
		getDataFromIntent();
		httpDownloader = new HttpDownloader();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for ( int i = 0; i < mProgramList.size();i++) {
					ProgramListEntity _entity = mProgramList.get(i);
					String _videoName = _entity.getActionVideo();
					if(_videoName != null ){
						// The saved name is the second path segment plus ".nomedia"; for "a/b.mp4"
						// it is "b.mp4.nomedia".
						int result = httpDownloader.downFile(urlHost + _videoName, getResources().getString(R.string.app_name) + "/videos/", _videoName.split("/")[1]+ ".nomedia");
						// Results 1 and 0 both count as done. Any other value except -1 neither
						// advances the bar nor stops the loop.
						if (result == 1 || result ==0) {
							mProgress += (100 / mProgramList.size());
							mRoundProgressBar.setProgress(mProgress);
						} else if (result == -1) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Utils.showMessage(ActivityProgressBarDownloadVideo.this, "网络异常，请重新加载...");
									finish();
								}
							});
							return;
						}
					}
				}
				
				Intent _intent = new Intent(ActivityProgressBarDownloadVideo.this, ActivityTrainingPlan.class);
				_intent.putExtra("DaySportBeanListEntity", mAllBean);
				startActivity(_intent);
				finish();
			}
		}).start();
	}

	@Override
	protected void updateIfNeed() {

	}

	private void getDataFromIntent() {
		if (getIntent() != null) {
			mAllBean = (DaySportBeanListEntity) getIntent().getSerializableExtra("DaySportBeanListEntity");
			mProgramList = mAllBean.getProgramList();
		}
	}
	
	
	/**
	 * Back is ignored, so the screen closes only through the worker thread's finish calls.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

}
