/*
 * Tests the medication-reminder list and the add screen against reminder rows in JobTestSupport's
 * server state. careFor logs in and inserts a member, and reminder inserts rows for it. Then the
 * list is opened either through the home page's more-functions dialog or by building the activity
 * directly. Rows are read by binding each adapter position into a fresh view holder and are
 * located by their shown time, so checks do not depend on layout. A paused, then resumed, list
 * activity is used to check that the list loads again after an add.
 */
package com.zalvofen.youshi.appActivity.activityMedication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The medication reminders of the current cared person, listed, switched, deleted and added. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class MedicationJobsTest {

    private static State state() throws Exception {
        return JobTestSupport.server().state();
    }

    /** An account with one cared person, the current one; returns the member's row. */
    static Map<String, Object> careFor(String phone) throws Exception {
        // The current member id is not written here; openReminders waits for the home page to
        // store it, and the add test writes it itself.
        JobTestSupport.login(phone);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("realname", "刘淑芬");
        row.put("is_check", 1);
        return state().insert("members", row);
    }

    /**
     * Times are stored with seconds ("20:00:00") and listed without them ("20:00"). Rows start
     * with state 2, and the switch test reads the later change to 1 through this same returned
     * map.
     */
    static Map<String, Object> reminder(Map<String, Object> member, String time, String message) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", member.get("account"));
        row.put("member_id", member.get("id"));
        row.put("time", time);
        row.put("message", message);
        row.put("state", 2);
        row.put("send_state", 2);
        return state().insert("reminders", row);
    }

    /** Each row of the list as its adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<View> rows(RecyclerView list) {
        // The raw adapter type lets createViewHolder and bindViewHolder take any holder class.
        // Each position gets a new holder, so the result does not depend on which rows the
        // RecyclerView has laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static List<String> times(RecyclerView list) {
        List<String> times = new ArrayList<>();
        // A list that is not visible counts as having no rows, so waits for an expected list can
        // only pass once it is shown.
        if (list.getVisibility() == View.VISIBLE) {
            for (View row : rows(list)) {
                times.add(row.<TextView>findViewById(R.id.text_time).getText().toString());
            }
        }
        return times;
    }

    private static void clickRow(RecyclerView list, String time, int id) {
        // Finding the row by its time keeps the tap independent of sort order; an absent time
        // gives index -1 and get throws.
        rows(list).get(times(list).indexOf(time)).findViewById(id).performClick();
        JobTestSupport.settle();
    }

    /**
     * Depth-first, parent before children, so views are returned in tree order; the picker's first
     * two wheels set to 8 and 5 give "08:05".
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** From the app's start: the home page's "more functions", then "用药提醒". */
    private static MedicationReminderManagementActivity openReminders(Map<String, Object> member) throws Exception {
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        // The home page picks the current member itself; waiting for the stored id to match makes
        // sure the reminders screen loads this member.
        JobTestSupport.waitFor("the current member", () -> String.valueOf(member.get("id")).equals(SharedPreferencesUtil.readCurrentUserMemberId(home)));
        home.findViewById(R.id.layout_home_01_more_functions).performClick();
        JobTestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_more_functions_medication_reminder).performClick();
        JobTestSupport.settle();
        Intent started = JobTestSupport.nextStarted();
        assertEquals(MedicationReminderManagementActivity.class.getName(), started.getComponent().getClassName());
        return JobTestSupport.start(MedicationReminderManagementActivity.class, started);
    }

    @Test
    public void listsSwitchesAndDeletesReminders() throws Exception {
        Map<String, Object> member = careFor("13900010401");
        // Inserted evening first, but the wait below expects "07:30" before "20:00", so the list
        // is ordered by time, not by insertion.
        Map<String, Object> evening = reminder(member, "20:00:00", "降压药 1 片");
        Map<String, Object> morning = reminder(member, "07:30:00", "二甲双胍 1 片");
        MedicationReminderManagementActivity screen = openReminders(member);
        RecyclerView list = screen.findViewById(R.id.recycler_view_medication_reminder_management);
        JobTestSupport.waitFor("the reminders", () -> times(list).equals(List.of("07:30", "20:00")));
        assertEquals("备注：二甲双胍 1 片", rows(list).get(0).<TextView>findViewById(R.id.text_tip).getText().toString());

        clickRow(list, "20:00", R.id.image_switch);
        JobTestSupport.waitFor("switched off", () -> Integer.valueOf(1).equals(evening.get("state")));

        clickRow(list, "07:30", R.id.image_delete);
        // The latest dialog is the confirmation opened by the delete tap; confirming removes the
        // row from the state, so find returns null.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除", confirm.<TextView>findViewById(R.id.text_title).getText().toString());
        confirm.findViewById(R.id.text_confirm).performClick();
        JobTestSupport.waitFor("deleted", () -> "删除成功".equals(JobTestSupport.latestToast()));
        assertNull(state().find("reminders", morning.get("id")));
        JobTestSupport.waitFor("one left", () -> times(list).equals(List.of("20:00")));

        screen.findViewById(R.id.medicationReminderAddClick).performClick();
        assertEquals(MedicationReminderSettingActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void addsAReminderAtAPickedTime() throws Exception {
        Map<String, Object> member = careFor("13900010402");
        // No home page runs in this test, so the current member id is stored directly before the
        // list activity is built.
        SharedPreferencesUtil.writeCurrentUserMemberId(RuntimeEnvironment.getApplication(), String.valueOf(member.get("id")));
        ActivityController<MedicationReminderManagementActivity> controller = Robolectric.buildActivity(
                MedicationReminderManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedicationReminderManagementActivity.class)).setup();
        MedicationReminderManagementActivity screen = controller.get();
        // Pausing leaves the list activity to be resumed after the add; that resume is what makes
        // it load again.
        controller.pause();
        screen.findViewById(R.id.medicationReminderAddClick).performClick();
        MedicationReminderSettingActivity add = JobTestSupport.start(MedicationReminderSettingActivity.class, JobTestSupport.nextStarted());

        // 251 characters are rejected with the over-length toast before any time is chosen; only
        // after a valid text does the missing-time toast appear.
        add.<TextView>findViewById(R.id.edit_info).setText("药".repeat(251));
        add.findViewById(R.id.submitClick).performClick();
        assertEquals("内容超长，请修改", JobTestSupport.latestToast());
        add.<TextView>findViewById(R.id.edit_info).setText("阿司匹林 1 片，饭后");
        add.findViewById(R.id.submitClick).performClick();
        JobTestSupport.waitFor("no time", () -> "请选择时间".equals(JobTestSupport.latestToast()));

        add.findViewById(R.id.text_time_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = all(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        wheels.get(0).setValue(8);
        wheels.get(1).setValue(5);
        // The confirm control is found by its text rather than by an id, so every TextView showing
        // it in the picker is clicked.
        for (TextView text : all(picker.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if ("确定".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        assertEquals("08:05", add.<TextView>findViewById(R.id.text_time_select).getText().toString());
        add.findViewById(R.id.submitClick).performClick();
        JobTestSupport.waitFor("added", () -> "添加成功".equals(JobTestSupport.latestToast()));
        assertTrue(add.isFinishing());
        // The member's first reminder row is the one just added, since this member had none
        // before; the picked 08:05 is stored as "08:05:00".
        Map<String, Object> row = state().where("reminders", "member_id", member.get("id")).get(0);
        assertEquals("08:05:00", row.get("time"));
        assertEquals("阿司匹林 1 片，饭后", row.get("message"));

        // back on the list, which loads again
        controller.resume();
        RecyclerView list = screen.findViewById(R.id.recycler_view_medication_reminder_management);
        JobTestSupport.waitFor("the new reminder", () -> times(list).equals(List.of("08:05")));
    }
}
