/*
 * Holds a server reply to scanned code: status code, URL to open, and message.
 */
package com.synoro.digitalgymnastic.qr_support;

public class BeanQRinfo {
    private int code ;
    private String url ;
    private String message ;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return message;
    }
}
