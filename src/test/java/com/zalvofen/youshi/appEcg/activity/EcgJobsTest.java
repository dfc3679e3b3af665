package com.zalvofen.youshi.appEcg.activity;

import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.caredPerson;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchResult;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appEcg.util.EcgConstants;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whPermission.PermissionLocationDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** An ECG patch found, connected, recorded and uploaded into a report; the report shared. */
@RunWith(RobolectricTestRunner.class)
public class EcgJobsTest {
    static final String PATCH = "WP0000A0000102";
    static final String MAC = "C8:47:8C:00:01:02";
    static final UUID UART = UUID.fromString(EcgConstants.UUID_02);
    static final UUID NOTIFY = UUID.fromString(EcgConstants.UUID_02_01);

    @After
    public void patchAway() {
        BluetoothClient.sFoundDevices.clear();
        BluetoothClient.sProfiles.clear();
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void ecgPatchIsFoundConnectedRecordedAndUploadedIntoAReport() throws Exception {
        String phone = "13900040501";
        JobTestSupport.login(phone);
        String member = caredPerson(phone, "何桂珍");
        device(phone, member, PATCH, 20, "ECG心电监测仪");
        patchNearby();
        phoneReady(true);
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        View ecgTile = home.findViewById(R.id.activity_home_body_01_slice_ecg);
        JobTestSupport.waitFor("the ECG tile", () -> ecgTile.getVisibility() == View.VISIBLE);
        while (JobTestSupport.nextStarted() != null) {
            // what the home page opened by itself
        }

        // the scan and ECG screens animate without end: from here frames come only as the clock moves
        ShadowChoreographer.setPaused(true);
        // the scan finds the person's only patch and connects to it; the next screen covers the scan
        ecgTile.performClick();
        ActivityController<EcgScanConnectActivity> scan = Robolectric.buildActivity(EcgScanConnectActivity.class,
                started(EcgScanConnectActivity.class)).setup();
        frames(Duration.ofMillis(500));
        Intent connect = started(EcgPortraitActivity.class);
        assertEquals(PATCH, connect.getStringExtra("bluetooth_name"));
        assertEquals(30, connect.getIntExtra("testing_len", 0));
        scan.pause().stop().destroy();

        // the thumb on the patch: a battery report, ten frames of warming up, the 5 s countdown, then 30 s recording
        EcgPortraitActivity ecg = Robolectric.buildActivity(EcgPortraitActivity.class, connect).setup().get();
        frames(Duration.ofMillis(500));
        patch(new byte[]{0x5A, 0x01, 0x50});
        for (int i = 0; i < 10; i++) {
            patch(frame(i, 72, 0));
        }
        assertEquals(View.VISIBLE, ecg.findViewById(R.id.activity_ecg_step_02).getVisibility());
        frames(Duration.ofSeconds(5));
        int[] rr = {812, 798, 805, 790, 820, 808, 795, 801};
        for (int i = 0; i < rr.length; i++) {
            patch(frame(10 + i, 72 + i % 3, rr[i]));
        }
        assertEquals(View.VISIBLE, ecg.findViewById(R.id.activity_ecg_step_03).getVisibility());
        frames(Duration.ofSeconds(31));
        assertTrue(ecg.isFinishing());
        ShadowChoreographer.setPaused(false);

        // the recording goes up and the report opens
        EcgUploadActivity upload = JobTestSupport.start(EcgUploadActivity.class, started(EcgUploadActivity.class));
        JobTestSupport.waitFor("the report", upload::isFinishing);
        Intent report = started(WhTxWebNoProgressBarShareActivity.class);
        List<Map<String, Object>> reports = JobTestSupport.server().state().where("ecg_reports", "member_id", member);
        assertEquals(1, reports.size());
        assertEquals(73, reports.get(0).get("ave_hr"));
        assertEquals("心率监测报告", report.getStringExtra("title"));
        assertEquals("https://ecg-server.example/ysadmin/#/result?id=" + reports.get(0).get("id"), report.getStringExtra("url"));
        assertEquals("0.8", JobTestSupport.server().state().where("ecg_electricity", "device", PATCH).get(0).get("electricity"));
    }

    @Test
    public void tooShortARecordingFailsAndTheScanNeedsLocationAndBluetooth() throws Exception {
        String phone = "13900040502";
        JobTestSupport.login(phone);
        device(phone, caredPerson(phone, "韩志明"), PATCH, 20, "ECG心电监测仪");

        // a recording with two RR intervals makes no report
        EcgConstants.setEcgData("0.564,0.564,");
        EcgConstants.setEcgWaveData("140,599,");
        EcgConstants.setRrIntervalData("800,812,");
        EcgConstants.setHeartRateData("72,73,");
        Intent recorded = new Intent(RuntimeEnvironment.getApplication(), EcgUploadActivity.class)
                .putExtra("bluetooth_name", PATCH).putExtra("mac", MAC).putExtra("testing_len", 30)
                .putExtra("equipment", "星脉ECG").putExtra("electricity", "80");
        EcgUploadActivity upload = JobTestSupport.start(EcgUploadActivity.class, recorded);
        JobTestSupport.waitFor("the failure", () -> upload.findViewById(R.id.activity_ecg_step_05).getVisibility() == View.VISIBLE);
        assertEquals("测量失败，请重新测量。", JobTestSupport.latestToast());

        // no location permission: its explanation screen; Bluetooth off: it is turned on first
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        View ecgTile = home.findViewById(R.id.activity_home_body_01_slice_ecg);
        JobTestSupport.waitFor("the ECG tile", () -> ecgTile.getVisibility() == View.VISIBLE);
        phoneReady(false);
        ecgTile.performClick();
        started(PermissionLocationDialogActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ecgTile.performClick();
        JobTestSupport.settle();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("蓝牙打开成功", JobTestSupport.latestToast());
    }

    @Test
    public void aReportIsSharedToWeChatOnlyWithTheUsersName() throws Exception {
        String phone = "13900040503";
        JobTestSupport.login(phone);
        caredPerson(phone, "罗秀云");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WhTxWebNoProgressBarShareActivity.class)
                .putExtra("title", "心率监测报告").putExtra("url", "https://ecg-server.example/ysadmin/#/result?id=1");

        // not yet known by name (the home page has not loaded the user's data)
        WhTxWebNoProgressBarShareActivity report = JobTestSupport.start(WhTxWebNoProgressBarShareActivity.class, page);
        report.findViewById(R.id.shareClick).performClick();
        assertEquals("请登录后分享", JobTestSupport.latestToast());
        report.finish();

        // known by name once the home page has loaded the user's data: the page goes to WeChat's SDK
        // (WeChat itself is not on this phone, so the SDK refuses to open it)
        JobTestSupport.server().state().account(phone).realname = "罗明";
        JobTestSupport.start(HomeActivity.class, null);
        JobTestSupport.waitFor("the user's data", () -> "罗明".equals(GsonUtil.getMyDataName(RuntimeEnvironment.getApplication())));
        report = JobTestSupport.start(WhTxWebNoProgressBarShareActivity.class, page);
        int toasts = ShadowToast.shownToastCount();
        report.findViewById(R.id.shareClick).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
    }

    /** The patch advertises nearby and accepts a connection with its UART service. */
    private static void patchNearby() {
        BluetoothClient.sFoundDevices.add(new SearchResult(PATCH, MAC, -60));
        BluetoothClient.sProfiles.put(MAC, new BleGattProfile(Collections.singletonList(
                new BleGattService(UART, Collections.singletonList(new BleGattCharacter(NOTIFY))))));
    }

    /** Location permission, GPS and Bluetooth on (true) or all off (false). */
    private static void phoneReady(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        if (on) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** One frame the patch notifies. */
    private static void patch(byte[] frame) {
        BluetoothClient.notifyValue(MAC, UART, NOTIFY, frame);
        frames(Duration.ofMillis(32));
    }

    /** Moves the clock on by this much, a display frame at a time. */
    private static void frames(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** An ECG frame: ten samples, its serial number, the heart rate and the RR interval (0 = none in this frame). */
    private static byte[] frame(int serial, int heartRate, int rr) {
        byte[] frame = new byte[24];
        frame[0] = 0x5A;
        frame[1] = 0x02;
        for (int i = 2; i <= 14; i += 3) {
            frame[i] = 0x00;
            frame[i + 1] = 0x08;
            frame[i + 2] = (byte) (0x80 + serial % 8);
        }
        frame[17] = 0x16;
        frame[18] = (byte) serial;
        frame[19] = (byte) (heartRate >> 8);
        frame[20] = (byte) heartRate;
        frame[21] = (byte) (rr == 0 ? 0 : 1);
        frame[22] = (byte) (rr >> 8);
        frame[23] = (byte) rr;
        return frame;
    }

    /** The next screen the app started, which must be of this class. */
    private static Intent started(Class<?> screen) {
        JobTestSupport.settle();
        Intent intent;
        while ((intent = JobTestSupport.nextStarted()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }
}
