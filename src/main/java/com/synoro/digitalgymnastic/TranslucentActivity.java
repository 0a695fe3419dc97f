/*
 * Declares an Activity subclass with no behaviour of its own.
 */
package com.synoro.digitalgymnastic;

import android.app.Activity;

public class TranslucentActivity extends Activity {
}
