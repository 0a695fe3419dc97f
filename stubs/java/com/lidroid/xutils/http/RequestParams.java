// Stand-in for xUtils 2's RequestParams: the body parameters of one request (the query string of a
// GET). The body is sent form-encoded (UTF-8), or as multipart/form-data once a file is added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    /** Name and value pairs in the order added; a body value is a String or a File. */
    public final List<Object[]> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
    }

    public boolean isMultipart() {
        for (Object[] p : bodyParams) {
            if (p[1] instanceof File) return true;
        }
        return false;
    }
}
