/*
 * Downloads a URL into a file under the external storage root and skips the transfer when the
 * target already exists. FileUtils supplies the root path and the existence check. The response is
 * streamed into a .tmp sibling, which is renamed onto the final name only after the whole body has
 * been copied, so a broken download never sits under the real name. The calls are blocking network
 * and disk I/O, so they belong off the main thread.
 */
package com.synoro.digitalgymnastic.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到 SD卡（在子线程调用）
 */
public class HttpDownloader {

    /**
     * @param urlStr   文件地址
     * @param path     SD卡上的目录，如 "app/videos/"
     * @param fileName 文件名
     * @return -1 下载出错，0 下载成功，1 文件已存在
     */
    public int downFile(String urlStr, String path, String fileName) {
        FileUtils _fileUtils = new FileUtils();
        // The check uses the same relative path that is built below, so a finished earlier
        // download returns 1 without opening a connection.
        if (_fileUtils.isFileExist(path + fileName)) {
            return 1;
        }
        File _dir = new File(_fileUtils.getSDPATH() + path);
        File _file = new File(_dir, fileName);
        // Bytes go into this temp file first, and renaming it to fileName is the last step.
        File _temp = new File(_dir, fileName + ".tmp");
        HttpURLConnection _conn = null;
        try {
            _dir.mkdirs();
            _conn = (HttpURLConnection) new URL(urlStr).openConnection();
            _conn.setConnectTimeout(5000);
            _conn.setReadTimeout(5000);
            // A status of 300 or more, such as 404, returns -1 before any file is created. The
            // finally block still disconnects.
            if (_conn.getResponseCode() >= 300) {
                return -1;
            }
            InputStream _in = _conn.getInputStream();
            OutputStream _out = new FileOutputStream(_temp);
            try {
                byte[] _buffer = new byte[8192];
                int _len;
                while ((_len = _in.read(_buffer)) != -1) {
                    _out.write(_buffer, 0, _len);
                }
            } finally {
                _out.close();
                _in.close();
            }
            return _temp.renameTo(_file) ? 0 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            // This removes a partial temp file, so the next call starts from zero.
            _temp.delete();
            return -1;
        } finally {
            if (_conn != null) {
                _conn.disconnect();
            }
        }
    }
}
