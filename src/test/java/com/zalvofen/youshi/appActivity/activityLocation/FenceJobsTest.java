/*
 * Drives the fence list, fence setting and fence lookup screens under Robolectric for an account
 * whose cared person's watch LocationJobsTest.careFor sets up. Fence rows are inserted straight
 * into the server state. The list is opened from home's electronic-fence entry, and later screens
 * are started from the intents it records. Results are checked on screen, through laid-out list
 * rows, switch icon resources and the circles of each screen's AMap, and in the server's fence
 * rows. Fence previews are drawn after a delay, so the waits advance main-looper time while they
 * poll.
 */
package com.zalvofen.youshi.appActivity.activityLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityLocation.entity.LastLocationObject;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The fences of the cared person's watch: the list, a new round fence, one fence viewed and switched. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class FenceJobsTest {

    private static State state() throws Exception {
        return JobTestSupport.server().state();
    }

    /** A fence the watch of this account already has (as a fence row of the server). */
    private static Map<String, Object> fence(String phone, String name, String address, String range, int fenceState) throws Exception {
        // Takes the last device row of the account, so an account without one fails here; the
        // fence copies that device's id and key, a fixed centre, and a range in kilometres as a
        // string, 0.5 being shown as 500 m. The tests read the returned row again to see the
        // server's later changes to it.
        Map<String, Object> device = null;
        for (Map<String, Object> row : state().where("devices", "account", phone)) {
            device = row;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("device_id", device.get("id"));
        row.put("code", device.get("key"));
        row.put("name", name);
        row.put("address", address);
        row.put("saferlat", "39.90938");
        row.put("saferlng", "116.40765");
        row.put("range", range);
        row.put("state", fenceState);
        return state().insert("fences", row);
    }

    private static FenceManagementActivity openList() {
        // Opens the list through home's electronic-fence entry.
        return LocationJobsTest.fromHome(R.id.layout_more_functions_electronic_fence, FenceManagementActivity.class);
    }

    /** The rows of the fence list, laid out. */
    private static RecyclerView rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view_fence_management);
        // Measures the list 1080 wide and at most 1920 tall, then lays it out, because getChildAt
        // only sees laid-out children; a row index is therefore a child index, matching the
        // adapter position only while every row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static void clickInRow(Activity screen, int row, int id) {
        rows(screen).getChildAt(row).findViewById(id).performClick();
        JobTestSupport.settle();
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from, so a switch's look can be compared with
        // mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Lets time pass on the main thread (the fence preview is drawn 100 ms after the centre is set). */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AMap map(Activity activity) {
        return activity.<MapView>findViewById(R.id.map).getMap();
    }

    @Test
    public void listsTheWatchsFencesAndSwitchesAndDeletesThem() throws Exception {
        LocationJobsTest.careFor("13900030021", LocationJobsTest.ONLINE_WATCH);
        // Both fences start in state 2, which the list shows with the switch-on icon.
        Map<String, Object> home = fence("13900030021", "家", "北京市东城区东华门大街", "0.5", 2);
        Map<String, Object> park = fence("13900030021", "公园", "北京市东城区景山前街", "1.0", 2);

        FenceManagementActivity screen = openList();
        JobTestSupport.waitFor("the fences", () -> rows(screen).getChildCount() == 2);
        assertTrue(JobTestSupport.texts(screen).contains("公园"));
        assertEquals(R.mipmap.item_icon_switch_on, icon(rows(screen).getChildAt(0).findViewById(R.id.image_fence_switch)));

        // switch: state 2 is sent as 1
        clickInRow(screen, 0, R.id.image_fence_switch);
        // Waits on the row returned by fence(), since the server updates that same row; the icon
        // then turns off once the list reloads.
        JobTestSupport.waitFor("the switched fence", () -> Integer.valueOf(1).equals(home.get("state")));
        JobTestSupport.waitFor("the list reloaded",
                () -> icon(rows(screen).getChildAt(0).findViewById(R.id.image_fence_switch)) == R.mipmap.item_icon_switch_off);

        // delete after confirming
        clickInRow(screen, 1, R.id.image_delete);
        // The confirm dialog is the latest one shown, and its title must be the delete prompt
        // before confirming.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除", ((TextView) confirm.findViewById(R.id.text_title)).getText().toString());
        confirm.findViewById(R.id.text_confirm).performClick();
        JobTestSupport.waitFor("deleted", () -> ShadowToast.showedToast("删除成功"));
        // After the success toast the park fence's row is gone from the server, and the reloaded
        // list keeps one row.
        assertNull(state().find("fences", park.get("id")));
        JobTestSupport.waitFor("the list reloaded", () -> rows(screen).getChildCount() == 1);

        // view one, add one
        clickInRow(screen, 0, R.id.image_fence_lookup);
        // The lookup icon starts FenceLookupActivity; the add button starts FenceSettingActivity
        // with the list's last location, whose key must be the watch's.
        Intent lookup = JobTestSupport.nextStarted();
        assertEquals(FenceLookupActivity.class.getName(), lookup.getComponent().getClassName());
        screen.findViewById(R.id.fenceAddClick).performClick();
        Intent add = JobTestSupport.nextStarted();
        assertEquals(FenceSettingActivity.class.getName(), add.getComponent().getClassName());
        LastLocationObject last = (LastLocationObject) add.getSerializableExtra("lastLocationObject");
        assertEquals(LocationJobsTest.ONLINE_WATCH, last.getData().getKey());
    }

    @Test
    public void withoutAWatchThereIsNoFenceToAdd() throws Exception {
        // With no watch the list shows a toast and its no-data layout, and the add button starts
        // nothing.
        LocationJobsTest.careFor("13900030022", null);
        FenceManagementActivity screen = openList();
        JobTestSupport.waitFor("no watch", () -> ShadowToast.showedToast("请先绑定定位设备"));
        screen.findViewById(R.id.fenceAddClick).performClick();
        assertNull(JobTestSupport.nextStarted());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_no_data).getVisibility());
    }

    @Test
    public void addsARoundFenceAroundTheWatch() throws Exception {
        LocationJobsTest.careFor("13900030023", LocationJobsTest.ONLINE_WATCH);
        FenceManagementActivity list = openList();
        // Waits until the list holds the watch's last location, since the add button hands it to
        // the setting screen.
        JobTestSupport.waitFor("the last place", () -> list.mLastLocationObject != null);
        list.findViewById(R.id.fenceAddClick).performClick();
        // Starts the setting screen from the very intent the list started.
        FenceSettingActivity screen = JobTestSupport.start(FenceSettingActivity.class, JobTestSupport.nextStarted());

        // the centre is the watch's place, its address names the fence, and the preview is drawn
        EditText name = screen.findViewById(R.id.edit_fence_name);
        JobTestSupport.waitFor("the name from the address", () -> name.getText().length() > 0);
        // The name is the watch's coordinates, 39.90938 and 116.40765, each written to six decimal
        // places.
        assertEquals("39.909380,116.407650", name.getText().toString());
        JobTestSupport.waitFor("the preview", () -> {
            // Each poll advances main-looper time by 100 ms, so the delayed preview can be drawn
            // between checks.
            later(100);
            return map(screen).getCircles().size() == 1;
        });
        // The preview starts at 500 m; one tap on radius up gives 1000 m, both in the label and,
        // after the delayed redraw, on the map.
        assertEquals(500, map(screen).getCircles().get(0).getRadius(), 0);

        screen.findViewById(R.id.image_device_fence_radius_up).performClick();
        JobTestSupport.settle();
        assertEquals("1000m", screen.<TextView>findViewById(R.id.text_device_fence_radius).getText().toString());
        JobTestSupport.waitFor("the larger preview", () -> {
            later(100);
            return !map(screen).getCircles().isEmpty() && map(screen).getCircles().get(0).getRadius() == 1000;
        });

        // An empty name is refused with a toast before any save.
        name.setText("");
        screen.findViewById(R.id.text_save).performClick();
        assertEquals("请填写围栏名称", JobTestSupport.latestToast());

        name.setText("家附近");
        screen.findViewById(R.id.text_save).performClick();
        // A save finishes the screen and stores range 1.0 for 1000 m, the watch key as code, the
        // centre latitude and state 1.
        JobTestSupport.waitFor("added", () -> "添加成功".equals(JobTestSupport.latestToast()));
        assertTrue(screen.isFinishing());
        Map<String, Object> row = state().where("fences", "name", "家附近").get(0);
        assertEquals(LocationJobsTest.ONLINE_WATCH, row.get("code"));
        assertEquals(1.0, Double.parseDouble((String) row.get("range")), 0);
        assertEquals(39.90938, Double.parseDouble((String) row.get("saferlat")), 1e-6);
        assertEquals(1, row.get("state"));
    }

    @Test
    public void viewsOneFenceAndSwitchesIt() throws Exception {
        LocationJobsTest.careFor("13900030024", LocationJobsTest.ONLINE_WATCH);
        // The fence starts in state 1, which this screen shows with the switch-off icon.
        Map<String, Object> home = fence("13900030024", "家", "北京市东城区东华门大街", "0.5", 1);
        FenceManagementActivity list = openList();
        JobTestSupport.waitFor("the fence", () -> rows(list).getChildCount() == 1);
        clickInRow(list, 0, R.id.image_fence_lookup);
        FenceLookupActivity screen = JobTestSupport.start(FenceLookupActivity.class, JobTestSupport.nextStarted());

        assertEquals("家", screen.<TextView>findViewById(R.id.text_fence_name).getText().toString());
        // Range 0.5 shows as 500.0 m in the radius label, and the drawn circle is centred on the
        // fence's latitude with a 500 m radius.
        assertEquals("500.0米-围栏半径", screen.<TextView>findViewById(R.id.text_fence_radius).getText().toString());
        JobTestSupport.waitFor("the fence drawn", () -> {
            later(100);
            return map(screen).getCircles().size() == 1;
        });
        Circle circle = map(screen).getCircles().get(0);
        assertEquals(39.90938, circle.getCenter().latitude, 1e-6);
        assertEquals(500, circle.getRadius(), 0);

        ImageView onOff = screen.findViewById(R.id.image_fence_switch);
        assertEquals(R.mipmap.item_icon_switch_off, icon(onOff));
        // Switching from state 1 writes 2 to the server row and turns the icon on.
        onOff.performClick();
        JobTestSupport.waitFor("switched", () -> "修改成功".equals(JobTestSupport.latestToast()));
        assertEquals(2, home.get("state"));
        assertEquals(R.mipmap.item_icon_switch_on, icon(onOff));

        // a fence gone from the server is refused, and the switch stays as it was
        state().delete("fences", home.get("id"));
        onOff.performClick();
        JobTestSupport.waitFor("refused", () -> "围栏不存在".equals(JobTestSupport.latestToast()));
        assertEquals(R.mipmap.item_icon_switch_on, icon(onOff));
    }
}
