/*
 * Stand-in for the Bluetooth LE client library (com.inuker.bluetooth.library), written for this
 * project because no registry serves it: a BLE client with no radio behind it. Every answer comes
 * on the main thread. A search finds only the devices a test puts in sFoundDevices, and lasts as
 * long as its request says; connect succeeds only for an address that has a profile in sProfiles;
 * notify, unnotify and write succeed while connected. Each write is shown to sWriteListener, and a
 * test answers with notifyValue, which reaches the BleNotifyResponse of that characteristic.
 */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes a Context and, in connect, BleConnectOptions but never reads them, so none of the retries
 * and timeouts the library drives from those options happen; connect also never calls the
 * registered connect-status listeners, which here hear only the STATUS_DISCONNECTED sent by
 * disconnect, while the library reports connections too.
 */
public class BluetoothClient {
    /** Test hook: the devices a search finds. */
    public static final List<SearchResult> sFoundDevices = new CopyOnWriteArrayList<SearchResult>();
    /** Test hook: the devices that accept a connection, by address, with the services they offer. */
    public static final Map<String, BleGattProfile> sProfiles = new ConcurrentHashMap<String, BleGattProfile>();
    /** Test hook: sees every write that reached a device. */
    public static volatile WriteListener sWriteListener;

    /** Subscriptions made by notify, by address + service + characteristic. */
    private static final Map<String, BleNotifyResponse> sNotifyResponses = new ConcurrentHashMap<String, BleNotifyResponse>();

    public interface WriteListener {
        void onWrite(String mac, UUID service, UUID character, byte[] value);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BluetoothStateListener> mStateListeners = new ArrayList<BluetoothStateListener>();
    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<String, List<BleConnectStatusListener>>();
    private final Set<String> mConnected = new HashSet<String>();
    private SearchResponse mSearchResponse;
    private Runnable mSearchEnd;

    public BluetoothClient(Context context) {
    }

    /** Test hook: a value the device notifies, delivered to the subscription of that characteristic. */
    public static void notifyValue(String mac, final UUID service, final UUID character, final byte[] value) {
        final BleNotifyResponse response = sNotifyResponses.get(key(mac, service, character));
        if (response != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    response.onNotify(service, character, value);
                }
            });
        }
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        boolean opened = adapter.isEnabled() || adapter.enable();
        if (opened) {
            final List<BluetoothStateListener> listeners = new ArrayList<BluetoothStateListener>(mStateListeners);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BluetoothStateListener listener : listeners) {
                        listener.onBluetoothStateChanged(true);
                    }
                }
            });
        }
        return opened;
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        mStateListeners.remove(listener);
    }

    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        mSearchResponse = response;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSearchResponse != response) {
                    return;
                }
                response.onSearchStarted();
                for (SearchResult device : sFoundDevices) {
                    // A stopSearch from inside onDeviceFounded ends the reports.
                    if (mSearchResponse != response) {
                        return;
                    }
                    response.onDeviceFounded(device);
                }
            }
        });
        mSearchEnd = new Runnable() {
            @Override
            public void run() {
                if (mSearchResponse == response) {
                    mSearchResponse = null;
                    mSearchEnd = null;
                    response.onSearchStopped();
                }
            }
        };
        mHandler.postDelayed(mSearchEnd, request.getTotalDuration());
    }

    public void stopSearch() {
        final SearchResponse response = mSearchResponse;
        if (response == null) {
            return;
        }
        mHandler.removeCallbacks(mSearchEnd);
        mSearchResponse = null;
        mSearchEnd = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onSearchCanceled();
            }
        });
    }

    public void connect(String mac, BleConnectOptions options, final BleConnectResponse response) {
        final BleGattProfile profile = mac == null ? null : sProfiles.get(mac);
        if (profile != null) {
            mConnected.add(mac);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    response.onResponse(Constants.REQUEST_SUCCESS, profile);
                } else {
                    response.onResponse(Constants.REQUEST_FAILED, null);
                }
            }
        });
    }

    public void disconnect(final String mac) {
        if (!mConnected.remove(mac)) {
            return;
        }
        for (String key : sNotifyResponses.keySet()) {
            if (key.startsWith(mac + "/")) {
                sNotifyResponses.remove(key);
            }
        }
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            return;
        }
        final List<BleConnectStatusListener> copy = new ArrayList<BleConnectStatusListener>(listeners);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BleConnectStatusListener listener : copy) {
                    listener.onConnectStatusChanged(mac, Constants.STATUS_DISCONNECTED);
                }
            }
        });
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<BleConnectStatusListener>();
            mStatusListeners.put(mac, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void notify(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        final boolean ok = reachable(mac, service, character);
        if (ok) {
            sNotifyResponses.put(key(mac, service, character), response);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
            }
        });
    }

    public void unnotify(String mac, UUID service, UUID character, final BleUnnotifyResponse response) {
        final boolean ok = reachable(mac, service, character);
        if (ok) {
            sNotifyResponses.remove(key(mac, service, character));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
            }
        });
    }

    public void write(final String mac, final UUID service, final UUID character, byte[] value, final BleWriteResponse response) {
        final boolean ok = reachable(mac, service, character) && value != null;
        final byte[] written = ok ? value.clone() : null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
                WriteListener listener = sWriteListener;
                if (ok && listener != null) {
                    listener.onWrite(mac, service, character, written);
                }
            }
        });
    }

    private boolean reachable(String mac, UUID service, UUID character) {
        return mac != null && mConnected.contains(mac) && service != null && character != null;
    }

    private static String key(String mac, UUID service, UUID character) {
        return mac + "/" + service + "/" + character;
    }
}
