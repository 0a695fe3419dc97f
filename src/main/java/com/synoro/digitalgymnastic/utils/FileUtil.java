/*
 * Picks the app's storage directory and makes sure its videos subfolder exists. When external
 * storage is mounted, the directory is a folder named after the app on external storage; otherwise
 * it is the private files dir.
 */
package com.synoro.digitalgymnastic.utils;

import android.content.Context;
import android.os.Environment;

import com.dorletix.enterprisedigital.R;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtil {

    /**
     * 应用的存储目录(以 / 结尾)：外部存储已挂载时为 外部存储/应用名/，否则为应用私有目录。
     * 视频缓存在其下的 videos/，拍照在其下的 publish.jpg。
     */
    public static String getStoragePathIfMounted(Context context) {
        File _dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name))
                : context.getFilesDir();
        // This runs on every call so the video cache path is usable at once. mkdirs does nothing
        // when the folder already exists.
        new File(_dir, "videos").mkdirs();
        return _dir.getAbsolutePath() + "/";
    }
}
