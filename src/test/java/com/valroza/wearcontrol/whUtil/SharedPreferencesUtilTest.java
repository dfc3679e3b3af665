/*
 * Checks the login data kept in shared preferences: the remembered login numbers, read back as a
 * list through GsonUtil, and the stored login answer that clearing the account removes.
 * Robolectric gives each test a fresh application, so nothing saved carries over, and the list
 * reads null before the first save.
 */
package com.valroza.wearcontrol.whUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPreferencesUtilTest {

    @Test
    public void keepsTheLastTwoLoginNumbersNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(GsonUtil.getLoginEditNumberList(context));

        SharedPreferencesUtil.saveLoginEditNumber(context, "13800000001");
        assertEquals(Arrays.asList("13800000001"), GsonUtil.getLoginEditNumberList(context));

        SharedPreferencesUtil.saveLoginEditNumber(context, "13800000002");
        // A new number goes to the front of the list.
        assertEquals(Arrays.asList("13800000002", "13800000001"), GsonUtil.getLoginEditNumberList(context));

        // the same number again changes nothing
        SharedPreferencesUtil.saveLoginEditNumber(context, "13800000002");
        assertEquals(Arrays.asList("13800000002", "13800000001"), GsonUtil.getLoginEditNumberList(context));

        SharedPreferencesUtil.saveLoginEditNumber(context, "13800000003");
        // A third distinct number pushes out the oldest, so the list never holds more than two
        // numbers.
        assertEquals(Arrays.asList("13800000003", "13800000002"), GsonUtil.getLoginEditNumberList(context));
    }

    @Test
    public void logoutClearsTheLoginRecord() {
        Context context = RuntimeEnvironment.getApplication();
        // The login answer is stored as raw JSON text and parsed on each read, here giving the
        // token t.
        SharedPreferencesUtil.writeLoginSuccessReturnInfo(context, "{\"code\":\"1001\",\"khone_id\":\"7\",\"token\":\"t\",\"phone\":\"13800000001\"}");
        assertEquals("t", GsonUtil.getLoginSuccessReturnInfo(context).getToken());

        com.valroza.wearcontrol.wearControl.account.util.AccountUtil.clearAccountInfo(context);
        // After the account is cleared, the login answer reads back as null rather than as an
        // empty object.
        assertNull(GsonUtil.getLoginSuccessReturnInfo(context));
    }
}
