/*
 * Composes one shareable image from a list of bitmaps plus a header (avatar and name) and a
 * footer, both rendered from layouts, saves it through Utils.savePic, then opens
 * SocialShareActivity with the saved path. SharePhoto stores its arguments in public static
 * fields, rebuilds the image loader, and starts the save. The avatar load callback starts a worker
 * thread that renders and saves the image. The thread posts the file path to the static handler,
 * which clears isSaving and navigates. The context must be an Activity because the handler casts
 * it to apply the transition.
 */
package com.synoro.digitalgymnastic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.view.ImageHelper;
import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SocialShareActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

public class ShareGeneratePhotoUtils {

	public static Context mContext;
	public static Customer mCustomer;
	/**
	 * The caller's list is mutated in place: header and footer bitmaps are added to it.
	 */
	public static List<Bitmap> bmpsList;
	/**
	 * Read only when the avatar fails to load, where it is cast to ScrollView, so it must hold a
	 * ScrollView before such a share runs.
	 */
	public static View mContentView;
	public static String mType;

	/**
	 * 是否正在保存图片
	 */
	public static boolean isSaving = false;
	public static BitmapUtils bitmapUtils;

	public static void SharePhoto(Context context, List<Bitmap> list, Customer customer, String type) {
		mContext = context;
		mCustomer = customer;
		bmpsList = list;
		mType = type;
		// A new BitmapUtils is built on every share, using the context just stored.
		initBitmapUtils();
		savaPhotoToShare();
	}

	/**
	 * isSaving blocks a second share while one is running. It is cleared when the handler
	 * receives the save's result, a file path or null.
	 */
	private static void savaPhotoToShare() {
		if (!isSaving) {
			Toast.makeText(mContext, "\ufffd\u07fd\ufffd\ufffd\ufffd\ufffd\u0537\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
			isSaving = true;
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Inflated without a parent; the views are rendered off-screen to bitmaps by
			// Utils.getBitmapByViewCache.
			View view_head = inflater.inflate(R.layout.share_pic_head_new, null);
			View view_bottom = inflater.inflate(R.layout.share_pic_bottom, null);
			TextView tv_appname = (TextView) view_bottom.findViewById(R.id.tv_appname);
			TextView tv_desp = (TextView) view_bottom.findViewById(R.id.tv_desp);
			ImageView iv_head = (ImageView) view_head.findViewById(R.id.iv_head);
			TextView tv_name = (TextView) view_head.findViewById(R.id.tv_name);
			tv_name.setText(mCustomer.getName());
			tv_appname.setText(mContext.getString(R.string.app_name));
			tv_desp.setText("\ufffd\ufffd\ufffd\u03b4\ufffd\ufffd\ufffd\ufffd\u02fd\ufffd\ufffd\u053c\ufffd");

			bitmapUtils.display(iv_head, HttpConnectUtils.IMAGE_IP + mCustomer.getAvatar(), new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
					// On success the header goes to index 0 and the footer to the end, for example
					// [A,B] becomes [head,A,B,foot]; the ScrollView is not captured.
					iv_head.setImageBitmap(ImageHelper.toRoundBitmap(bitmap));
					// Rendering, composing and writing the file run off the callback's thread, and
					// the result returns through the handler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							bmpsList.add(0, Utils.getBitmapByViewCache(view_head, 0));
							bmpsList.add(Utils.getBitmapByViewCache(view_bottom, 0));
							// The pieces are stacked on a #00768c background and saved under the
							// "bodyCheck" name tag; a null path reaches the handler as well.
							String filePath = Utils.savePic(Utils.getBitmapSportList(Color.parseColor("#00768c"), bmpsList), "bodyCheck");
							Message msg = new Message();
							msg.what = 0;
							msg.obj = filePath;
							handler.sendMessage(msg);
						}
					}).start();
				}

				@Override
				public void onLoadFailed(View container, String uri, Drawable drawable) {
					Resources res = mContext.getResources();
					Bitmap bitmap = null;
					// Gender "1" picks the boy placeholder; any other value, including null, picks
					// the girl placeholder.
					if ("1".equals(mCustomer.getGender())) {
						bitmap = BitmapFactory.decodeResource(res, R.mipmap.boy_head);
					} else {
						bitmap = BitmapFactory.decodeResource(res, R.mipmap.girl_head);
					}
					iv_head.setImageBitmap(ImageHelper.toRoundBitmap(bitmap));

					new Thread(new Runnable() {
						@Override
						public void run() {
							// On failure the header is appended rather than inserted, then the
							// ScrollView capture and the footer follow, so [A,B] becomes
							// [A,B,head,scroll,foot].
							bmpsList.add(Utils.getBitmapByViewCache(view_head, 0));
							ScrollView svi = (ScrollView) mContentView;
							Bitmap bmp = Utils.getBitmapByView(svi, Color.parseColor("#00768c"), 0);
							bmpsList.add(bmp);
							bmpsList.add(Utils.getBitmapByViewCache(view_bottom, 0));
							String filePath = Utils.savePic(Utils.getBitmapSportList(Color.parseColor("#00768c"), bmpsList), "bodyCheck");
							Message msg = new Message();
							msg.what = 0;
							msg.obj = filePath;
							handler.sendMessage(msg);
						}
					}).start();
				}
			});
		}
	}

	/**
	 * 初始化BitmapUtils
	 */
	public static void initBitmapUtils() {
		// Cache directory is app_name/cacher under the external storage root.
		String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getString(R.string.app_name) + "/cacher";
		//根据sd卡来初始化BitmapUtils
		bitmapUtils = new BitmapUtils(mContext, downloadPath);
		//默认加载失败的图片
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_touxiang);
		//设置默认是否显示原始图
		bitmapUtils.configDefaultShowOriginal(false);
		//设置默认RGB565格式
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		//设置默认的加载图片的大小
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(mContext));
		//设置默认加载中的图片
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_touxiang);
		//设置同一时间下载图片的线程数
		bitmapUtils.configThreadPoolSize(5);
	}

	static Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0: // 保存完成，跳转到分享页
					// Cleared whatever the outcome, so a failed save still allows a new share; a
					// null path opens nothing.
					isSaving = false;
					if (msg.obj != null) {
						String filePath = (String) msg.obj;
						Intent intent = new Intent(mContext, SocialShareActivity.class);
						intent.putExtra("filePath", filePath);
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in, 0);
					}
					break;
				default:
					break;
			}
		}
	};
}
