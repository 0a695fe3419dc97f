package com.synoro.digitalgymnastic;

import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.SportBodyDataBean;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.utils.FileUtil;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

@ContentView(R.layout.activity_plan_action)


/**
 * @类名：ActivityPlanAction
 * @功能：计划详情->动作详情
 */

public class ActivityPlanAction extends BaseActivity implements TextureView.SurfaceTextureListener {

  @ViewInject(R.id.ll_btn_left)
  private LinearLayout mBack;

  @ViewInject(R.id.title)
  private TextView mTitle;

  @ViewInject(R.id.tv_action_skip)
  private TextView mActionSkip;

  @ViewInject(R.id.tv_action_above)
  private TextView mActionAbove;

  @ViewInject(R.id.img_action_part)
  private ImageView mImgActionPart;

  @ViewInject(R.id.tv_action_next)
  private TextView mActionNext;

  @ViewInject(R.id.tv_action_name)
  private TextView mActionName;

  @ViewInject(R.id.tv_hurt_content)
  private TextView mTvHurtContent;

  @ViewInject(R.id.tv_introduce_content)
  private TextView mTvIntroduceContent;

  @ViewInject(R.id.tv_position_content)
  private TextView mTvPositionContent;

  @ViewInject(R.id.tv_points_content)
  private TextView mTvPointsContent;

  @ViewInject(R.id.tv_video_action)
  private TextureView mTvVideoAction;

  @ViewInject(R.id.roundProgressBar)
  private ImageView mProgressBar;

  @ViewInject(R.id.sl_group_action)
  private ScrollView mSlGroupAction;

  @ViewInject(R.id.ll_video_down_failed)
  private LinearLayout mLLVideoDownFailed;

  @ViewInject(R.id.ll_down_again)
  private LinearLayout mLLDownAgain;

  @ViewInject(R.id.ll_no_net)
  private LinearLayout mLLNoNet;


  private SportBodyDataBean mBodyDataBean;

  private DisplayMetrics mDisplay;

  private BaseDao mBaseDao;

  private AnimationDrawable mAnimation;

  private String mSportName;

  private int mSportTypeId;

  private MediaPlayer mMediaPlayer;

  private Surface mSurface;

  private String mVideoPath;

  private int mVideoWidth = 1920;

  private int mVideoHeight = 1080;

  private volatile boolean isVisibleVideo = false;

  private File file;

  private volatile boolean isLoadSuccess = false;

  private UtilsSharePreference mPreference;

  private Thread mThread;

  /**
   * Created on the main thread, so message 666 is handled there even when the polling thread sends
   * it. Playback starts only when a video is marked visible and mVideoPath is set.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 666) {
        if(isVisibleVideo && (!TextUtils.isEmpty(mVideoPath))){
          try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(mVideoPath);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            retr.release();
            // The real video size is stored so that init sizes the view from it the next time this
            // screen opens.
            mPreference.saveVideoHeight(Integer.parseInt(height));
            mPreference.saveVideoWidth(Integer.parseInt(width));
            mMediaPlayer = new MediaPlayer();//实例出一个播放器对象
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); //设置播放的类型
            // Restarting on completion makes the action video loop.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer mp) {
                mMediaPlayer.start();
              }
            });
            mMediaPlayer.setDataSource(mVideoPath); //设置播放的地址
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mTvVideoAction.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mLLVideoDownFailed.setVisibility(View.GONE);
            mAnimation.stop();
          } catch (Exception e) {
            e.printStackTrace();
            new File(mVideoPath).delete();
            mTvVideoAction.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mLLVideoDownFailed.setVisibility(View.VISIBLE);
            mAnimation.stop();
          }
        }
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils.inject(this);
    init();
    initData();
  }

  private void init() {
    mPreference = UtilsSharePreference.getInstance();
    mVideoWidth = mPreference.getVideoWidth();
    mVideoHeight = mPreference.getVideoHeight();
    // Scales the stored video aspect to the screen width. For example, a 1080-wide screen with
    // 1920x1080 stored gives 1080*1080/1920 = 607 (integer division). The stored width must be
    // non-zero.
    int mViewHeight = getWindowManager().getDefaultDisplay().getWidth()*mVideoHeight/mVideoWidth;
    int mViewWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
    layoutParams1.height = mViewHeight;
    mProgressBar.setLayoutParams(layoutParams1);
    mLLVideoDownFailed.setLayoutParams(new RelativeLayout.LayoutParams(mViewWidth,mViewHeight));
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvVideoAction.getLayoutParams();
    layoutParams.height = mViewHeight;
    mTvVideoAction.setLayoutParams(layoutParams);

    mTitle.setText(getString(R.string.string_action_title));
    // The progress image's drawable must be an AnimationDrawable, or this cast throws.
    mAnimation = (AnimationDrawable) mProgressBar.getDrawable();
    mSportName = getIntent().getStringExtra("oncesportname");
    mSportTypeId = getIntent().getIntExtra("oncesporttype", 0);
    mTvVideoAction .setSurfaceTextureListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Clearing the flag keeps the surface polling thread waiting until a download or a cached file
    // is ready.
    isLoadSuccess = false;
  }

  private void initData() {
    mBaseDao = new BaseDao(this,this);
    mDisplay = getResources().getDisplayMetrics();
    netWork();
  }

  @OnClick({R.id.ll_btn_left, R.id.ll_net_again, R.id.btn_net_again, R.id.ll_down_again, R.id.btn_down_again})
  public  void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_btn_left:
        finish();
        break;
      case R.id.ll_net_again:
      case R.id.btn_net_again:
        netWork();
        break;
      case R.id.ll_down_again:
      case R.id.btn_down_again:
        downLoadVideo();
        break;
    }
  }

  private void netWork() {
    // DENSITY_DEFAULT is 160, so screens above 240 dpi request the higher quality.
    if(mDisplay.densityDpi > DisplayMetrics.DENSITY_DEFAULT*1.5){      // 高清视频
      mBaseDao.GetSportBodyData(mSportTypeId,"",customer.getGender(),3);
    } else {                                                                                               // 标清视频
      mBaseDao.GetSportBodyData(mSportTypeId,"",customer.getGender(),2);
    }

    mAnimation.start();
  }

  @Override
  public void onRequestSuccess(int requestCode) {
    super.onRequestSuccess(requestCode);
    mLLNoNet.setVisibility(View.GONE);
    mSlGroupAction.setVisibility(View.VISIBLE);
    mBodyDataBean = mBaseDao.getSportBodyDataBean();
    UtilLog.e("---", "-----bodyDataBean>>" + mBodyDataBean);

    showData(mBodyDataBean);
  }

  @Override
  public void onRequestFaild(String errorNo, String errorMessage) {
    super.onRequestFaild(errorNo, errorMessage);
    mLLNoNet.setVisibility(View.VISIBLE);
    mSlGroupAction.setVisibility(View.GONE);
    mAnimation.stop();
  }

  private void showData(SportBodyDataBean pBodyDataBean) {
    mActionName.setText(pBodyDataBean.getName());
    mTvHurtContent.setText(pBodyDataBean.getHurt());
    mTvIntroduceContent.setText(pBodyDataBean.getIntroduce());
    mTvPositionContent.setText(pBodyDataBean.getPosition());
    mTvPointsContent.setText(pBodyDataBean.getPoints());
    BitmapUtils bitmapUtils = new BitmapUtils(this);
    bitmapUtils.display(mImgActionPart, HttpConnectUtils.IMAGE_IP + pBodyDataBean.getImageUrl());

    downLoadVideo(); // 加载视频
  }

  /**
   * 根据视频路径下载（或本地缓存）视频
   */
  private void downLoadVideo(){
    mTvVideoAction.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.VISIBLE);
    mLLVideoDownFailed.setVisibility(View.GONE);
    // mBodyDataBean must already be set by a successful request. The retry button calls this
    // method too.
    final String videoUrl = mBodyDataBean.getVideoUrl();
    if(TextUtils.isEmpty(videoUrl)){
      mTvVideoAction.setVisibility(View.GONE);
      mProgressBar.setVisibility(View.GONE);
      mLLVideoDownFailed.setVisibility(View.VISIBLE);
      mAnimation.stop();
    }else{
      // The cache name is the second '/'-separated segment of videoUrl plus ".nomedia". For
      // example, "v/a.mp4" becomes ".../videos/a.mp4.nomedia". videoUrl must contain a '/'.
      mVideoPath = FileUtil.getStoragePathIfMounted(this)+"/videos/"+videoUrl.split("/")[1]+".nomedia";
      file = new File(mVideoPath);
      // For a cached file only the flag is set. The surface thread then posts 666.
      if(file.exists()){
        isVisibleVideo = true;
      } else {
        // The download goes to a temporary name per video and is renamed to the cache path after success.
        // A failed download therefore never leaves a file at the cache path, which the exists()
        // check would treat as cached.
        final String mVideoPathLinShi = FileUtil.getStoragePathIfMounted(this)+"/videos/linshi_"+videoUrl.split("/")[1]+".nomedia";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(HttpConnectUtils.IMAGE_IP + videoUrl, mVideoPathLinShi, true, true, new RequestCallBack<File>() {
          @Override
          public void onSuccess(ResponseInfo<File> responseInfo) {
            // Setting isLoadSuccess ends the polling loop, so this message is the only one that
            // starts playback after a download.
            isLoadSuccess = true;
            isVisibleVideo = true;
            handler.sendEmptyMessage(666);
            file = new File(mVideoPathLinShi);
            file.renameTo(new File(mVideoPath));
          }

          @Override
          public void onFailure(HttpException error, String msg) {
            // Shows the retry panel (ll_down_again) and clears both flags so the polling thread
            // keeps waiting.
            mTvVideoAction.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mLLVideoDownFailed.setVisibility(View.VISIBLE);
            isVisibleVideo = false;
            isLoadSuccess = false;
            mAnimation.stop();
          }

          @Override
          public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
          }

        });
      }
    }
  }

  @Override
  protected void updateIfNeed() {
    netWork();
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    UtilLog.e("----", "1111----TextureAvailable");
    // The surface is kept for the player created in the 666 handler.
    mSurface = new Surface(surface);
    // Polls every 200 ms until isVisibleVideo is true, then posts 666 once. It exits without
    // posting if isLoadSuccess becomes true first.
    mThread = new Thread(new Runnable() {
      @Override
      public void run() {
        while (!isLoadSuccess){
          if(!isVisibleVideo){
            try {
              Thread.sleep(200);
            } catch (InterruptedException e) {
              e.printStackTrace();
              return;
            }
            continue;
          }
          if (!isLoadSuccess) {
            handler.sendEmptyMessage(666);
          }
          break;
        }
      }
    });
    mThread.start();
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    UtilLog.e("----", "1111----TextureSizeChanged");
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    UtilLog.e("----", "1111----TextureDestroyed" + surfaceTexture);
    // The player and polling thread are tied to this surface and are dropped with it.
    if (mSurface != null) {
      mSurface.release();
    }
    mSurface = null;
    if (mMediaPlayer != null) {
      mMediaPlayer.stop();
      mMediaPlayer.release();
    }
    if(mThread != null){
      mThread.interrupt();
      mThread = null;
    }
    // Returning true lets the TextureView release the SurfaceTexture itself.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    UtilLog.e("----", "1111----TextureUpdated");
  }
}
