/*
 * Lets a pull-to-refresh container ask whether pulling down or up may start.
 */
package com.synoro.digitalgymnastic.view.pullToRefresh;

/**
 * 下拉刷新接口
 * 
 */
public interface Pullable
{
    boolean canPullDown();

    boolean canPullUp();
}
