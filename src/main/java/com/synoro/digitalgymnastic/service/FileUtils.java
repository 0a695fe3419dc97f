/*
 * Resolves names against the external storage root, which SDPATH holds with a trailing slash so a
 * relative path can be appended directly.
 */
package com.synoro.digitalgymnastic.service;

import android.os.Environment;

import java.io.File;

/**
 * SD卡上的文件，路径相对于 SD卡根目录
 */
public class FileUtils {

    private String SDPATH = Environment.getExternalStorageDirectory() + "/";

    public String getSDPATH() {
        return SDPATH;
    }

    public boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }
}
