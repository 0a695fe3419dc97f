// Stand-in for xUtils 2's HttpException: the error RequestCallBack.onFailure receives.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException() {
    }

    public HttpException(String detail, Throwable cause) {
        super(detail, cause);
    }
}
