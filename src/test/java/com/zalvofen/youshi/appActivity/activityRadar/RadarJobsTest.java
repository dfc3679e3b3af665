/*
 * Runs the fall radar's configuration screens against a Bluetooth radar that exists only in the
 * test. The @Before method puts the radar and one unrelated device in BluetoothClient's static
 * found list, gives the radar a GATT profile, and records every write into writes. @After clears
 * all of it and disconnects, since those statics would otherwise carry into the next test. The
 * Wi-Fi tests go through the scan screen and its dialogs and answer for the radar with notifyRadar
 * status bytes. The parameter test instead drives Robolectric's BluetoothGatt shadow directly
 * through its stored callback. Because the Choreographer is paused, screens move on only through
 * frame, settle and pass, and each interaction here is followed by one of them.
 */
package com.zalvofen.youshi.appActivity.activityRadar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchResult;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceJobsTest;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceManagementActivity;
import com.zalvofen.youshi.appActivity.activityDevice.util.ClientManager;
import com.zalvofen.youshi.appActivity.activityDevice.util.FactoryUtil;
import com.zalvofen.youshi.appActivity.activityRadar.util.BluetoothGattUtil;
import com.zalvofen.youshi.whPermission.PermissionLocationDialogActivity;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fall radar's Wi-Fi set-up over Bluetooth LE and its parameters. The radar is a
 * Bluetooth device only the test provides: the LE client stand-in finds what BluetoothClient.sFoundDevices
 * holds, and Robolectric's GATT is answered from the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class RadarJobsTest {
    /**
     * SERVICE carries NOTIFY, WIFI and KEY in the LE client's profile; CALIBRATION and PARAMETERS
     * appear only in the GATT service the parameter test builds.
     */
    static final UUID SERVICE = UUID.fromString("000000f4-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000f301-0000-1000-8000-00805f9b34fb");
    static final UUID WIFI = UUID.fromString("0000f401-0000-1000-8000-00805f9b34fb");
    static final UUID KEY = UUID.fromString("0000f402-0000-1000-8000-00805f9b34fb");
    static final UUID CALIBRATION = UUID.fromString("0000f302-0000-1000-8000-00805f9b34fb");
    static final UUID PARAMETERS = UUID.fromString("0000f403-0000-1000-8000-00805f9b34fb");
    /**
     * This MAC address ties together the found device, its profile, the notifications and the
     * disconnect in radarGone.
     */
    static final String RADAR = "C4:7F:51:00:30:31";

    /** What the radar was sent: characteristic and bytes. */
    private final List<Object[]> writes = new ArrayList<>();

    @Before
    public void radarNearby() {
        // the scan screen spins its animations without end, and Robolectric moves its clock on for
        // every frame: here frames come only when the test lets time pass (frame, pass)
        ShadowChoreographer.setPaused(true);
        // Two devices are found, but the tests expect a single row in the scan list, the radar,
        // even though the other device's signal is stronger.
        BluetoothClient.sFoundDevices.add(new SearchResult("ED719-3031", RADAR, -55));
        BluetoothClient.sFoundDevices.add(new SearchResult("MI Band 7", "F0:11:22:33:44:55", -40));
        BluetoothClient.sProfiles.put(RADAR, new BleGattProfile(Arrays.asList(new BleGattService(SERVICE,
                Arrays.asList(new BleGattCharacter(NOTIFY), new BleGattCharacter(WIFI), new BleGattCharacter(KEY))))));
        // Writes are recorded in the order they happen, so lastWrite can pick the newest one for
        // each characteristic.
        BluetoothClient.sWriteListener = (mac, service, character, value) -> writes.add(new Object[]{character, value});
    }

    @After
    public void radarGone() {
        // The paused Choreographer and BluetoothClient's fields are static, so they are reset
        // after every test.
        ShadowChoreographer.setPaused(false);
        BluetoothClient.sFoundDevices.clear();
        BluetoothClient.sProfiles.clear();
        BluetoothClient.sWriteListener = null;
        ClientManager.getClient().disconnect(RADAR);
    }

    /** Phone ready for a scan: location granted, location on, Bluetooth on. */
    private static void phoneReady(boolean permission, boolean gps, boolean bluetooth) {
        if (permission) {
            // Permission is only ever granted here, never taken back, so the denied case calls
            // denyPermissions on its own.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
    }

    /** Device management of a cared person with a bound radar, whose "configure" icon is tapped. */
    private static DeviceManagementActivity tapConfigure(String phone) throws Exception {
        JobTestSupport.login(phone);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("realname", "赵淑珍");
        // The member is inserted straight into the server state and made current in shared
        // preferences, without the screens that would add it.
        Map<String, Object> member = JobTestSupport.server().state().insert("members", row);
        SharedPreferencesUtil.writeCurrentUserMemberId(RuntimeEnvironment.getApplication(), String.valueOf(member.get("id")));
        Map<String, Object> radar = new LinkedHashMap<>();
        radar.put("member_id", member.get("id"));
        radar.put("account", phone);
        // The device key ends in the phone's last four digits; for example 13900030033 gives
        // RD003000033.
        radar.put("key", "RD00300" + phone.substring(7));
        radar.put("type_number", 1643182334);
        radar.put("type_name", "毫米波雷达");
        radar.put("in_common_use", 1);
        JobTestSupport.server().state().insert("devices", radar);
        DeviceManagementActivity list = JobTestSupport.start(DeviceManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceManagementActivity.class));
        // Frames are drawn only when time passes, so each poll of the wait moves one frame on
        // before reading the texts.
        JobTestSupport.waitFor("the radar in the list", () -> {
            frame();
            return JobTestSupport.texts(list).contains("毫米波雷达");
        });
        // The configure icon of the first device row runs the permission, location and Bluetooth
        // checks that failuresAndTheChecksBeforeTheScan looks at.
        list.findViewById(R.id.image_device_management_device_configuration_1).performClick();
        settle();
        return list;
    }

    /** One frame of the screens (drawn only when the test lets time pass, see radarNearby). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the main thread run, with a few frames (a screen waiting for its next frame holds back other work). */
    private static void settle() {
        // Three frames of 20 ms let a screen that waits for its next frame finish before
        // JobTestSupport.settle runs the rest of the queued work.
        for (int i = 0; i < 3; i++) {
            frame();
        }
        JobTestSupport.settle();
    }

    /** Lets seconds pass on the main thread, a tenth of a second at a time. */
    private static void pass(int seconds) {
        // The loop runs ten steps per second, e.g. pass(5) runs 50 steps of 100 ms, so countdowns
        // and delayed work fire each at its own time.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Home → "设备配置" with the phone ready: the scan screen. */
    private static RadarDeviceConfigurationActivity scan(String phone) throws Exception {
        // All three checks pass, so tapping the entry opens the scan dialog straight away.
        phoneReady(true, true, true);
        DeviceJobsTest.careFor(phone);
        Intent started = DeviceJobsTest.moreFunction(R.id.layout_more_functions_device_configuration, RadarDeviceConfigurationActivity.class);
        RadarDeviceConfigurationActivity screen = JobTestSupport.start(RadarDeviceConfigurationActivity.class, started);
        settle();
        return screen;
    }

    /** The scan dialog's rows, laid out. */
    private static RecyclerView found(Dialog scanDialog) {
        RecyclerView list = scanDialog.findViewById(R.id.recycler_view_scan_list);
        // Measuring and laying out the list by hand, 1080 wide and at most 1920 high, gives it
        // child views that getChildAt can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    private byte[] lastWrite(UUID character) {
        // The method returns null when the characteristic was never written; later writes replace
        // earlier ones, so it yields the newest.
        byte[] last = null;
        for (Object[] write : writes) {
            if (write[0].equals(character)) {
                last = (byte[]) write[1];
            }
        }
        return last;
    }

    private static void notifyRadar(int status) {
        // One status byte on NOTIFY stands for the radar's answer: these tests send 0x05 after the
        // key, then 0x03 for a joined network or 0x02 for a failure.
        BluetoothClient.notifyValue(RADAR, SERVICE, NOTIFY, new byte[]{(byte) status});
        settle();
    }

    /** From the scan dialog's "网络配置" to the SSID and password form, sent. */
    private static void sendWifi(String ssid, String password) {
        Dialog scanDialog = ShadowDialog.getLatestDialog();
        // The first row's first button is 网络配置; it opens a tips dialog whose confirm counts down
        // before it works.
        found(scanDialog).getChildAt(0).findViewById(R.id.text_button_01).performClick();
        settle();
        Dialog tips = ShadowDialog.getLatestDialog();
        // After 1 s the countdown reads 4, and 4 s later the button reads 确认, a 5-second wait in
        // all.
        pass(1);
        assertEquals("请做好准备 4", ((TextView) tips.findViewById(R.id.text_confirm)).getText().toString());
        pass(4);
        assertEquals("确认", ((TextView) tips.findViewById(R.id.text_confirm)).getText().toString());
        click(tips, R.id.layout_confirm);
        Dialog network = ShadowDialog.getLatestDialog();
        ((EditText) network.findViewById(R.id.edit_ssid)).setText(ssid);
        ((EditText) network.findViewById(R.id.edit_wifi_password)).setText(password);
        // On an empty password the form stays the latest dialog with a toast, as the first test
        // checks.
        click(network, R.id.layout_confirm);
    }

    @Test
    public void sendsTheWifiToTheRadarOverBluetooth() throws Exception {
        RadarDeviceConfigurationActivity screen = scan("13900030031");
        Dialog scanDialog = ShadowDialog.getLatestDialog();
        // Only the radar is listed, though two devices were found.
        assertEquals(1, found(scanDialog).getAdapter().getItemCount());
        assertEquals("ED719-3031", ((TextView) found(scanDialog).getChildAt(0).findViewById(R.id.text_blue_name)).getText().toString());

        sendWifi("Home", "");
        // The empty password is refused before anything is sent to the radar, so the same form is
        // filled in and sent again.
        assertEquals("请输入WIFI密码", JobTestSupport.latestToast());
        Dialog network = ShadowDialog.getLatestDialog();
        ((EditText) network.findViewById(R.id.edit_wifi_password)).setText("12345678");
        click(network, R.id.layout_confirm);

        // the key first, then (once the radar accepts it) the Wi-Fi name and password in one packet
        byte[] key = lastWrite(KEY);
        // The key packet starts with the same two header bytes as the Wi-Fi packet below.
        assertEquals((byte) 0xa7, key[0]);
        assertEquals(0x11, key[1]);
        // The Wi-Fi packet is written only after the radar answers the key.
        notifyRadar(0x05);
        byte[] wifi = lastWrite(WIFI);
        // The packet is the two header bytes followed by the name, a bar and the password: 2 + 13
        // = 15 bytes for Home and 12345678.
        byte[] expected = new byte[2 + "Home|12345678".length()];
        expected[0] = (byte) 0xa7;
        expected[1] = 0x11;
        System.arraycopy("Home|12345678".getBytes(), 0, expected, 2, "Home|12345678".length());
        assertArrayEquals(expected, wifi);
        // a Cyrillic network name goes as its UTF-8 bytes
        assertEquals(Arrays.asList("d0", "94", "d0", "be", "d0", "bc", "7c", "31"), FactoryUtil.getSsidPassList("Дом", "1"));

        // 0x03 reports a joined network: a success toast plus a dialog whose confirm finishes the
        // scan screen.
        notifyRadar(0x03);
        assertTrue(ShadowToast.showedToast("WIFI连接成功"));
        Dialog success = ShadowDialog.getLatestDialog();
        click(success, R.id.text_confirm);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failuresAndTheChecksBeforeTheScan() throws Exception {
        RadarDeviceConfigurationActivity screen = scan("13900030032");
        sendWifi("Home", "wrong-password");
        notifyRadar(0x05);
        // The key is accepted, but 0x02 then reports a failure: a toast and a retry dialog.
        notifyRadar(0x02);
        assertTrue(ShadowToast.showedToast("WIFI连接失败"));
        assertEquals("连接失败，请重试", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_title)).getText().toString());
        // Disconnecting from the client side shows the disconnect toast on the screen.
        ClientManager.getClient().disconnect(RADAR);
        settle();
        assertEquals("设备断开", JobTestSupport.latestToast());

        // no location permission: it is asked for first
        phoneReady(false, true, true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapConfigure("13900030033");
        // Without the permission, the permission dialog activity starts instead of a scan.
        assertEquals(PermissionLocationDialogActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());

        // location off: a dialog leads to the settings
        phoneReady(true, false, true);
        tapConfigure("13900030034");
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前手机扫描蓝牙需要打开定位功能。", shadowOf(gps).getMessage().toString());
        // The dialog's positive button opens the system location settings.
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, JobTestSupport.nextStarted().getAction());

        // Bluetooth off: it is switched on
        phoneReady(true, true, false);
        tapConfigure("13900030035");
        // With Bluetooth off, the app switches it on itself, showing two toasts, and the adapter
        // ends up enabled.
        assertTrue(ShadowToast.showedToast("蓝牙初始化中..."));
        assertTrue(ShadowToast.showedToast("蓝牙打开成功"));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void readsAndSavesTheRadarsParameters() throws Exception {
        scan("13900030036");
        Dialog scanDialog = ShadowDialog.getLatestDialog();
        // The row's second button asks for the parameter screen, whose start intent the test takes
        // from the queue and starts itself.
        found(scanDialog).getChildAt(0).findViewById(R.id.text_button_02).performClick();
        settle();
        Intent started = JobTestSupport.nextStarted();
        assertEquals(RadarParameterConfigurationActivity.class.getName(), started.getComponent().getClassName());
        RadarParameterConfigurationActivity screen = JobTestSupport.start(RadarParameterConfigurationActivity.class, started);
        settle();

        // the radar answers the connection: after 5 s a larger MTU, then its services
        BluetoothGatt gatt = BluetoothGattUtil.bluetoothGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic calibration = new BluetoothGattCharacteristic(CALIBRATION,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic parameters = new BluetoothGattCharacteristic(PARAMETERS,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(calibration);
        service.addCharacteristic(parameters);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        settle();
        pass(5);
        // pass(5) lets the screen's wait after connecting run; the newest write is then the single
        // byte shown.
        assertArrayEquals(new byte[]{(byte) 0xa1}, shadowOf(gatt).getLatestWrittenBytes());

        // its calibration frame fills the form: top mounted 2.5 m, someone moving a little
        calibration.setValue(new byte[]{0x7c, 0x7c, 0x5a, 0x67, 1, 2, 0, 0, (byte) 0xc4, 0x09, 0, 1,
                (byte) 0xdc, 0x05, (byte) 0xdc, 0x05, (byte) 0xd0, 0x07, (byte) 0xe8, 0x03, 2, 0, 0x3c, 0x00});
        // onCharacteristicChanged hands the frame to the screen as a notification from
        // CALIBRATION, and the form is filled from it.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, calibration);
        settle();
        String shown = JobTestSupport.texts(screen);
        assertTrue(shown, shown.contains("顶装") && shown.contains("正常") && shown.contains("少许活动"));
        assertEquals("2.5", screen.<EditText>findViewById(R.id.edit_radar_parameter_configuration_height_parameter).getText().toString());
        assertEquals("60", screen.<TextView>findViewById(R.id.text_radar_parameter_configuration_delay_time).getText().toString());

        // side mounted: 2.5 m is too high
        screen.findViewById(R.id.layout_radar_parameter_configuration_horizontal_mounted).performClick();
        // Saving in side-mounted mode checks the height against that mode's range before writing,
        // so the 2.5 from the frame stops the save with a toast.
        screen.findViewById(R.id.radar_parameter_configuration_save_click).performClick();
        assertEquals("安装高度范围在1.3-1.5米之间", JobTestSupport.latestToast());

        screen.<EditText>findViewById(R.id.edit_radar_parameter_configuration_height_parameter).setText("1.4");
        screen.<EditText>findViewById(R.id.edit_radar_parameter_configuration_front_distance).setText("5");
        screen.<EditText>findViewById(R.id.edit_radar_parameter_configuration_rear_distance).setText("1");
        // These taps change the range mode and the buzzer and then open the delay-time dialog, and
        // each change shows up in the saved frame below.
        screen.findViewById(R.id.layout_radar_parameter_configuration_robust_range).performClick();
        screen.findViewById(R.id.layout_radar_parameter_configuration_buzzer_switch).performClick();
        screen.findViewById(R.id.layout_radar_parameter_configuration_delay_time).performClick();
        settle();
        Dialog delay = ShadowDialog.getLatestDialog();
        RecyclerView times = delay.findViewById(R.id.recycler_view_radar_parameter_delay_time);
        // This list is laid out up to 4000 high, taller than the scan list, so that its sixth row
        // exists; that row gives 300 s.
        times.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        times.layout(0, 0, 1080, times.getMeasuredHeight());
        times.getChildAt(5).findViewById(R.id.layout_body).performClick();
        click(delay, R.id.text_confirm);
        assertEquals("300", screen.<TextView>findViewById(R.id.text_radar_parameter_configuration_delay_time).getText().toString());

        // The save shows a progress toast and then the success toast, and its frame becomes the
        // radar's newest write.
        screen.findViewById(R.id.radar_parameter_configuration_save_click).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("正在保存"));
        assertEquals("保存成功", JobTestSupport.latestToast());
        // 67 | height 1400 | side | buzzer off | left 1500 | right 1500 | front 5000 | rear 1000 | robust | 00 | 300 s
        assertArrayEquals(new byte[]{0x67, 0x78, 0x05, 1, 0, (byte) 0xdc, 0x05, (byte) 0xdc, 0x05, (byte) 0x88, 0x13,
                (byte) 0xe8, 0x03, 3, 0, 0x2c, 0x01}, shadowOf(gatt).getLatestWrittenBytes());
    }
}
