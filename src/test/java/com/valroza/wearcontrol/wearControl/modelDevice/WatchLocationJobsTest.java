/*
 * Drives the watch location screens through Robolectric against the test server. The flows are the
 * last place, a locate request and the track on the map, the offline case, and a fence being
 * added, viewed, switched off and deleted. Each test logs in, follows a watch and opens a screen
 * with a "dataBean" extra built by with. Delayed steps are reached by advancing the main looper,
 * and fence changes are checked in the server's "fences" rows as well as on screen. tearDown
 * unfollows every watch after each test so no follow or fence setup carries over.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.WatchJobSteps;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.FenceListObject;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The watch app's location screens: the watch's place and track (DeviceLocateInfoActivity), its
 * fences (DeviceFenceListActivity, DeviceFenceSettingActivity, DeviceFenceLookupActivity), against the
 * stand-in server; the places are the watch uploads of devicedata/locations.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class WatchLocationJobsTest {

    @After
    public void tearDown() throws Exception {
        WatchJobSteps.unfollowAll();
    }

    private static void waitToast(String text) {
        JobTestSupport.waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /**
     * Builds an intent for the given screen that carries the dataBean for this token and watch
     * code.
     */
    private static Intent with(Class<?> cls, String token, String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("dataBean", WatchJobSteps.dataBean(token, code));
        return intent;
    }

    /**
     * RecyclerView creates its rows only during a layout pass; this one, 1080 wide and at most
     * 8000 tall, makes getChildAt(0) return the first row.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
    }

    @Test
    public void showsTheWatchsPlaceAsksItToLocateAndPlaysTheTrack() throws Exception {
        String phone = "13900060041";
        String token = WatchJobSteps.login(phone);
        WatchJobSteps.follow(phone, WatchJobSteps.ONLINE_WATCH, "妈妈的手表");
        DeviceLocateInfoActivity locate = JobTestSupport.start(DeviceLocateInfoActivity.class,
                with(DeviceLocateInfoActivity.class, token, WatchJobSteps.ONLINE_WATCH));
        TextView address = locate.findViewById(R.id.text_device_address);
        // Waits for the last known address, then checks the title, today's date at 18:05:00 as the
        // GPS time, a battery value ending in "%", and the map camera centred at latitude
        // 39.909380 within 1e-6.
        JobTestSupport.waitFor("the last place", () -> "北京市东城区东华门大街".equals(address.getText().toString()));
        assertEquals("妈妈的手表的位置", locate.<TextView>findViewById(R.id.text_device_name).getText().toString());
        assertEquals(LocalDate.now() + " 18:05:00", locate.<TextView>findViewById(R.id.text_device_gps_time).getText().toString());
        assertTrue(locate.<TextView>findViewById(R.id.text_electricity).getText().toString().endsWith("%"));
        MapView map = locate.findViewById(R.id.map);
        assertEquals(39.909380, map.getMap().getCameraPosition().target.latitude, 1e-6);

        // the watch is asked to locate now; 2 s later its place is read again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JobTestSupport.settle();
        assertEquals("北京市东城区东华门大街", address.getText().toString());

        // Showing the track toasts and draws exactly one polyline with more than two points.
        locate.findViewById(R.id.image_device_locate_info_show_trajectory).performClick();
        assertEquals("显示足迹", ShadowToast.getTextOfLatestToast());
        assertEquals(1, map.getMap().getPolylines().size());
        assertTrue(map.getMap().getPolylines().get(0).getPoints().size() > 2);
        locate.findViewById(R.id.image_device_locate_info_show_fence).performClick();
        assertEquals(DeviceFenceListActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOfflineWatchIsTold() throws Exception {
        String phone = "13900060042";
        String token = WatchJobSteps.login(phone);
        WatchJobSteps.follow(phone, WatchJobSteps.OFFLINE_WATCH, "爸爸的手表");
        DeviceLocateInfoActivity locate = JobTestSupport.start(DeviceLocateInfoActivity.class,
                with(DeviceLocateInfoActivity.class, token, WatchJobSteps.OFFLINE_WATCH));
        // An offline watch gets this toast, but its last known address is still shown.
        waitToast("设备不在线，请检查设备是否开机");
        assertEquals("上海市黄浦区人民大道", locate.<TextView>findViewById(R.id.text_device_address).getText().toString());
        // With no track data the screen only toasts, and the toast is read at once.
        locate.findViewById(R.id.image_device_locate_info_show_trajectory).performClick();
        assertEquals("暂无足迹数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsLooksUpSwitchesAndDeletesAFence() throws Exception {
        String phone = "13900060043";
        String token = WatchJobSteps.login(phone);
        Map<String, Object> watch = WatchJobSteps.follow(phone, WatchJobSteps.ONLINE_WATCH, "妈妈的手表");
        State state = JobTestSupport.server().state();
        // Coarse location permission is granted before the fence list and setting screens start.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        // Built with an ActivityController, unlike the other screens, so the test can pause and
        // resume it later.
        ActivityController<DeviceFenceListActivity> shown = Robolectric.buildActivity(DeviceFenceListActivity.class,
                with(DeviceFenceListActivity.class, token, WatchJobSteps.ONLINE_WATCH)).setup();
        DeviceFenceListActivity list = shown.get();
        RecyclerView fences = list.findViewById(R.id.recycler_view_fence_list);
        // The adapter is set only after the server answers, so the wait checks that it exists
        // before counting items.
        JobTestSupport.waitFor("the empty fence list", () -> fences.getAdapter() != null && fences.getAdapter().getItemCount() == 0);

        // a new fence round a point picked on the map, centred where the watch is
        list.findViewById(R.id.text_fence_add).performClick();
        Intent started = JobTestSupport.nextStarted();
        assertEquals(DeviceFenceSettingActivity.class.getName(), started.getComponent().getClassName());
        DeviceFenceSettingActivity setting = JobTestSupport.start(DeviceFenceSettingActivity.class, started);
        // Saving before a centre is picked is refused locally, so the toast is read without
        // waiting.
        setting.findViewById(R.id.text_fence_save).performClick();
        assertEquals("请在地图上点击选取一个作为电子围栏的中心点", ShadowToast.getTextOfLatestToast());
        // A click on the map picks the centre; per the test's expectation it lands where the watch
        // is, so the saved "saferlat" equals 39.909380.
        setting.<MapView>findViewById(R.id.map).performClick();
        JobTestSupport.settle();
        setting.<EditText>findViewById(R.id.edit_device_fence_name).setText("家");
        setting.findViewById(R.id.text_fence_save).performClick();
        waitToast("添加成功");
        assertTrue(setting.isFinishing());
        // Exactly one fence row must belong to the followed watch's id.
        List<Map<String, Object>> rows = state.where("fences", "device_id", watch.get("id"));
        assertEquals(1, rows.size());
        assertEquals(39.909380, Double.parseDouble(String.valueOf(rows.get(0).get("saferlat"))), 1e-6);

        // the list shows it; its lookup switches it off
        shown.pause().resume();
        JobTestSupport.waitFor("the fence", () -> fences.getAdapter().getItemCount() == 1);
        // The list is laid out so its first row exists before its name and lookup views are read.
        layOut(fences);
        assertEquals("家", ((TextView) fences.getChildAt(0).findViewById(R.id.text_fence_name)).getText().toString());
        fences.getChildAt(0).findViewById(R.id.text_fence_lookup).performClick();
        started = JobTestSupport.nextStarted();
        assertEquals("家", ((FenceListObject.DataBean) started.getSerializableExtra("dataBean")).getName());
        DeviceFenceLookupActivity lookup = JobTestSupport.start(DeviceFenceLookupActivity.class, started);
        assertEquals("家", lookup.<TextView>findViewById(R.id.text_fence_name).getText().toString());
        // Switching the fence off must leave its server row with state 2.
        lookup.findViewById(R.id.image_fence_switch).performClick();
        waitToast("修改成功");
        assertEquals(2, state.find("fences", rows.get(0).get("id")).get("state"));

        // deleting asks first
        fences.getChildAt(0).findViewById(R.id.text_fence_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.text_confirm).performClick();
        waitToast("删除成功");
        JobTestSupport.waitFor("the emptied list", () -> fences.getAdapter().getItemCount() == 0);
    }
}
