/*
 * Exercises the cared-person screens against the server's tables. Tests log in, sometimes insert
 * members rows directly with member(), then drive the profile form, the cared-person list and the
 * five-level area dialog by typing and clicks, checking toasts, queued intents and the rows the
 * server ends up with. A RecyclerView's rows are read by measuring and laying it out at phone size
 * and taking each row's name, and inRow and chooseArea build on that. Screens a tap opens are not
 * run by themselves: each test takes the queued intent with nextStarted and starts it.
 */
package com.zalvofen.youshi.appActivity.activityUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appBase.baseActivity.ActivityCollector;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A cared person's archive with the five-level area select, managing the cared persons, the region table. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class PersonalProfileJobsTest {

    /**
     * Gives member and the tests the server's tables to insert into, query and look up by id.
     */
    private static State state() throws Exception {
        return JobTestSupport.server().state();
    }

    /** A cared person of the account, as the server keeps it (other areas' tests make them the same way). */
    static Map<String, Object> member(String phone, String name, String idCard) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("realname", name);
        row.put("idcard_num", idCard);
        row.put("mobile", "13800000000");
        row.put("domicile", "北京市-市辖区-东城区-景山街道-吉祥社区");
        row.put("province_code", "110000000000");
        row.put("city_code", "110100000000");
        row.put("county_code", "110101000000");
        row.put("community_code", "110101002000");
        row.put("coo_id", "110101002002");
        row.put("address", "景山前街4号");
        row.put("emergency_name", "李明");
        row.put("emergency_phone", "13800000001");
        row.put("is_check", 0);
        // The returned map is read again after the app has acted (is_check, address), so the tests
        // treat it as the live row the state holds.
        return state().insert("members", row);
    }

    private static void clickId(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // settle runs the work the click queued, so its effects are in place before the caller's
        // next check.
        JobTestSupport.settle();
    }

    private static void clickId(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        JobTestSupport.settle();
    }

    private static void type(Activity activity, int id, String text) {
        activity.<TextView>findViewById(id).setText(text);
    }

    /** The names a list shows (laid out as on a phone screen). */
    private static List<String> names(RecyclerView list) {
        // Without a measure and layout pass the list may hold no child rows; only the rows that
        // fit in the 1920 px height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(list.getChildAt(i).<TextView>findViewById(R.id.text_name).getText().toString());
        }
        return names;
    }

    /** The view with this id in the list's row that shows name. */
    private static View inRow(RecyclerView list, String name, int id) {
        int row = names(list).indexOf(name);
        // The index from names matches child order; null means the name is not shown yet, which is
        // what waitFor callers poll on.
        return row < 0 ? null : list.getChildAt(row).findViewById(id);
    }

    /** Picks one area per level in the area select from level first (0 = province), each list as the server sends it. */
    private static void chooseArea(Dialog dialog, int first, String... names) {
        int[] levels = {R.id.recycler_view_area_select_level_01, R.id.recycler_view_area_select_level_02,
                R.id.recycler_view_area_select_level_03, R.id.recycler_view_area_select_level_04,
                R.id.recycler_view_area_select_level_05};
        for (int i = 0; i < names.length; i++) {
            // levels[first + i] lets a walk start part way, as first = 1 does after a province was
            // chosen on its own; first plus the number of names must not pass 5.
            RecyclerView list = dialog.findViewById(levels[first + i]);
            String name = names[i];
            // Each level's list appears only after the previous pick and is filled later, so both
            // its visibility and the name are waited for.
            JobTestSupport.waitFor(name, () -> list.getVisibility() == View.VISIBLE && inRow(list, name, R.id.layout_body) != null);
            inRow(list, name, R.id.layout_body).performClick();
            JobTestSupport.settle();
        }
    }

    /**
     * Fills every field except the area, which needs the dialog.
     */
    private static void fill(Activity profile, String name, String idCard) {
        type(profile, R.id.edit_name, name);
        type(profile, R.id.edit_id_card_number, idCard);
        type(profile, R.id.edit_phone, "13911112222");
        type(profile, R.id.edit_address, "景山前街4号");
        type(profile, R.id.edit_emergency_contact, "李明");
        type(profile, R.id.edit_emergency_contact_phone, "13911113333");
    }

    @Test
    public void newUserBindsACaredPersonWithTheFiveLevelArea() throws Exception {
        String phone = "13900010101";
        JobTestSupport.login(phone);
        // The collector's list is emptied, when it exists, before the home screen starts.
        if (ActivityCollector.getActivityList() != null) {
            ActivityCollector.getActivityList().clear();
        }
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        // tab 4 "地址管理" needs a cared person first: the bind gate
        clickId(home, R.id.layout_home_icon_04);
        clickId(home, R.id.layout_home_body_04_address_management);
        // Without a cared person the address entry shows a prompt to bind one; confirming it
        // queues the profile screen.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您还没有绑定用户，是否前往绑定？", tip.<TextView>findViewById(R.id.text_body).getText().toString());
        clickId(tip, R.id.text_confirm);
        Intent started = JobTestSupport.nextStarted();
        assertEquals(PersonalProfileActivity.class.getName(), started.getComponent().getClassName());
        // An empty id number opens the form for a new person, as the list's add button sends too.
        assertEquals("", started.getStringExtra("id_card_number"));

        PersonalProfileActivity profile = JobTestSupport.start(PersonalProfileActivity.class, started);
        fill(profile, "王秀英", "110101195212120026");
        clickId(profile, R.id.areaSelectClick);
        chooseArea(ShadowDialog.getLatestDialog(), 0, "北京市", "市辖区", "东城区", "景山街道", "隆福寺社区");
        assertEquals("北京市-市辖区-东城区-景山街道-隆福寺社区", profile.<TextView>findViewById(R.id.text_district).getText().toString());
        clickId(profile, R.id.submitClick);

        JobTestSupport.waitFor("submitted", () -> "提交成功".equals(JobTestSupport.latestToast()));
        // The bound person is filed under the logged-in account.
        Map<String, Object> row = state().where("members", "account", phone).get(0);
        assertEquals("王秀英", row.get("realname"));
        // Sex and birthday were never typed: the birthday matches the date digits of the id
        // number, and sex is set as well.
        assertEquals(2, row.get("sex"));
        assertEquals("1952-12-12", row.get("birthday"));
        assertEquals("110101002000", row.get("community_code"));
        assertEquals("110101002001", row.get("coo_id"));
        assertEquals("北京市-市辖区-东城区-景山街道-隆福寺社区", row.get("domicile"));
        // After the submit the form finishes and queues the cared-person list.
        assertTrue(profile.isFinishing());

        // then the list of cared persons: the only one becomes the current one by itself
        started = JobTestSupport.nextStarted();
        assertEquals(UserManagementActivity.class.getName(), started.getComponent().getClassName());
        UserManagementActivity users = JobTestSupport.start(UserManagementActivity.class, started);
        JobTestSupport.waitFor("the current member", () -> "设置常用用户成功，请返回首页查看数据".equals(JobTestSupport.latestToast()));
        assertEquals(1, row.get("is_check"));
        // The current member's id is also kept in shared preferences, read back through
        // SharedPreferencesUtil.
        JobTestSupport.waitFor("the member id stored",
                () -> String.valueOf(row.get("id")).equals(SharedPreferencesUtil.readCurrentUserMemberId(users)));
        assertTrue(JobTestSupport.texts(users).contains("王秀英"));
    }

    @Test
    public void editPrefillsTheArchiveAndUpdatesIt() throws Exception {
        String phone = "13900010102";
        JobTestSupport.login(phone);
        // Inserted straight into the server, so the list has someone to show.
        Map<String, Object> row = member(phone, "张建国", "110101195003071234");
        UserManagementActivity users = JobTestSupport.start(UserManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserManagementActivity.class));
        RecyclerView list = users.findViewById(R.id.recycler_view_user_management);
        JobTestSupport.waitFor("the list", () -> inRow(list, "张建国", R.id.image_user_management_personal_profile) != null);
        // The profile icon of a row queues the form with that person's id number.
        inRow(list, "张建国", R.id.image_user_management_personal_profile).performClick();
        Intent started = JobTestSupport.nextStarted();
        assertEquals("110101195003071234", started.getStringExtra("id_card_number"));

        PersonalProfileActivity profile = JobTestSupport.start(PersonalProfileActivity.class, started);
        // The form fetches the archive by id number after it starts, so the name is polled.
        JobTestSupport.waitFor("the archive", () -> "张建国".equals(profile.<TextView>findViewById(R.id.edit_name).getText().toString()));
        assertEquals("北京市-市辖区-东城区-景山街道-吉祥社区", profile.<TextView>findViewById(R.id.text_district).getText().toString());
        type(profile, R.id.edit_address, "景山后街8号");
        clickId(profile, R.id.submitClick);

        JobTestSupport.waitFor("submitted", () -> "提交成功".equals(JobTestSupport.latestToast()));
        assertEquals("景山后街8号", row.get("address"));
        // Still one row: the submit updated the archive rather than adding another.
        assertEquals(1, state().where("members", "account", phone).size());
        // the list is already open underneath: back to it
        assertTrue(profile.isFinishing());
        // Nothing else was queued, unlike the first bind, which opened the list after the form.
        assertNull(JobTestSupport.nextStarted());
    }

    @Test
    public void formChecksItsFieldsAndTheServerTheIdNumber() throws Exception {
        JobTestSupport.login("13900010103");
        PersonalProfileActivity profile = JobTestSupport.start(PersonalProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalProfileActivity.class).putExtra("id_card_number", ""));
        clickId(profile, R.id.submitClick);
        // Fields are checked in order, so an empty form stops at the name.
        assertEquals("请填写姓名", JobTestSupport.latestToast());

        fill(profile, "赵桂兰", "1101011950030712");
        clickId(profile, R.id.submitClick);
        // A 16-digit number fails the form's length rule.
        assertEquals("请填写15位或18位身份证号码", JobTestSupport.latestToast());

        type(profile, R.id.edit_id_card_number, "110101195013321234");
        clickId(profile, R.id.submitClick);
        // An 18-digit number with month 13 passes the form's own checks; the missing area is the
        // next stop.
        assertEquals("请选择所在地区", JobTestSupport.latestToast());

        clickId(profile, R.id.areaSelectClick);
        chooseArea(ShadowDialog.getLatestDialog(), 0, "北京市", "市辖区", "朝阳区", "建外街道", "永安里东社区");
        clickId(profile, R.id.submitClick);
        // there is no 13th month: the server refuses the number
        JobTestSupport.waitFor("refused", () -> "身份证号码有误".equals(JobTestSupport.latestToast()));
        assertTrue(state().where("members", "account", "13900010103").isEmpty());
        // A refused submit leaves no row and the form stays open.
        assertFalse(profile.isFinishing());
    }

    @Test
    public void typingAnArchivedIdNumberFillsTheForm() throws Exception {
        // the person's archive was made by another family member's account
        member("13900010106", "钱凤英", "110101194505050040");
        // The archive was filed under another account, so the lookup by id number reaches across
        // accounts.
        JobTestSupport.login("13900010107");
        PersonalProfileActivity profile = JobTestSupport.start(PersonalProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalProfileActivity.class).putExtra("id_card_number", ""));
        TextView idCard = profile.findViewById(R.id.edit_id_card_number);
        // Focus is requested first so the tap on the empty area can end the typing that triggers
        // the lookup.
        idCard.requestFocus();
        idCard.setText("110101194505050040");
        // tapping the empty area ends the typing
        clickId(profile, R.id.layout_table_whole);
        JobTestSupport.waitFor("the archive", () -> "钱凤英".equals(profile.<TextView>findViewById(R.id.edit_name).getText().toString()));
        // The address comes from the archive too, not only the name.
        assertEquals("景山前街4号", profile.<TextView>findViewById(R.id.edit_address).getText().toString());
    }

    @Test
    public void switchesTheCurrentPersonAndUnbinds() throws Exception {
        String phone = "13900010104";
        JobTestSupport.login(phone);
        Map<String, Object> first = member(phone, "孙玉珍", "110101194806060022");
        Map<String, Object> second = member(phone, "周永福", "110101194709090013");
        UserManagementActivity users = JobTestSupport.start(UserManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserManagementActivity.class));
        RecyclerView list = users.findViewById(R.id.recycler_view_user_management);
        JobTestSupport.waitFor("the list", () -> names(list).size() == 2);

        inRow(list, "周永福", R.id.image_user_management_select).performClick();
        JobTestSupport.waitFor("selected", () -> "设置常用用户成功，请返回首页查看数据".equals(JobTestSupport.latestToast()));
        // Selecting one member clears the other's flag, so one is_check of 1 remains.
        assertEquals(1, second.get("is_check"));
        assertEquals(0, first.get("is_check"));
        JobTestSupport.waitFor("stored", () -> String.valueOf(second.get("id")).equals(SharedPreferencesUtil.readCurrentUserMemberId(users)));

        // the current person can't go while another is left
        JobTestSupport.settle();
        inRow(list, "周永福", R.id.image_user_management_unbind).performClick();
        assertEquals("解绑前请先修改常用用户", JobTestSupport.latestToast());

        inRow(list, "孙玉珍", R.id.image_user_management_unbind).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否解除绑定", confirm.<TextView>findViewById(R.id.text_title).getText().toString());
        // Unbinding another person asks first, and confirming deletes its row outright.
        clickId(confirm, R.id.text_confirm);
        JobTestSupport.waitFor("unbound", () -> "解绑成功".equals(JobTestSupport.latestToast()));
        assertNull(state().find("members", first.get("id")));
        // The list reloads to the one remaining member.
        JobTestSupport.waitFor("one left", () -> names(list).equals(List.of("周永福")));

        clickId(users, R.id.userAddClick);
        Intent add = JobTestSupport.nextStarted();
        assertEquals(PersonalProfileActivity.class.getName(), add.getComponent().getClassName());
        // The add button opens the same new-person form as the bind prompt, with an empty id
        // number.
        assertEquals("", add.getStringExtra("id_card_number"));
    }

    @Test
    public void theAreaSelectWalksTheRegionTableBranchByBranch() throws Exception {
        JobTestSupport.login("13900010105");
        PersonalProfileActivity profile = JobTestSupport.start(PersonalProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalProfileActivity.class).putExtra("id_card_number", ""));
        clickId(profile, R.id.areaSelectClick);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView provinces = dialog.findViewById(R.id.recycler_view_area_select_level_01);
        JobTestSupport.waitFor("the provinces", () -> names(provinces).size() == 3);
        // The region table has three provinces, in the order the server sends them.
        assertEquals(List.of("北京市", "广东省", "浙江省"), names(provinces));

        chooseArea(dialog, 0, "广东省");
        RecyclerView cities = dialog.findViewById(R.id.recycler_view_area_select_level_02);
        JobTestSupport.waitFor("the cities", () -> names(cities).equals(List.of("广州市", "深圳市")));
        RecyclerView head = dialog.findViewById(R.id.recycler_view_area_select_head);
        // The head bar holds two entries once a province is chosen, the first being that province.
        assertEquals(2, head.getAdapter().getItemCount());
        assertEquals("广东省", names(head).get(0));

        // back to the provinces through the bar, another province, its own cities
        head.getChildAt(0).<TextView>findViewById(R.id.text_name).performClick();
        JobTestSupport.settle();
        // Tapping the province in the head bar brings the province list back.
        assertEquals(View.VISIBLE, provinces.getVisibility());
        chooseArea(dialog, 0, "浙江省");
        // The city list is replaced, not appended to, so only the new province's city shows.
        JobTestSupport.waitFor("the other cities", () -> names(cities).equals(List.of("杭州市")));

        // Starts from level 1 since the province is already chosen; the fifth pick closes the
        // dialog and fills the district.
        chooseArea(dialog, 1, "杭州市", "西湖区", "北山街道", "保俶塔社区");
        assertFalse(dialog.isShowing());
        // The district joins the five picks with dashes.
        assertEquals("浙江省-杭州市-西湖区-北山街道-保俶塔社区", profile.<TextView>findViewById(R.id.text_district).getText().toString());
    }
}
