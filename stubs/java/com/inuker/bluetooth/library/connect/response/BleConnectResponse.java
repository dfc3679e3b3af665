/*
 * Stand-in for the Bluetooth LE client library (com.inuker.bluetooth.library), written for this
 * project because no registry serves it: the answer to connect: a code
 * (Constants.REQUEST_SUCCESS or REQUEST_FAILED) and, on success, the device's services.
 */
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
