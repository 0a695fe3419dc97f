package com.synoro.digitalgymnastic.entitiy;

/**
 * 绑定的第三方账号(BeanThirdList 的列表元素)，字段尚无读者
 */
public class ThirdBean {
}
