/*
 * Declares three calls: a background string, a content string, and one click listener.
 */
package com.synoro.digitalgymnastic.fragment.view;

import android.view.View;

public interface IRestView {
    void setBackground(String result);

    void setContent(String result);

    void setOnClick(View.OnClickListener listener);
}
