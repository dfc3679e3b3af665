/*
 * Checks how getLocationName picks a display name from a full address, its area prefix and its
 * township.
 */
package com.zalvofen.youshi.appActivity.activityDevice.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceAddressSettingClickUtilTest {

    @Test
    public void nameIsTheFormattedAddressWithoutItsAreaPrefix() {
        // Removing the prefix "A省B市C区D街道" from the full address leaves "E路1号".
        assertEquals("E路1号", DeviceAddressSettingClickUtil.getLocationName("A省B市C区D街道E路1号", "A省B市C区D街道", "D街道"));
    }

    @Test
    public void emptyRestFallsBackToTheTownship() {
        assertEquals("D街道", DeviceAddressSettingClickUtil.getLocationName("A省B市C区D街道", "A省B市C区D街道", "D街道"));
    }

    @Test
    public void addressNotStartingWithTheAreaIsKeptWhole() {
        // A coordinate string does not start with "A省", so it comes back unchanged.
        assertEquals("39.900000,116.400000", DeviceAddressSettingClickUtil.getLocationName("39.900000,116.400000", "A省", ""));
    }
}
