/*
 * Shows an update dialog, downloads a new APK while a round progress bar tracks it, then hands the
 * file to the system installer. The intent supplies packageUrl and forceVersion. forceVersion
 * picks the cancel label, and clickCancel reads that label back to return RESULT_CODE with the
 * flag. On a non-mobile network clickOk downloads at once; on mobile data the button is relabelled
 * and must be tapped again. The worker thread stores the file in mFile and posts 6666 or 6667 to
 * mHandler, which swaps the dialog and progress views; the install button then uses mFile.
 */
package com.synoro.digitalgymnastic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.utils.NetworkUtil;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.CustomRoundProgressBar;
import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SpalshActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@ContentView(R.layout.activity_progressbar_apk)
public class ActivityProgressbarDownloadApk extends BaseActivity {
	@ViewInject(R.id.ll_dialog_group)
	private LinearLayout mDialogGroup;
	@ViewInject(R.id.rl_progress_group)
	private RelativeLayout mProgressGroup;
	@ViewInject(R.id.tv_title)
	private TextView mTitleDialog;
	@ViewInject(R.id.ll_btn_group)
	private LinearLayout mBtnGroup;
	
	@ViewInject(R.id.btn_package)
	private Button mBtnPackage;
	@ViewInject(R.id.btn_ok)
	private Button mOk;
	@ViewInject(R.id.btn_cancel)
	private Button mCancel;
	@ViewInject(R.id.roundProgressBar)
	private CustomRoundProgressBar mProgressBar;

	private Intent mIntent;

	/**
	 * Read from the forceVersion extra with a default of false; it only decides the cancel button
	 * label.
	 */
	private boolean isForceVersion;
	private String mPAckageUrl;

	public static int REQUEST_CODE = 1;
	/**
	 * clickCancel sends this back in both of its branches, with the forceVersion extra telling the
	 * caller which one was chosen.
	 */
	public static int RESULT_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		mIntent = getIntent();
		isForceVersion = mIntent.getBooleanExtra(
				"forceVersion", false);
		mPAckageUrl = mIntent.getStringExtra("packageUrl");
		if (isForceVersion) {
			mCancel.setText(getResources().getString(R.string.string_dialog_exit));
		}else{
			mCancel.setText(getResources().getString(R.string.string_dialog_later));
		}
	}

	@OnClick({ R.id.btn_package, R.id.btn_ok, R.id.btn_cancel })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			clickOk();
			break;
		case R.id.btn_cancel:
			clickCancel();
			break;
		case R.id.btn_package:
			// mFile is set by the download thread before message 6666 makes this button visible.
			installApk(mFile);
			break;
		default:
			break;
		}
	}

	private void clickCancel() {
		String _btnCancel = mCancel.getText().toString();
		// The branch is chosen by the visible label, which init set from forceVersion.
		if (getResources().getString(R.string.string_dialog_exit).equals(_btnCancel)) {
			mIntent.putExtra("forceVersion", true);
			setResult(RESULT_CODE, mIntent);
			finish();
		}else if (getResources().getString(R.string.string_dialog_later).equals(_btnCancel)) {
			mIntent.putExtra("forceVersion", false);
			setResult(RESULT_CODE, mIntent);
			finish();
		}
		
	}

	private void clickOk() {
		String _btnOk = mOk.getText().toString();
		// Any other label, such as the continue-update text set below, skips the network checks
		// and downloads straight away.
		if (getResources().getString(R.string.string_dialog_now_update).equals(_btnOk)) {
			if (!NetworkUtil.isNetwork(this)) {
				Utils.showMessage(this, getResources().getString(R.string.string_net_not_good_retry));
				return;
			} else if(NetworkUtil.isMobile(this)){
				// The relabelling is what lets the next tap reach the plain download branch, so
				// mobile data needs a second confirmation.
				mOk.setText(getResources().getString(R.string.string_dialog_continue_update));
				mTitleDialog.setText(getResources().getString(R.string.string_dialog_title_wifi_hint));
				return;
			}else{
				mDialogGroup.setVisibility(View.GONE);
				mProgressGroup.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							mFile = getFileFromServer(mPAckageUrl, mProgressBar);
							// The handler was created on the main thread, so the view changes for
							// this message run there and not on the worker.
							mHandler.sendEmptyMessage(6666);

						} catch (Exception e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(6667);
						}
					}
				}).start();
			}
		} else {
			mDialogGroup.setVisibility(View.GONE);
			mProgressGroup.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mFile = getFileFromServer(mPAckageUrl, mProgressBar);
						mHandler.sendEmptyMessage(6666);

					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(6667);
					}
				}
			}).start();
		}
	}

	/**
	 * Written by the download thread and read by installApk when the package button is pressed.
	 */
	private File mFile;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下载完成
			case 6666:
				mProgressGroup.setVisibility(View.GONE);
				mTitleDialog.setText(getResources().getString(R.string.string_dialog_title_download));
				mBtnGroup.setVisibility(View.GONE);
				mBtnPackage.setVisibility(View.VISIBLE);
				
				mDialogGroup.setVisibility(View.VISIBLE);
				break;
			case 6667:
				// On failure the dialog comes back with its buttons, so the user can try again.
				mProgressGroup.setVisibility(View.GONE);
				mDialogGroup.setVisibility(View.VISIBLE);
				Utils.showMessage(ActivityProgressbarDownloadApk.this, getResources().getString(R.string.string_net_not_good_retry));
				break;

			default:
				break;
			}
		}

	};

	protected void installApk(File file) {
		// Closes every activity listed in SpalshActivity.activities, starts the installer, then
		// ends this process.
		for (Activity _activity : SpalshActivity.activities) {
			_activity.finish();
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();
	}

	/**
	 * 从服务器下载安装包，并更新进度条
	 */
	private File getFileFromServer(String path,
			CustomRoundProgressBar progressBar) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		// Is -1 when the server sends no length; the bar is then never updated.
		int max = conn.getContentLength();
		// Always the same file in the external storage root, so a new download overwrites the old
		// one.
		File file = new File(Environment.getExternalStorageDirectory(),
				"techfit.apk");
		try (InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is)) {
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				if (max > 0) {
					// For example, 512 of 2048 bytes gives 0.25 * 100 = 25.
					int progress = (int) ((((float) total) / max) * 100);
					progressBar.setProgress(progress);
				}
			}
			return file;
		} finally {
			// Runs after the streams close, both on success and on an exception, which the caller
			// turns into message 6667.
			conn.disconnect();
		}
	}

	/**
	 * Empty, so back does not close the dialog; the user must pick a button.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void updateIfNeed() {
	}
}
