/*
 * Wraps the map returned by the payment call and keeps its resultStatus and result entries as
 * strings.
 */
package com.synoro.digitalgymnastic.utils;

import java.util.Map;

/**
 * 支付宝支付结果(PayTask.payV2 返回的 resultStatus 和 result)
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, and so does a map without those keys.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    /** 9000 成功，8000 确认中，其他为失败 */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
