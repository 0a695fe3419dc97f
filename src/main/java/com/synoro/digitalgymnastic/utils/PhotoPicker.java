/*
 * Starts the camera with a target file and turns a returned image Uri into a file path. The two
 * methods do not depend on each other. A file Uri gives its path directly, and any other Uri is
 * looked up in the content resolver's DATA column.
 */
package com.synoro.digitalgymnastic.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照和取回照片路径
 */
public class PhotoPicker {

    /** 打开相机，照片写入 output，结果以 requestCode 回到 onActivityResult */
    public static void launchCamera(Activity activity, int requestCode, File output) {
        // The camera app writes into output, so its folder must exist first. output needs a
        // parent, since getParentFile is null for a bare name.
        output.getParentFile().mkdirs();
        Intent _intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file Uri tells the camera where to save the full-size photo.
        _intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        activity.startActivityForResult(_intent, requestCode);
    }

    /** 由返回的 Uri 得到图片的文件路径，得不到时返回null */
    public static String getPhotoPathByLocalUri(Activity activity, Intent data) {
        Uri _uri = data == null ? null : data.getData();
        if (_uri == null) {
            return null;
        }
        // A file Uri already holds the path, so no query is needed.
        if ("file".equals(_uri.getScheme())) {
            return _uri.getPath();
        }
        Cursor _cursor = activity.getContentResolver().query(_uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (_cursor == null) {
            return null;
        }
        try {
            // Only the first row is read. An empty cursor gives null, and the finally block closes
            // the cursor on every path.
            return _cursor.moveToFirst() ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
        }
    }
}
