/*
 * Maps a sport type code to its menu icon: WALK (2) gets the walking icon and any other code gets
 * the generic icon.
 */
package com.synoro.digitalgymnastic.utils;

import com.dorletix.enterprisedigital.R;

/**
 * 运动类型对应的菜单图标
 */
public class SportType {

    /** 步行 */
    public static final int WALK = 2;

    public static Integer getSportImage(int sportType) {
        return sportType == WALK ? R.drawable.icon_sport_walk : R.drawable.icon_sport_other;
    }
}
