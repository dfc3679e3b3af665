/*
 * Drives EcgWorkUtil under Robolectric through the library's BluetoothClient. A test registers a
 * GATT profile for one MAC, connects, pushes raw notify frames with BluetoothClient.notifyValue,
 * and checks what reaches the callback, which records each event as a string tag in events. Each
 * helper idles the main looper so posted callbacks run before the next step. getFrameType is also
 * checked directly on space-split hex tokens.
 */
package com.zalvofen.youshi.appEcg.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcgWorkUtilTest {

    /**
     * framesAreSortedByTheirHeader registers a profile for this MAC and tearDown removes it.
     * unknownDeviceFailsToConnect uses another address that never gets a profile.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final UUID SERVICE = UUID.fromString(EcgConstants.UUID_02);
    private static final UUID NOTIFY = UUID.fromString(EcgConstants.UUID_02_01);

    /**
     * JUnit builds a new instance for each test, so the list starts empty and the assertions
     * compare the whole sequence in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * The parsing callbacks turn hex tokens into decimal. For example, the frame 5A 01 50 puts
     * token 50 at index 2, which yields the tag electricity:80.
     */
    private final EcgWorkUtil.EcgWorkUtilCallBack callBack = new EcgWorkUtil.EcgWorkUtilCallBack() {
        @Override
        public void onDeviceConnectedSuccess() {
            events.add("connected");
        }

        @Override
        public void onDeviceConnectedFailed() {
            events.add("failed");
        }

        @Override
        public void onConnectStatusChangedConnected(String mac, int status) {
            events.add("status-connected");
        }

        @Override
        public void onConnectStatusChangedDisConnected(String mac, int status) {
            events.add("disconnected");
        }

        @Override
        public void onBleNotifyResponseElectricity(String data_add_space, String[] data_add_space_split, byte[] value) {
            events.add("electricity:" + EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]));
        }

        @Override
        public void onBleNotifyResponseDrop(String data_add_space, String[] data_add_space_split, byte[] value) {
            events.add("drop");
        }

        @Override
        public void onBleNotifyResponseEcg(String data_add_space, String[] data_add_space_split, byte[] value) {
            // Heart rate joins tokens 19 and 20 and RR joins 22 and 23 before conversion. In the
            // sample frame of frameTypeNeedsTheHeaderAndTheLength, 00+48 gives 72 and 03+20 gives
            // 800. substring(0, 5) keeps the header 5a 02.
            events.add("ecg:" + data_add_space.substring(0, 5)
                    + ":hr=" + EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[19] + data_add_space_split[20])
                    + ":rr=" + EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[22] + data_add_space_split[23]));
        }
    };

    @After
    public void tearDown() {
        // sProfiles is static, so the device would otherwise stay known to later tests in the same
        // JVM.
        BluetoothClient.sProfiles.remove(MAC);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void device(byte[] frame) {
        // Idling after each frame puts its callback into events before the next frame is sent.
        BluetoothClient.notifyValue(MAC, SERVICE, NOTIFY, frame);
        idle();
    }

    @Test
    public void framesAreSortedByTheirHeader() {
        // This one-service, one-characteristic profile makes the MAC connectable. Without it, the
        // connect fails as in unknownDeviceFailsToConnect.
        BluetoothClient.sProfiles.put(MAC, new BleGattProfile(Collections.singletonList(
                new BleGattService(SERVICE, Collections.singletonList(new BleGattCharacter(NOTIFY))))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The connect result comes back through the looper, hence the idle before any frame is
        // sent.
        EcgWorkUtil.connectDevice(activity, MAC, callBack);
        idle();
        device(EcgDataUtilTest.ecgFrame());
        device(new byte[]{0x5A, 0x01, 0x50});
        device(new byte[]{0x5A, 0x03, 0x00});
        device(new byte[]{0x5A, 0x02, 0x00, 0x00});   // too short for an ECG frame: ignored
        device(new byte[]{0x11, 0x22, 0x33});          // unknown header: ignored
        EcgWorkUtil.disconnect();
        idle();

        // The two ignored frames add nothing and no status-connected tag is expected, so five
        // entries remain in send order.
        assertEquals("[connected, ecg:5a 02:hr=72:rr=800, electricity:80, drop, disconnected]", events.toString());
    }

    @Test
    public void unknownDeviceFailsToConnect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EcgWorkUtil.connectDevice(activity, "AA:BB:CC:DD:EE:99", callBack);
        idle();
        assertEquals("[failed]", events.toString());
    }

    @Test
    public void frameTypeNeedsTheHeaderAndTheLength() {
        // A 24-token frame with header 5a 02 counts as ECG, while the same header with 4 tokens is
        // unknown. Headers 5a 01 and 5a 03 pass here with 3 and 2 tokens.
        assertEquals(EcgWorkUtil.FRAME_ECG, EcgWorkUtil.getFrameType(
                "5a 02 8c 78 a5 00 08 80 00 08 80 00 08 80 00 08 80 16 07 00 48 01 03 20".split(" ")));
        assertEquals(EcgWorkUtil.FRAME_UNKNOWN, EcgWorkUtil.getFrameType("5a 02 8c 78".split(" ")));
        assertEquals(EcgWorkUtil.FRAME_ELECTRICITY, EcgWorkUtil.getFrameType("5a 01 64".split(" ")));
        assertEquals(EcgWorkUtil.FRAME_DROP, EcgWorkUtil.getFrameType("5a 03".split(" ")));
    }
}
