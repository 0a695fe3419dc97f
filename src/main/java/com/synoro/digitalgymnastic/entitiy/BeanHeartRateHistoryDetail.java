package com.synoro.digitalgymnastic.entitiy;

import com.synoro.digitalgymnastic.mvp.fragment.DataPage.Bean4SportData;

/**
 * 一次心率训练的详情，与数据页的心率数据同形(heartRateData 为心率点的JSON字符串)
 */
public class BeanHeartRateHistoryDetail extends Bean4SportData.DataListEntity.DetailDataEntity {
}
