package com.synoro.digitalgymnastic.entitiy;

/**
 * 去哪一页：0 没有测评，1 有体型结果，2 有体测结果
 */
public class Bean4WhichPageToGo {

    private int page;

    public int getPage() {
        return page;
    }
}
