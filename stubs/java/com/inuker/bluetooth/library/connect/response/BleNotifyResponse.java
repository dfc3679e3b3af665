/*
 * Stand-in for the Bluetooth LE client library (com.inuker.bluetooth.library), written for this
 * project because no registry serves it: the answer to notify, then every value the
 * device notifies on that characteristic.
 */
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
