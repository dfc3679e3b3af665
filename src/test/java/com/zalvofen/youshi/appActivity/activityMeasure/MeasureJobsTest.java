package com.zalvofen.youshi.appActivity.activityMeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.SignalServer;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityHome.page01.DialogMoreFunctions;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One-key measure with its result over the signalling link, the trend chart by range, the records
 * with their state filter. Also the shared steps of the health jobs' tests (a cared person with devices,
 * the signalling service, an entry of the home page's more-functions dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureJobsTest {
    /** The watch that uploads today (devicedata/locations.json) and has readings and steps. */
    public static final String WATCH = "865000000000101";

    @Test
    public void oneKeyMeasureShowsTheWatchResultSentOverTheSignallingLink() throws Exception {
        String phone = "13900040001";
        JobTestSupport.login(phone);
        String member = caredPerson(phone, "王秀兰");
        device(phone, member, WATCH, 7, "智能手表");
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        startSignalling(phone);

        MeasureActivity measure = JobTestSupport.start(MeasureActivity.class, moreFunction(home, R.id.layout_more_functions_one_touch_detection, MeasureActivity.class));
        JobTestSupport.waitFor("the watch online", () -> measure.findViewById(R.id.text_measuring_24_hours).getVisibility() == View.VISIBLE);
        JobTestSupport.click(measure, "开始检测");
        JobTestSupport.waitFor("the watch's result", () -> "76".contentEquals(text(measure, R.id.text_newest_measure_data_heart_rate)));

        assertEquals("指令已发送，手表正在测量", JobTestSupport.latestToast());
        assertEquals("122/80", text(measure, R.id.text_newest_measure_data_blood_pressure));
        assertEquals("36.6", text(measure, R.id.text_newest_measure_data_temperature));
        assertEquals(View.GONE, measure.findViewById(R.id.text_measuring_progress).getVisibility());
    }

    @Test
    public void anOfflineWatchIsRefusedAndAMeasureWithNoAnswerFailsAfter90Seconds() throws Exception {
        String phone = "13900040002";
        JobTestSupport.login(phone);
        String member = caredPerson(phone, "李建国");
        device(phone, member, "865000000000102", 7, "智能手表");
        MeasureActivity measure = JobTestSupport.start(MeasureActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeasureActivity.class));
        JobTestSupport.click(measure, "开始检测");
        JobTestSupport.waitFor("the refusal", () -> "手表不在线，请检查手表是否开机".equals(JobTestSupport.latestToast()));
        assertEquals(View.GONE, measure.findViewById(R.id.text_measuring_24_hours).getVisibility());

        // an online watch, but no signalling link: nothing tells the app the watch has measured
        device(phone, member, WATCH, 8, "定位手表");
        AlarmService.closeSignalling();
        JobTestSupport.click(measure, "开始检测");
        JobTestSupport.waitFor("measuring", () -> measure.findViewById(R.id.text_measuring_progress).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        JobTestSupport.settle();
        Dialog failed = shown(DialogMeasureFail.class);
        assertEquals("检测失败，请检查网络、手表是否正确佩戴", ((TextView) failed.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void trendChartShowsTheReadingsOfTheChosenRange() throws Exception {
        String phone = "13900040003";
        JobTestSupport.login(phone);
        device(phone, caredPerson(phone, "张桂芳"), WATCH, 7, "智能手表");
        MeasureActivity measure = JobTestSupport.start(MeasureActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeasureActivity.class));
        ViewGroup chart = measure.findViewById(R.id.layout_measure_chart_father);

        // a day: yesterday's two blood pressures and heart rates, a bar and a circle each
        measure.findViewById(R.id.measureChartDateSelectClick).performClick();
        pickDay(LocalDate.now().minusDays(1));
        JobTestSupport.waitFor("yesterday's chart", () -> chart.getChildCount() == 4);
        String yesterday = String.format("%02d月%02d日", LocalDate.now().minusDays(1).getMonthValue(), LocalDate.now().minusDays(1).getDayOfMonth());
        assertEquals(yesterday, text(measure, R.id.text_measure_chart_date));

        // a week that ends yesterday: the readings of two days before too
        measure.findViewById(R.id.text_measure_chart_report_weekly).performClick();
        measure.findViewById(R.id.measureChartDateSelectClick).performClick();
        pickDay(LocalDate.now().minusDays(1));
        JobTestSupport.waitFor("the week's chart", () -> chart.getChildCount() == 6);
        assertTrue(text(measure, R.id.text_measure_chart_date_info).endsWith("-" + yesterday));

        // three days ago the watch sent nothing
        measure.findViewById(R.id.text_measure_chart_report_daily).performClick();
        measure.findViewById(R.id.measureChartDateSelectClick).performClick();
        pickDay(LocalDate.now().minusDays(3));
        JobTestSupport.waitFor("an empty chart", () -> chart.getChildCount() == 0);
    }

    @Test
    public void recordsCanBeFilteredByTheirState() throws Exception {
        String phone = "13900040004";
        JobTestSupport.login(phone);
        device(phone, caredPerson(phone, "赵淑珍"), WATCH, 7, "智能手表");
        ActivityController<MeasureActivity> first = Robolectric.buildActivity(MeasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeasureActivity.class)).setup();
        MeasureActivity measure = first.get();
        RecyclerView list = measure.findViewById(R.id.recycler_view_measure_list_data);
        JobTestSupport.waitFor("the first page", () -> list.getAdapter().getItemCount() > 0);

        measure.findViewById(R.id.text_measure_list_data_state_select_name).performClick();
        JobTestSupport.settle();
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.text_confirm).performClick();
        assertEquals("请选择检测列表数据状态选择", JobTestSupport.latestToast());
        clickText(select.getWindow().getDecorView(), "异常");
        select.findViewById(R.id.text_confirm).performClick();
        JobTestSupport.waitFor("the abnormal records", () -> list.getAdapter().getItemCount() == 2);

        assertEquals("异常", text(measure, R.id.text_measure_list_data_state_select_name));
        assertEquals("[146/92, 104]", rows(list, R.id.text_measure_list_data_value).toString());
        assertEquals("[血压指数, 心率指数]", rows(list, R.id.text_measure_list_data_title).toString());

        // the normal ones and the month chart, then leave; a new opening (as the home page opens it) shows the whole
        // list, the newest reading and the day picker again
        measure.findViewById(R.id.text_measure_list_data_state_select_name).performClick();
        JobTestSupport.settle();
        select = ShadowDialog.getLatestDialog();
        clickText(select.getWindow().getDecorView(), "正常");
        select.findViewById(R.id.text_confirm).performClick();
        JobTestSupport.waitFor("the normal records", () -> !rows(list, R.id.text_measure_list_data_value).contains("146/92"));
        measure.findViewById(R.id.text_measure_chart_report_monthly).performClick();
        JobTestSupport.settle();
        first.pause().stop().destroy();
        MeasureActivity again = JobTestSupport.start(MeasureActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeasureActivity.class));
        RecyclerView whole = again.findViewById(R.id.recycler_view_measure_list_data);
        JobTestSupport.waitFor("the whole list", () -> rows(whole, R.id.text_measure_list_data_value).contains("146/92"));
        assertEquals("全部", text(again, R.id.text_measure_list_data_state_select_name));
        // the newest heart rate and blood pressure of the whole list
        List<String> titles = rows(whole, R.id.text_measure_list_data_title);
        List<String> values = rows(whole, R.id.text_measure_list_data_value);
        assertEquals(values.get(titles.indexOf("心率指数")), text(again, R.id.text_newest_measure_data_heart_rate));
        assertEquals(values.get(titles.indexOf("血压指数")), text(again, R.id.text_newest_measure_data_blood_pressure));
        again.findViewById(R.id.measureChartDateSelectClick).performClick();
        JobTestSupport.settle();
        assertNotNull(JobTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择日期"));
    }

    // ---- shared steps of the health jobs' tests ----

    /** A cared person of the account, made the current one as the home page stores it; returns its member id. */
    public static String caredPerson(String phone, String name) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("realname", name);
        row.put("idcard_num", "");
        row.put("sex", 2);
        row.put("mobile", phone);
        row.put("headimgurl", "");
        row.put("is_check", 1);
        row.put("created_at", "");
        String id = String.valueOf(JobTestSupport.server().state().insert("members", row).get("id"));
        SharedPreferencesUtil.writeCurrentUserMemberId(RuntimeEnvironment.getApplication(), id);
        return id;
    }

    /** A device of the cared person, as its binding stores it. */
    public static void device(String phone, String member, String key, int type, String typeName) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("member_id", Integer.valueOf(member));
        row.put("account", phone);
        row.put("key", key);
        row.put("type_number", type);
        row.put("type_name", typeName);
        row.put("name", typeName);
        row.put("in_common_use", 1);
        JobTestSupport.server().state().insert("devices", row);
    }

    /** Runs the signalling service that the home page started, until its link has logged in as the account. */
    public static void startSignalling(String phone) throws Exception {
        AlarmService.closeSignalling();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !AlarmService.class.getName().equals(started.getComponent().getClassName())) {
            // other services
        }
        assertNotNull("the home page starts the signalling service", started);
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        SignalServer signal = JobTestSupport.server().signal();
        JobTestSupport.waitFor("the signalling link", () -> signal.isLoggedIn(phone));
    }

    /** Taps an entry (its view id) of the home page's more-functions dialog and returns the screen it opens. */
    public static Intent moreFunction(HomeActivity home, int entry, Class<? extends Activity> screen) {
        while (JobTestSupport.nextStarted() != null) {
            // what the home page opened by itself
        }
        home.findViewById(R.id.layout_home_01_more_functions).performClick();
        JobTestSupport.settle();
        shown(DialogMoreFunctions.class).findViewById(entry).performClick();
        JobTestSupport.settle();
        Intent intent = JobTestSupport.nextStarted();
        assertNotNull("the entry opens a screen", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the shown text, or the nearest view around it that listens for clicks (in a list, its row's). */
    public static void clickText(View root, String text) {
        View view = JobTestSupport.find(root, text);
        assertNotNull("no view shows \"" + text + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof RecyclerView) {
                view = listening(view);
                break;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        JobTestSupport.settle();
    }

    private static View listening(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = listening(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the open date picker to the day and confirms. */
    public static void pickDay(LocalDate day) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(day.getYear());
        ((NumberPicker) wheels.getChildAt(1)).setValue(day.getMonthValue());
        // as the month wheel's listener does when the month is turned
        ((NumberPicker) wheels.getChildAt(2)).setMaxValue(day.lengthOfMonth());
        ((NumberPicker) wheels.getChildAt(2)).setValue(day.getDayOfMonth());
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    /** The showing dialog of this class. */
    public static Dialog shown(Class<? extends Dialog> cls) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " showing");
    }

    /** The text that each row of the list shows in the view of this id (the rows bound as the list binds them). */
    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
