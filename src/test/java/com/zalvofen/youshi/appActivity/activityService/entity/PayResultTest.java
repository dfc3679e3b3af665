/*
 * Checks that PayResult reads its status and result from the string map a payment SDK returns. A
 * success map fills both fields, a cancel map with only a status leaves the result null, and a
 * null map leaves both null; each test builds one map, wraps it and reads the two getters.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class PayResultTest {

    @Test
    public void readsStatusAndResultFromTheSdkMap() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "{\"alipay_trade_app_pay_response\":{}}");
        raw.put("memo", "");
        PayResult payResult = new PayResult(raw);
        assertEquals("9000", payResult.getResultStatus());
        assertEquals("{\"alipay_trade_app_pay_response\":{}}", payResult.getResult());
    }

    @Test
    public void cancelledPaymentKeepsItsStatus() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "6001");
        PayResult payResult = new PayResult(raw);
        assertEquals("6001", payResult.getResultStatus());
        // No result key was put, so the getter gives null rather than an empty string.
        assertNull(payResult.getResult());
    }

    @Test
    public void nullMapGivesNoStatus() {
        PayResult payResult = new PayResult(null);
        assertNull(payResult.getResultStatus());
        assertNull(payResult.getResult());
    }
}
