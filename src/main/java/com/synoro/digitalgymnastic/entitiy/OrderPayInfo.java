package com.synoro.digitalgymnastic.entitiy;

import com.google.gson.annotations.SerializedName;

public class OrderPayInfo {

    /**
     * appid : string
     * noncestr : string
     * package : string
     * partnerid : string
     * prepayid : string
     * sign : string
     * timestamp : string
     */
    public String appid; //应用ID
    public String noncestr; //随机字符串
    public String partnerid; //商户号
    public String prepayid; //预支付交易会话ID
    public String timestamp; //时间戳
    public String sign; //签名
    public String out_trade_no;
    /**
     * Maps the JSON key package, because package is a reserved Java word and cannot name the
     * field.
     */
    @SerializedName("package")
    public String mpackage; //扩展字段


}
