/*
 * Stand-in for the Bluetooth LE client library (com.inuker.bluetooth.library), written for this
 * project because no registry serves it: the services a connected device offers.
 */
package com.inuker.bluetooth.library.model;

import java.util.ArrayList;
import java.util.List;

public class BleGattProfile {
    private final List<BleGattService> mServices;

    public BleGattProfile(List<BleGattService> services) {
        mServices = services == null ? new ArrayList<BleGattService>() : services;
    }

    public List<BleGattService> getServices() {
        return mServices;
    }

    @Override
    public String toString() {
        return String.valueOf(mServices);
    }
}
