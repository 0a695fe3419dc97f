/*
 * A read-only holder for the user's venues. type tells whether there are any, and venueList holds
 * them; there are no setters. Unlike the report and sleep classes, it is not Serializable.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import java.util.List;

/**
 * 我的场馆：type 0 表示有场馆
 */
public class BeanVenueList {

    /**
     * Check this against 0 before reading venueList; the list may be null when there are no
     * venues.
     */
    private int type;
    private List<VenueListBean> venueList;

    public int getType() {
        return type;
    }

    public List<VenueListBean> getVenueList() {
        return venueList;
    }

    /**
     * 一个场馆：名称、地址、图标(完整地址)、页面地址和在该场馆的会员id
     */
    public static class VenueListBean {

        private String name;
        private String address;
        private String icon;
        private String url;
        /**
         * The member id at that venue, which differs from venue to venue for the same user.
         */
        private long custId;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public long getCustId() {
            return custId;
        }
    }
}
