/*
 * Builds a share intent from its own launch extras, either a JPEG file or a page title plus link,
 * shows the system chooser and closes at once, so the page never stays on screen.
 */
package com.dorletix.enterprisedigital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 分享：把收到的图片文件(filePath)或网页(is_share_photo=false, page_title, share_url)交给系统的分享面板，随即关闭
 */
public class SocialShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent _intent = getIntent();
		Intent _send = new Intent(Intent.ACTION_SEND);
		// A missing is_share_photo extra counts as true, so the photo branch is the default and
		// then needs a filePath extra.
		if (_intent.getBooleanExtra("is_share_photo", true)) {
			// 图片经FileProvider授权给接收的应用读取
			File _file = new File(_intent.getStringExtra("filePath"));
			_send.setType("image/jpeg");
			// The authority is the package name plus .fileprovider, and the file must lie under a
			// path that this provider shares.
			_send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", _file));
			_send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			String _title = _intent.getStringExtra("page_title");
			_send.setType("text/plain");
			_send.putExtra(Intent.EXTRA_SUBJECT, _title);
			// The text is the title, a newline, then the link.
			_send.putExtra(Intent.EXTRA_TEXT, _title + "\n" + _intent.getStringExtra("share_url"));
		}
		startActivity(Intent.createChooser(_send, "分享到"));
		finish();
	}
}
