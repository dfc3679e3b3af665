/*
 * Checks two chart helpers on fixed input: removeZeroValue on a ChartDailyObject that Gson parses
 * from inline JSON, and ChartDailyUtil.hourLabel for the daily axis.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.ChartDailyObject;

import org.junit.Test;

public class ChartUtilTest {

    @Test
    public void dropsFailedReadingsAndKeepsTheRestInOrder() {
        // The 15:00 and 18:00 entries carry "0" or "" for heart, or "0" in one blood field, and
        // are expected to be removed; the 07:00 and 21:00 entries stay, in their original order.
        String json = "{\"data\":{"
                + "\"heart\":[{\"heart\":\"72\",\"created_at\":\"2024-05-01 07:00:00\"},"
                + "{\"heart\":\"0\",\"created_at\":\"2024-05-01 15:00:00\"},"
                + "{\"heart\":\"\",\"created_at\":\"2024-05-01 18:00:00\"},"
                + "{\"heart\":\"80\",\"created_at\":\"2024-05-01 21:00:00\"}],"
                + "\"blood\":[{\"blood_height\":\"120\",\"blood_low\":\"80\",\"created_at\":\"2024-05-01 07:00:00\"},"
                + "{\"blood_height\":\"120\",\"blood_low\":\"0\",\"created_at\":\"2024-05-01 15:00:00\"},"
                + "{\"blood_height\":\"0\",\"blood_low\":\"75\",\"created_at\":\"2024-05-01 18:00:00\"},"
                + "{\"blood_height\":\"118\",\"blood_low\":\"76\",\"created_at\":\"2024-05-01 21:00:00\"}]}}";
        ChartDailyObject chart = new Gson().fromJson(json, ChartDailyObject.class);

        // assertSame shows that the same object is filtered in place and returned, not a copy.
        assertSame(chart, ChartUtil.removeZeroValue(chart));

        assertEquals(2, chart.getData().getHeart().size());
        assertEquals("72", chart.getData().getHeart().get(0).getHeart());
        assertEquals("80", chart.getData().getHeart().get(1).getHeart());
        assertEquals(2, chart.getData().getBlood().size());
        assertEquals("2024-05-01 07:00:00", chart.getData().getBlood().get(0).getCreated_at());
        assertEquals("118", chart.getData().getBlood().get(1).getBlood_height());
    }

    @Test
    public void dailyAxisLabelsWrapPastMidnight() {
        // Hours past 23 wrap modulo 24 and are zero-padded to two digits: 26 gives "02:00" and 24
        // gives "00:00".
        assertEquals("14:00", ChartDailyUtil.hourLabel(14));
        assertEquals("02:00", ChartDailyUtil.hourLabel(26));
        assertEquals("00:00", ChartDailyUtil.hourLabel(24));
    }
}
