/*
 * Drives the watch-location screen and the trajectory screen of the app under Robolectric, each
 * time starting from the home page of a logged-in account. careFor must run first: it logs in,
 * inserts the cared person (and, given a key, a watch) into JobTestSupport's server state, and
 * stores that person as current, which is what the screens then load. The tests wait with waitFor
 * for asynchronous loads and advance the main looper for timed work. They then check text views,
 * toasts, and the AMap markers, camera and polylines.
 */
package com.zalvofen.youshi.appActivity.activityLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceJobsTest;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The cared person's watch on the map (its last upload, a request to locate now) and today's
 * trajectory. The places are the watch uploads of stubs/server/devicedata/locations.json: 865000000000101
 * uploaded today (online), 865000000000102 last uploaded yesterday (offline).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class LocationJobsTest {
    static final String ONLINE_WATCH = "865000000000101";
    static final String OFFLINE_WATCH = "865000000000102";

    /** An account logged in with a cared person selected as the app stores it, wearing the watch (null: none). */
    static Map<String, Object> careFor(String phone, String watch) throws Exception {
        // Logging in comes before the inserts; both rows use the same phone as their account,
        // which ties them to this login.
        JobTestSupport.login(phone);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("realname", "李桂兰");
        row.put("headimgurl", "");
        row.put("is_check", 1);
        // The returned row carries the id the state assigned; storing it as the current member id
        // is what makes the screens show this person.
        Map<String, Object> member = JobTestSupport.server().state().insert("members", row);
        SharedPreferencesUtil.writeCurrentUserMemberId(RuntimeEnvironment.getApplication(), String.valueOf(member.get("id")));
        // With a null key no device row exists, which the missing-watch case relies on to get its
        // bind-a-device toast.
        if (watch != null) {
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("member_id", member.get("id"));
            device.put("account", phone);
            device.put("key", watch);
            device.put("type_number", 7);
            device.put("type_name", "智能手表");
            device.put("name", "智能手表");
            device.put("in_common_use", 1);
            JobTestSupport.server().state().insert("devices", device);
        }
        return member;
    }

    /** The app's start with the stored login: the home screen, its "more functions" menu and the entry with this id. */
    static <T extends Activity> T fromHome(int entry, Class<T> expected) {
        // DeviceJobsTest.moreFunction supplies the intent, and JobTestSupport.start builds the
        // expected activity from it, so callers get it already typed.
        return JobTestSupport.start(expected, DeviceJobsTest.moreFunction(entry, expected));
    }

    /** Home → "定位信息". */
    private static LocationActivity openLocation() {
        return fromHome(R.id.layout_more_functions_locate_information, LocationActivity.class);
    }

    /** Home → "定位信息" → "轨迹". */
    private static TrajectoryActivity openTrajectory() {
        LocationActivity location = openLocation();
        // Robolectric records a started activity instead of launching it, so the recorded intent
        // is taken with nextStarted and built by hand.
        location.findViewById(R.id.showTrajectoryClick).performClick();
        return JobTestSupport.start(TrajectoryActivity.class, JobTestSupport.nextStarted());
    }

    private static AMap map(Activity activity) {
        return activity.<MapView>findViewById(R.id.map).getMap();
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void showsTheWatchsLastPlaceAndAsksItToLocate() throws Exception {
        careFor("13900030011", ONLINE_WATCH);
        LocationActivity screen = openLocation();
        JobTestSupport.waitFor("the last place", () -> "北京市东城区东华门大街".equals(text(screen, R.id.text_location_address)));
        assertEquals(LocalDate.now() + " 18:05:00 | GPS定位", text(screen, R.id.text_location_data));
        // Index 0 assumes the watch marker is the first marker on screen; the 1e-6 tolerance is in
        // degrees.
        LatLng watch = map(screen).getMapScreenMarkers().get(0).getPosition();
        assertEquals(39.909380, watch.latitude, 1e-6);
        assertEquals(116.407650, watch.longitude, 1e-6);
        // The camera is centred on the watch, so its target matches the marker's latitude.
        assertEquals(39.909380, map(screen).getCameraPosition().target.latitude, 1e-6);

        // the screen asks the watch to locate now once, and the watch is online
        JobTestSupport.waitFor("the locate request", () -> ShadowToast.showedToast("定位指令已发送"));
        ImageView refresh = screen.findViewById(R.id.image_location_refresh);
        // The refresh image shows the refreshing drawable while the locate request is outstanding.
        assertEquals(R.mipmap.location_refreshing, shadowOf(refresh.getDrawable()).getCreatedFromResId());
        // it then reads the place again every 6 s
        ShadowToast.reset();
        // Advancing the main looper by 6 s fires the periodic re-read; settle then lets its reply
        // reach the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        JobTestSupport.settle();
        assertEquals("北京市东城区东华门大街", text(screen, R.id.text_location_address));

        // the tap on refresh asks again
        screen.findViewById(R.id.image_location_refresh).performClick();
        JobTestSupport.waitFor("the second locate request", () -> ShadowToast.showedToast("定位指令已发送"));

        // Each tap is checked through the next recorded intent, in the order of the taps.
        screen.findViewById(R.id.showTrajectoryClick).performClick();
        assertEquals(TrajectoryActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.fenceClick).performClick();
        assertEquals(FenceManagementActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOfflineWatchAndAMissingWatchAreTold() throws Exception {
        careFor("13900030012", OFFLINE_WATCH);
        LocationActivity offline = openLocation();
        JobTestSupport.waitFor("the last place", () -> "上海市黄浦区人民大道".equals(text(offline, R.id.text_location_address)));
        JobTestSupport.waitFor("the offline answer", () -> ShadowToast.showedToast("设备不在线，请检查设备是否开机"));
        // For the offline watch the time is yesterday's, computed from today's date like the
        // online case.
        assertEquals(LocalDate.now().minusDays(1) + " 19:50:00 | 基站定位", text(offline, R.id.text_location_data));

        // A second account in the same test; careFor logs in again and replaces the current
        // member, so this opening finds no device.
        careFor("13900030013", null);
        openLocation();
        JobTestSupport.waitFor("no watch", () -> ShadowToast.showedToast("请先绑定定位设备"));
    }

    @Test
    public void playsTodaysTrajectory() throws Exception {
        careFor("13900030014", ONLINE_WATCH);
        TrajectoryActivity screen = openTrajectory();
        JobTestSupport.waitFor("the trajectory", () -> !map(screen).getPolylines().isEmpty());
        List<LatLng> line = map(screen).getPolylines().get(0).getPoints();
        // Eight points: the first latitude is the day's start, the eighth equals the last place
        // shown on the location screen.
        assertEquals(8, line.size());
        assertEquals(39.908823, line.get(0).latitude, 1e-6);
        assertEquals(39.909380, line.get(7).latitude, 1e-6);
        // the marker has run to the end of the day
        assertEquals(39.909380, map(screen).getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);

        // Stopping puts the marker back on the first point (39.908823).
        screen.findViewById(R.id.trajectoryPlayStopClick).performClick();
        assertEquals(39.908823, map(screen).getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        screen.findViewById(R.id.trajectoryPlayStartClick).performClick();
        // After settle, playing has moved the marker to the last point (39.909380).
        JobTestSupport.settle();
        assertEquals(39.909380, map(screen).getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void aWatchWithoutUploadsTodayHasNoTrajectory() throws Exception {
        // The offline watch uploaded nothing today, so the trajectory screen toasts and finishes
        // itself.
        careFor("13900030015", OFFLINE_WATCH);
        TrajectoryActivity screen = openTrajectory();
        JobTestSupport.waitFor("no trajectory", () -> ShadowToast.showedToast("暂无足迹数据"));
        assertTrue(screen.isFinishing());
    }
}
