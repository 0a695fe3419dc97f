// Stand-in for xUtils 2's ResponseInfo: a successful reply's body (String, or the File of a
// download), its status and its Content-Type header.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;
    /** The reply's Content-Type header, null when the reply has none. */
    public final Header contentType;

    public ResponseInfo(T result, int statusCode, String contentType) {
        this.result = result;
        this.statusCode = statusCode;
        this.contentType = contentType == null ? null : new Header("Content-Type", contentType);
    }

    public static class Header {
        private final String name;
        private final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
