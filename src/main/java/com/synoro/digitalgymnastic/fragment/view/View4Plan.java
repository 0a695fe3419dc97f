/*
 * Declares two string setters, one for a time and one for a URL.
 */
package com.synoro.digitalgymnastic.fragment.view;

public interface View4Plan {
	void setTime(String string);
	void setUrl(String string);
}
