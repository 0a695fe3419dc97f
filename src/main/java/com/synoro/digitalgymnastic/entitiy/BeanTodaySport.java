package com.synoro.digitalgymnastic.entitiy;

/**
 * 今日运动里的一项(TodaySportData 的列表元素)，字段尚无读者
 */
public class BeanTodaySport {
}
