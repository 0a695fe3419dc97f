/*
 * Same as BodyListView: it inherits that measuring, so inside a ScrollView the list takes the full
 * height of all its rows.
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 器械列表：同 BodyListView，放在 ScrollView 里把所有行都量出来
 */
public class CustomListView extends BodyListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
