/*
 * Robolectric tests that drive the shop screens through ShopSteps and JobTestSupport, with each
 * test using its own phone number so the accounts and server rows stay apart. A test first logs an
 * account in with a cared person and a default Chaoyang address, then opens a screen, taps its
 * views and either starts the next screen with ShopSteps.follow or only reads its intent with
 * started. Checks are made on shown texts, list counts, intent extras and rows read from
 * ShopSteps.state(). Server replies arrive asynchronously, so every read of a list or a started
 * screen waits or settles first.
 */
package com.zalvofen.youshi.appActivity.activityService;

import static com.zalvofen.youshi.appActivity.activityService.ShopSteps.CHAOYANG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceBookConfirmActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the shop tab: search with its history, the two category levels, promotions, the
 * store page, booking a service at its first free time and picking another, which is then taken.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /** Home tab 2 for an account whose cared person has a default address in Chaoyang. */
    private static HomeActivity shopTab(String phone) throws Exception {
        // careFor must run first: it logs in and inserts the member whose id and account the
        // address row copies, and passing true stores that address with status 2.
        ShopSteps.address(ShopSteps.careFor(phone), CHAOYANG, "建国路1号", true);
        HomeActivity home = ShopSteps.home();
        // Index 2 picks layout_home_icon_02, because slot 0 of ShopSteps.tab's id array is unused.
        ShopSteps.tab(home, 2);
        return home;
    }

    @Test
    public void searchFindsServicesAndKeepsTheHistory() throws Exception {
        HomeActivity home = shopTab("13900051002");
        ShopSteps.tap(home, R.id.layout_home_body_02_top_search);
        ServiceSearchActivity search = ShopSteps.follow(ServiceSearchActivity.class);
        assertTrue(JobTestSupport.texts(search).contains("空调清洗"));

        // Searching with an empty field must leave no searches row for this account.
        JobTestSupport.click(search, "搜索");
        assertTrue(ShopSteps.state().where("searches", "account", "13900051002").isEmpty());

        ((android.widget.EditText) search.findViewById(R.id.edit_search_name)).setText("保洁");
        JobTestSupport.click(search, "搜索");
        RecyclerView results = search.findViewById(R.id.recycler_view_service_search_result);
        // Results come from a server reply, so the list only counts once it has turned visible.
        JobTestSupport.waitFor("the results", () -> results.getVisibility() == android.view.View.VISIBLE);
        assertEquals(2, ShopSteps.count(results));
        ShopSteps.row(results, "日常保洁2小时");
        ShopSteps.row(results, "深度保洁4小时");

        // The page is reopened so that the history is loaded again, and it now holds the single
        // "保洁" tag.
        search.finish();
        ShopSteps.tap(home, R.id.layout_home_body_02_top_search);
        search = ShopSteps.follow(ServiceSearchActivity.class);
        ViewGroup history = search.findViewById(R.id.tag_flow_layout_search_history);
        JobTestSupport.waitFor("the history", () -> history.getChildCount() == 1
                && "保洁".contentEquals(((android.widget.TextView) history.getChildAt(0)).getText()));
        // Tapping the history tag reruns that query, giving the same two results.
        history.getChildAt(0).performClick();
        RecyclerView again = search.findViewById(R.id.recycler_view_service_search_result);
        JobTestSupport.waitFor("the results again", () -> again.getVisibility() == android.view.View.VISIBLE);
        assertEquals(2, ShopSteps.count(again));
        ShopSteps.tapRow(again, "深度保洁4小时", R.id.layout_body);
        // The booking page gets smt_id as the service id passed through String.valueOf, which is
        // the form ShopSteps.service returns.
        assertEquals(ShopSteps.service("clean4h"), ShopSteps.started(ServiceBookActivity.class).getStringExtra("smt_id"));
    }

    @Test
    public void categoriesLeadToTheServicesOfLevelTwo() throws Exception {
        HomeActivity home = shopTab("13900051003");
        ShopSteps.tap(home, R.id.layout_home_body_02_service_whole);
        ServiceWholeActivity whole = ShopSteps.follow(ServiceWholeActivity.class);
        RecyclerView types = whole.findViewById(R.id.recycler_view_service_whole);
        JobTestSupport.waitFor("three categories", () -> ShopSteps.count(types) == 3);
        // The second-level list sits inside the "家政服务" row, and ShopSteps.row lays the outer list
        // out at 1080 px wide so that this nested list exists.
        RecyclerView children = ShopSteps.row(types, "家政服务").findViewById(R.id.recycler_view_service_search_whole_child);
        ShopSteps.tapRow(children, "家电清洗", R.id.layout_body_02);

        ServiceWholeLevel02Activity level2 = ShopSteps.follow(ServiceWholeLevel02Activity.class);
        assertTrue(JobTestSupport.texts(level2).contains("家电清洗"));
        RecyclerView services = level2.findViewById(R.id.recycler_view_service_whole_level_02);
        // Exactly one service belongs to "家电清洗".
        JobTestSupport.waitFor("the category's service", () -> ShopSteps.count(services) == 1);
        ShopSteps.tapRow(services, "空调清洗", R.id.layout_body);
        assertEquals(ShopSteps.service("aircon"), ShopSteps.started(ServiceBookActivity.class).getStringExtra("smt_id"));
    }

    @Test
    public void promotionsListTheServicesSoldUnderTheirPrice() throws Exception {
        HomeActivity home = shopTab("13900051004");
        ShopSteps.tap(home, R.id.layout_home_body_02_service_promotion);
        ServicePromotionActivity promotions = ShopSteps.follow(ServicePromotionActivity.class);
        RecyclerView list = promotions.findViewById(R.id.recycler_view_service_promotion);
        JobTestSupport.waitFor("three promotions", () -> ShopSteps.count(list) == 3);
        ShopSteps.tapRow(list, "营养午餐送餐", R.id.layout_body);
        Intent book = ShopSteps.started(ServiceBookActivity.class);
        assertEquals(ShopSteps.service("lunch"), book.getStringExtra("smt_id"));
        // Promotions open the booking page with the same empty sm_id that ShopSteps.book sends.
        assertEquals("", book.getStringExtra("sm_id"));
    }

    @Test
    public void storePageShowsTheStoreFollowsItAndDials() throws Exception {
        // The booking page is opened directly, without the home tab, since only its store link is
        // needed.
        ShopSteps.address(ShopSteps.careFor("13900051005"), CHAOYANG, "建国路1号", true);
        ServiceBookActivity book = ShopSteps.book("clean2h");
        JobTestSupport.waitFor("the service", () -> JobTestSupport.texts(book).contains("康乐家政服务中心"));
        ShopSteps.tap(book, R.id.text_store);
        StoreActivity store = ShopSteps.follow(StoreActivity.class);
        JobTestSupport.waitFor("the store", () -> JobTestSupport.texts(store).contains("康乐家政服务中心"));
        String texts = JobTestSupport.texts(store);
        // Passing texts as the message makes a failure print everything the store page shows.
        assertTrue(texts, texts.contains("北京市朝阳区建国路88号") && texts.contains("距离您1.2940km"));

        ShopSteps.tap(store, R.id.image_favorite);
        // One tap on the favorite icon must add exactly one follows row for the account.
        assertEquals(1, ShopSteps.state().where("follows", "account", "13900051005").size());
        ShopSteps.tap(store, R.id.image_phone);
        // This is read with nextStarted because ShopSteps.started asserts an app activity class,
        // and a dial intent is checked by its action instead.
        Intent dial = JobTestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01065001234", dial.getDataString());
    }

    @Test
    public void bookingMakesAnOrderToPayForTheFirstFreeTime() throws Exception {
        ShopSteps.address(ShopSteps.careFor("13900051006"), CHAOYANG, "建国路1号", true);
        // a quantity raised on an earlier booking page does not carry over
        ServiceBookActivity earlier = ShopSteps.book("clean2h");
        earlier.findViewById(R.id.text_add).performClick();
        earlier.findViewById(R.id.text_add).performClick();
        // The earlier page was raised twice, yet on this page one add below gives "2", so the
        // quantity starts again from 1.
        ServiceBookActivity book = ShopSteps.book("clean4h");
        JobTestSupport.waitFor("the service", () -> JobTestSupport.texts(book).contains("深度保洁4小时"));
        String time = ShopSteps.text(book, R.id.text_optional_time);
        assertTrue(time, time.endsWith("09:00"));

        ((android.widget.EditText) book.findViewById(R.id.edit_note)).setText("x".repeat(51));
        JobTestSupport.click(book, "立即预约");
        assertEquals("备注超长", JobTestSupport.latestToast());

        ((android.widget.EditText) book.findViewById(R.id.edit_note)).setText("");
        // The note field is empty, yet the stored note is "自带工具", so the tag alone supplies it.
        book.findViewById(R.id.text_tag_01).performClick();
        book.findViewById(R.id.text_add).performClick();
        assertEquals("2", ShopSteps.text(book, R.id.text_count));
        JobTestSupport.click(book, "立即预约");
        Intent confirm = ShopSteps.started(ServiceBookConfirmActivity.class);
        List<Map<String, Object>> orders = ShopSteps.state().where("orders", "order_number", confirm.getStringExtra("order_number"));
        assertEquals(1, orders.size());
        assertEquals(1, orders.get(0).get("state"));
        assertEquals("自带工具", orders.get(0).get("note"));
        // The first item's number is 2, matching text_count after the single add.
        assertEquals(2, ((List<Map<String, Object>>) orders.get(0).get("items")).get(0).get("number"));
        // The appointment starts at the 09:00 first free time that the page showed.
        assertTrue(String.valueOf(orders.get(0).get("appointment_start")).endsWith(" 09:00:00"));
    }

    @Test
    public void pickedTimeIsBookedAndNoLongerOffered() throws Exception {
        ShopSteps.address(ShopSteps.careFor("13900051007"), CHAOYANG, "建国路1号", true);
        ServiceBookActivity book = ShopSteps.book("checkup");
        JobTestSupport.waitFor("the service", () -> JobTestSupport.texts(book).contains("上门测血压血糖"));
        // The time picker is opened for a result, and ShopSteps.answer runs it, waits for it to
        // finish and passes its result code and intent back to the booking page.
        ShopSteps.tap(book, R.id.text_optional_time);
        ShopSteps.answer(book, ServiceOptionalTimeActivity.class, () -> {
            // The picker instance is taken from its static mActivity field rather than from the
            // screen that answer returns.
            ServiceOptionalTimeActivity times = (ServiceOptionalTimeActivity) ServiceOptionalTimeActivity.mActivity;
            RecyclerView slots = times.findViewById(R.id.recycler_view_service_optional_time);
            JobTestSupport.waitFor("the slots", () -> ShopSteps.count(slots) > 0);
            // The 16:00 slot is tapped on its layout_time_2 view, and submitting finishes the
            // picker with that choice.
            ShopSteps.tapRow(slots, "16:00", R.id.layout_time_2);
            ShopSteps.tap(times, R.id.text_submit);
        });
        // The title switches to "指定时间" only after the picker's result has been delivered.
        assertEquals("指定时间", ShopSteps.text(book, R.id.text_optional_time_title));
        assertTrue(ShopSteps.text(book, R.id.text_optional_time).endsWith("16:00"));
        JobTestSupport.click(book, "立即预约");
        String number = ShopSteps.started(ServiceBookConfirmActivity.class).getStringExtra("order_number");
        // The order is looked up by the number carried in the confirm intent, and its start time
        // must end with the picked 16:00.
        String start = String.valueOf(ShopSteps.state().where("orders", "order_number", number).get(0).get("appointment_start"));
        assertTrue(start, start.endsWith(" 16:00:00"));

        // The service's only worker now has that time: the same day offers just the other one.
        ServiceBookActivity next = ShopSteps.book("checkup");
        JobTestSupport.waitFor("the booking page", () -> !ShopSteps.text(next, R.id.text_optional_time).isEmpty());
        ShopSteps.tap(next, R.id.text_optional_time);
        ShopSteps.answer(next, ServiceOptionalTimeActivity.class, () -> {
            ServiceOptionalTimeActivity times = (ServiceOptionalTimeActivity) ServiceOptionalTimeActivity.mActivity;
            RecyclerView slots = times.findViewById(R.id.recycler_view_service_optional_time);
            // Of the day's two times, only 08:00 is still offered, so the list holds exactly one
            // row.
            JobTestSupport.waitFor("the slots", () -> ShopSteps.count(slots) == 1);
            ShopSteps.row(slots, "08:00");
            // Going back finishes the picker without submitting, which still lets answer return,
            // and the page keeps its earlier title.
            times.onBackPressed();
        });
        assertTrue(!"指定时间".equals(ShopSteps.text(next, R.id.text_optional_time_title)));
    }
}
