/*
 * Drives the device screens end to end: the cared person's device list, binding a device by typed
 * or scanned code, and choosing a device address on the map screen. Helpers log in and insert
 * member and device rows into the server state. They reach the list through the home screen's
 * more-functions dialog and run activities started for a result, passing the result back by hand.
 * Every click is followed by settle so posted work finishes. Assertions read screen texts, toasts,
 * the latest dialog and the server's device rows.
 */
package com.zalvofen.youshi.appActivity.activityDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.skateboard.zxinglib.CaptureActivity;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.gaode.inputTips.InputTipsActivity;
import com.zalvofen.youshi.whPermission.PermissionCameraDialogActivity;
import com.zalvofen.youshi.whPermission.PermissionLocationDialogActivity;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The cared person's device list, binding a device by code or scan, and picking its address. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class DeviceJobsTest {

    /** An account logged in, with a cared person selected as the app stores it; returns the member's row. */
    public static Map<String, Object> careFor(String phone) throws Exception {
        // Logs in, inserts a checked member row, and stores the member's id as the app's current
        // member. Screens opened later therefore act for this person.
        JobTestSupport.login(phone);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("realname", "王秀英");
        row.put("headimgurl", "");
        row.put("is_check", 1);
        Map<String, Object> member = JobTestSupport.server().state().insert("members", row);
        // The id comes from the inserted row, so insert must be called first.
        SharedPreferencesUtil.writeCurrentUserMemberId(RuntimeEnvironment.getApplication(), String.valueOf(member.get("id")));
        return member;
    }

    /** A device already bound to the member (as a device row of the server). */
    static Map<String, Object> bound(Map<String, Object> member, String code, int type, String typeName) throws Exception {
        // The code goes in the key column, the same column the bind tests look up later. The
        // device starts as common use (1).
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("member_id", member.get("id"));
        row.put("account", member.get("account"));
        row.put("key", code);
        row.put("type_number", type);
        row.put("type_name", typeName);
        row.put("name", typeName);
        row.put("in_common_use", 1);
        return JobTestSupport.server().state().insert("devices", row);
    }

    /** The app's start with the stored login: the home screen, its "more functions" menu and the entry with this id. */
    public static Intent moreFunction(int entry, Class<? extends Activity> expected) {
        // Opens the home screen, its more-functions dialog and the given entry.
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        home.findViewById(R.id.layout_home_01_more_functions).performClick();
        JobTestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        JobTestSupport.settle();
        // Drains the started intents until one names the expected class; earlier ones are consumed
        // and skipped. If none matches, an AssertionError is thrown.
        for (Intent started = JobTestSupport.nextStarted(); started != null; started = JobTestSupport.nextStarted()) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(expected.getName())) {
                return started;
            }
        }
        throw new AssertionError(expected.getSimpleName() + " was not started");
    }

    private static DeviceManagementActivity openList() {
        return JobTestSupport.start(DeviceManagementActivity.class,
                moreFunction(R.id.layout_more_functions_device_management, DeviceManagementActivity.class));
    }

    private static State state() throws Exception {
        return JobTestSupport.server().state();
    }

    /**
     * Settling after the click lets handlers, dialogs and network callbacks it posted run before
     * the next check.
     */
    private static void clickId(Activity activity, int id) {
        activity.findViewById(id).performClick();
        JobTestSupport.settle();
    }

    public static void clickId(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        JobTestSupport.settle();
    }

    /** Taps the row of a dialog's list whose name shows text. */
    public static void clickRow(Dialog dialog, int listId, String text) {
        // The rows may arrive after a load, so this waits for the row before tapping it.
        RecyclerView list = dialog.findViewById(listId);
        JobTestSupport.waitFor("the list row " + text, () -> rowWith(list, text) != null);
        rowWith(list, text).performClick();
        JobTestSupport.settle();
    }

    private static View rowWith(RecyclerView list, String text) {
        // Without a measure and layout the RecyclerView has no child views to search. The fixed
        // 1080 by 1920 bounds mean only rows that fit in that height are found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.text_name);
            if (name != null && text.contentEquals(name.getText())) {
                // The row's layout_body is returned because that is the part that takes the tap.
                return row.findViewById(R.id.layout_body);
            }
        }
        return null;
    }

    /** Runs the activity that the screen started for a result, and hands the result back to the screen. */
    private static <T extends Activity> T answer(Activity screen, Class<T> cls, Intent started) {
        // If the child finished while starting, its result code and intent are delivered to the
        // screen as the answer to the same intent. Otherwise nothing is delivered, and the caller
        // gets the still-running child.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        T child = JobTestSupport.start(cls, started);
        if (child.isFinishing()) {
            shadowOf(screen).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            JobTestSupport.settle();
        }
        return child;
    }

    private static DeviceAddActivity openAdd(String phone) throws Exception {
        careFor(phone);
        DeviceManagementActivity list = openList();
        clickId(list, R.id.deviceAddClick);
        // The add screen is started from the intent the list's add button queued.
        return JobTestSupport.start(DeviceAddActivity.class, JobTestSupport.nextStarted());
    }

    public static void chooseType(DeviceAddActivity add, String type) {
        clickId(add, R.id.deviceTypeSelectClick);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The type dialog only records a choice when its confirm is tapped after a row is
        // selected.
        clickRow(dialog, R.id.recycler_view_device_type, type);
        clickId(dialog, R.id.text_confirm);
    }

    @Test
    public void listShowsTheMembersDevicesAndSetsCommonUseAndUnbinds() throws Exception {
        Map<String, Object> member = careFor("13900030001");
        // The watch is inserted first and the radar second. The _1 and _2 ids below pick their
        // rows by position.
        Map<String, Object> watch = bound(member, "865000030001001", 7, "智能手表");
        Map<String, Object> radar = bound(member, "RD0030001002", 1643182334, "毫米波雷达");

        DeviceManagementActivity screen = openList();
        JobTestSupport.waitFor("the device list", () -> JobTestSupport.texts(screen).contains("毫米波雷达"));
        assertTrue(JobTestSupport.texts(screen).contains("智能手表"));

        // common use: the watch is common, the dialog offers to cancel it
        clickId(screen, R.id.image_device_management_collection_1);
        Dialog collection = ShadowDialog.getLatestDialog();
        assertEquals("取消常用", ((TextView) collection.findViewById(R.id.text_title)).getText().toString());
        clickId(collection, R.id.text_confirm);
        // The map returned by insert is watched directly. Cancelling common use is expected to
        // show up as -1 in that stored row.
        JobTestSupport.waitFor("common use saved", () -> Integer.valueOf(-1).equals(watch.get("in_common_use")));

        // unbind the radar
        clickId(screen, R.id.image_device_management_unbind_2);
        Dialog unbind = ShadowDialog.getLatestDialog();
        assertEquals("是否解除绑定", ((TextView) unbind.findViewById(R.id.text_title)).getText().toString());
        clickId(unbind, R.id.text_confirm);
        JobTestSupport.waitFor("unbound", () -> "解绑成功".equals(JobTestSupport.latestToast()));
        // find returns null once the server has deleted the row.
        assertNull(state().find("devices", radar.get("id")));
        JobTestSupport.waitFor("the list without the radar", () -> !JobTestSupport.texts(screen).contains("毫米波雷达"));

        // "+" opens the add screen
        clickId(screen, R.id.deviceAddClick);
        assertEquals(DeviceAddActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void bindsARadarByTypedCode() throws Exception {
        DeviceAddActivity add = openAdd("13900030002");
        chooseType(add, "毫米波雷达");
        assertEquals("毫米波雷达", add.<TextView>findViewById(R.id.text_device_type).getText().toString());
        // Choosing the radar type shows the installation location row.
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_device_add_installation_location).getVisibility());

        clickId(add, R.id.installationLocationSelectClick);
        Dialog where = ShadowDialog.getLatestDialog();
        clickRow(where, R.id.recycler_view_device_type, "卧室");
        clickId(where, R.id.text_confirm);
        assertEquals("卧室", add.<TextView>findViewById(R.id.text_installation_location).getText().toString());

        add.<EditText>findViewById(R.id.edit_device_code).setText("RD0030002001");
        add.<EditText>findViewById(R.id.edit_device_name).setText("卧室雷达");
        // Tapping the common-use toggle flips the screen's choice, which is stored as -1 in the
        // assertion below.
        clickId(add, R.id.image_common_use);
        clickId(add, R.id.submitClick);

        JobTestSupport.waitFor("bound", () -> "绑定成功".equals(JobTestSupport.latestToast()));
        Dialog done = ShadowDialog.getLatestDialog();
        // After a successful bind a dialog asks the user to wait for the first data. Confirming it
        // finishes the add screen.
        assertEquals("数据首次载入会有一定延迟，请您耐心等待！", ((TextView) done.findViewById(R.id.text_body)).getText().toString());
        Map<String, Object> row = state().where("devices", "key", "RD0030002001").get(0);
        assertEquals(1643182334, row.get("type_number"));
        assertEquals("卧室雷达", row.get("name"));
        assertEquals("卧室", row.get("location_name"));
        assertEquals(-1, row.get("in_common_use"));
        clickId(done, R.id.text_confirm);
        assertTrue(add.isFinishing());
    }

    @Test
    public void bindsAScannedWatchAndAsksToRestartIt() throws Exception {
        DeviceAddActivity add = openAdd("13900030003");
        // With the camera permission already granted, the permission screen finishes as it starts,
        // so answer can pass its result back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // a code with its IMSI alone, then the full code: each scan is read without a crash
        for (String scanned : new String[]{"865000030003009,460001234567899", "865000030003001,460001234567890,89860012345678901234"}) {
            clickId(add, R.id.scanClick);
            answer(add, PermissionCameraDialogActivity.class, JobTestSupport.nextStarted());
            Intent scan = JobTestSupport.nextStarted();
            scan.putExtra(CaptureActivity.KEY_DATA, scanned);
            // The scanned text rides in the CaptureActivity.KEY_DATA extra, which is how the scan
            // result reaches the add screen. Traced: only the part before the first comma of the
            // last scan fills the code field.
            answer(add, CaptureActivity.class, scan);
        }
        assertEquals("865000030003001", add.<EditText>findViewById(R.id.edit_device_code).getText().toString());

        chooseType(add, "智能手表");
        // A watch hides the location row, so it can be bound without a location.
        assertEquals(View.GONE, add.findViewById(R.id.layout_device_add_installation_location).getVisibility());
        clickId(add, R.id.submitClick);
        JobTestSupport.waitFor("bound", () -> "绑定成功".equals(JobTestSupport.latestToast()));
        assertEquals("请重启手表，数据首次载入会有一定延迟，请您耐心等待！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_body)).getText().toString());
        Map<String, Object> row = state().where("devices", "key", "865000030003001").get(0);
        // The IMSI is the field after the first comma of the last scan. Without the toggle, common
        // use stays 1.
        assertEquals("460001234567890", row.get("imsi"));
        assertEquals(1, row.get("in_common_use"));
    }

    @Test
    public void bindRulesGiveTheirMessages() throws Exception {
        DeviceAddActivity add = openAdd("13900030004");
        // the type dialog needs a choice
        clickId(add, R.id.deviceTypeSelectClick);
        // Confirming the type dialog with nothing selected keeps it open with a prompt, so it is
        // dismissed by hand.
        clickId(ShadowDialog.getLatestDialog(), R.id.text_confirm);
        assertEquals("请选择设备类型", JobTestSupport.latestToast());
        ShadowDialog.getLatestDialog().dismiss();

        // The test fixes one field at a time. This shows the submit checks run in order: code,
        // then type, then radar location.
        clickId(add, R.id.submitClick);
        JobTestSupport.waitFor("empty code refused", () -> "请输入设备编码".equals(JobTestSupport.latestToast()));
        add.<EditText>findViewById(R.id.edit_device_code).setText("RD0030004001");
        clickId(add, R.id.submitClick);
        JobTestSupport.waitFor("no type refused", () -> "请选择设备类型".equals(JobTestSupport.latestToast()));
        chooseType(add, "毫米波雷达");
        clickId(add, R.id.submitClick);
        JobTestSupport.waitFor("no location refused", () -> "请选择安装位置".equals(JobTestSupport.latestToast()));
        // a code that another account has bound
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("account", "13900030005");
        // The other account's member row gets its id from insert, and the code is bound to that
        // account.
        bound(state().insert("members", other), "865000030004009", 7, "智能手表");
        chooseType(add, "智能手表");
        add.<EditText>findViewById(R.id.edit_device_code).setText("865000030004009");
        clickId(add, R.id.submitClick);
        JobTestSupport.waitFor("a bound code refused", () -> "该设备已被绑定".equals(JobTestSupport.latestToast()));
        // A refused bind leaves this account with no device rows.
        assertEquals(0, state().where("devices", "account", "13900030004").size());
    }

    /** The add screen's "设置地址": the location permission (granted), then the map screen, started for its result. */
    private static Intent addressSetting(DeviceAddActivity add) {
        // Both location permissions are granted so the permission screen finishes as it starts.
        // The map screen is then the next started intent. That intent is returned so the caller
        // can later feed the map's result back to the add screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        clickId(add, R.id.addressSettingClick);
        answer(add, PermissionLocationDialogActivity.class, JobTestSupport.nextStarted());
        Intent started = JobTestSupport.nextStarted();
        assertEquals(DeviceAddressSettingActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void picksTheAddressFromAnInputTip() throws Exception {
        DeviceAddActivity add = openAdd("13900030006");
        Intent started = addressSetting(add);
        DeviceAddressSettingActivity map = JobTestSupport.start(DeviceAddressSettingActivity.class, started);

        // saving before a place is chosen
        clickId(map, R.id.saveClick);
        // Saving before any place is chosen is refused and the map stays open.
        assertEquals("请选择或搜索设备地址", JobTestSupport.latestToast());

        // a keyword tip has no point
        clickId(map, R.id.layout_keywords_search);
        Intent search = JobTestSupport.nextStarted();
        InputTipsActivity tips = JobTestSupport.start(InputTipsActivity.class, search);
        // A plain keyword query gives a tip with no point, which the map screen refuses with its
        // range message.
        tips.<SearchView>findViewById(R.id.search_view).setQuery("幸福小区", false);
        JobTestSupport.settle();
        pickFirstTip(tips);
        shadowOf(map).receiveResult(search, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
        JobTestSupport.settle();
        assertEquals("范围过大，请重新查找地点", JobTestSupport.latestToast());

        // a tip with a point
        clickId(map, R.id.layout_keywords_search);
        search = JobTestSupport.nextStarted();
        tips = JobTestSupport.start(InputTipsActivity.class, search);
        // A query of the form latitude,longitude gives a tip with a point. The map centres on it
        // and shows one marker.
        tips.<SearchView>findViewById(R.id.search_view).setQuery("39.915120,116.403960", false);
        JobTestSupport.settle();
        pickFirstTip(tips);
        shadowOf(map).receiveResult(search, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
        JobTestSupport.settle();
        MapView mapView = map.findViewById(R.id.map);
        assertEquals(39.915120, mapView.getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals(1, mapView.getMap().getMapScreenMarkers().size());

        clickId(map, R.id.saveClick);
        assertTrue(map.isFinishing());
        // The map finished on save, and its result is delivered to the add screen as the answer to
        // the addressSetting intent.
        shadowOf(add).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        JobTestSupport.settle();
        String describe = add.<TextView>findViewById(R.id.text_device_address).getText().toString();
        // The address description ends with the chosen point's coordinates. The same text and
        // latitude are stored on the bound device row.
        assertTrue(describe, describe.endsWith("39.915120,116.403960"));

        chooseType(add, "智能手表");
        add.<EditText>findViewById(R.id.edit_device_code).setText("865000030006001");
        clickId(add, R.id.submitClick);
        JobTestSupport.waitFor("bound", () -> "绑定成功".equals(JobTestSupport.latestToast()));
        Map<String, Object> row = state().where("devices", "key", "865000030006001").get(0);
        assertEquals(39.915120, (Double) row.get("latitude"), 1e-6);
        assertEquals(describe, row.get("address"));
    }

    @Test
    public void picksTheAddressByATapOnTheMap() throws Exception {
        DeviceAddActivity add = openAdd("13900030007");
        Intent started = addressSetting(add);
        DeviceAddressSettingActivity map = JobTestSupport.start(DeviceAddressSettingActivity.class, started);
        // A click on the map view picks a point. Its name label then shows that point's latitude
        // and longitude.
        map.findViewById(R.id.map).performClick();
        JobTestSupport.settle();
        String name = map.<TextView>findViewById(R.id.text_device_address_name).getText().toString();
        assertEquals("39.908823,116.397470", name);
        clickId(map, R.id.saveClick);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The result carries the label as location_name together with the latitude.
        assertEquals(name, shadowOf(map).getResultIntent().getStringExtra("location_name"));
        assertEquals(39.908823, shadowOf(map).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
    }

    private static void pickFirstTip(InputTipsActivity tips) {
        ListView list = tips.findViewById(R.id.inputtip_list);
        // The tips list fills after the query, so this waits for a non-empty adapter. It then taps
        // position 0, which finishes the tips screen with its result.
        JobTestSupport.waitFor("the tips", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        JobTestSupport.settle();
        assertTrue(tips.isFinishing());
    }
}
