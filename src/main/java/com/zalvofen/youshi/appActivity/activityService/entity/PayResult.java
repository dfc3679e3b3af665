/*
 * Copies two entries out of a payment result map at construction and exposes them read-only.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

import java.util.Map;

/**
 * 支付宝支付结果
 * PayTask.payV2 返回的 Map 里取 resultStatus（"9000" 为支付成功）和 result（同步返回需要验证的信息）
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing, so getResultStatus can return
        // null and is best compared as "9000".equals(status).
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
