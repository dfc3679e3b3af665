/*
 * Covers the follow lists on the mine tab and the staff profile reached from a paid order.
 * following writes follow rows straight into the server state before the app starts. mineTab gives
 * the account a cared person with an address, opens home and switches to tab 4. Each test then
 * taps through the app and checks the toasts, the next started screen and its extras, and the
 * follows table, whose size shows what each follow or unfollow changed.
 */
package com.zalvofen.youshi.appActivity.activityFollow;

import static com.zalvofen.youshi.appActivity.activityService.ShopSteps.CHAOYANG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.Payments;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceOrderDetailsActivity;
import com.zalvofen.youshi.appActivity.activityService.ServiceBookActivity;
import com.zalvofen.youshi.appActivity.activityService.ShopSteps;
import com.zalvofen.youshi.appActivity.activityService.StoreActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the mine tab: followed stores, followed staff and favourite services (each opens
 * its page and unfollows), and the staff profile reached from an order, with its follow and its
 * services to book.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {

    /** The account already follows this (1 service, 2 staff, 3 store), as its follow taps left it on the server. */
    private static void following(String phone, int type, String table, String key) {
        // A LinkedHashMap keeps the columns in insertion order for the inserted row.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("service_state", type);
        // The target is the id of the row whose key matches, stored as a string. get(0) fails when
        // no such row exists, so the key must name a row already present.
        row.put("target", String.valueOf(ShopSteps.state().where(table, "key", key).get(0).get("id")));
        ShopSteps.state().insert("follows", row);
    }

    /**
     * Returns every follow row of the account; the tests compare its size before and after taps.
     */
    private static List<Map<String, Object>> follows(String phone) {
        return ShopSteps.state().where("follows", "account", phone);
    }

    private static HomeActivity mineTab(String phone) throws Exception {
        // The cared person needs an address before the home screen is built; tab index 4 is the
        // mine tab.
        ShopSteps.address(ShopSteps.careFor(phone), CHAOYANG, "建国路1号", true);
        HomeActivity home = ShopSteps.home();
        ShopSteps.tab(home, 4);
        return home;
    }

    @Test
    public void followedStoresOpenTheStoreAndUnfollow() throws Exception {
        // Two store follows are seeded, so the list starts with two names.
        following("13900054001", 3, "stores", "kangle");
        following("13900054001", 3, "stores", "fushou");
        HomeActivity home = mineTab("13900054001");
        ShopSteps.tap(home, R.id.layout_follow_store);
        FollowStoreActivity stores = ShopSteps.follow(FollowStoreActivity.class);
        RecyclerView list = stores.findViewById(R.id.recycler_view_home_body_follow_store);
        JobTestSupport.waitFor("the two stores", () -> ShopSteps.shows(list, "康乐家政服务中心") && ShopSteps.shows(list, "福寿居家养老服务站"));

        // Tapping the second store slot of the row that shows this name opens that store's page.
        ShopSteps.tapRow(list, "福寿居家养老服务站", R.id.layout_store_2);
        StoreActivity store = ShopSteps.follow(StoreActivity.class);
        JobTestSupport.waitFor("the store", () -> JobTestSupport.texts(store).contains("福寿居家养老服务站"));

        // The first slot's favourite icon unfollows "康乐家政服务中心"; the server then keeps 1 of the 2
        // rows.
        ShopSteps.tapRow(list, "康乐家政服务中心", R.id.image_store_favorite_1);
        JobTestSupport.waitFor("the unfollow", () -> "已取消关注".equals(JobTestSupport.latestToast()));
        assertEquals(1, follows("13900054001").size());
        JobTestSupport.waitFor("one store left", () -> !ShopSteps.shows(list, "康乐家政服务中心"));
        // the one store left moved to the first slot; the emptied second slot shows no store name
        assertTrue(!ShopSteps.row(list, "福寿居家养老服务站").findViewById(R.id.text_store_name_2).isShown());
    }

    @Test
    public void followedStaffAndFavouriteServicesOpenAndUnfollow() throws Exception {
        // Type 2 follows a staff row and type 1 a service row, matching the codes in following.
        following("13900054002", 2, "staff", "zhang");
        following("13900054002", 1, "services", "aircon");
        HomeActivity home = mineTab("13900054002");

        ShopSteps.tap(home, R.id.layout_follow_staff);
        FollowStaffActivity staff = ShopSteps.follow(FollowStaffActivity.class);
        RecyclerView workers = staff.findViewById(R.id.recycler_view_home_body_follow_staff);
        JobTestSupport.waitFor("the followed worker", () -> ShopSteps.shows(workers, "张桂芳"));
        ShopSteps.row(workers, "上门助浴");
        ShopSteps.tapRow(workers, "张桂芳", R.id.layout_body);
        // The profile is started with the worker's server id, turned into a string, as its
        // staff_id extra.
        assertEquals(String.valueOf(ShopSteps.state().where("staff", "key", "zhang").get(0).get("id")),
                ShopSteps.started(StaffDetailsActivity.class).getStringExtra("staff_id"));
        ShopSteps.tapRow(workers, "张桂芳", R.id.image_staff_favorite);
        JobTestSupport.waitFor("the unfollow", () -> "已取消关注".equals(JobTestSupport.latestToast()));

        // The home screen's follow-service entry is tapped directly after the staff checks; the
        // staff list screen is not closed first.
        ShopSteps.tap(home, R.id.layout_follow_service);
        FollowServiceActivity services = ShopSteps.follow(FollowServiceActivity.class);
        RecyclerView favourites = services.findViewById(R.id.recycler_view_home_body_follow_service);
        JobTestSupport.waitFor("the favourite service", () -> ShopSteps.shows(favourites, "空调清洗"));
        ShopSteps.tapRow(favourites, "空调清洗", R.id.layout_body);
        // Tapping a favourite opens booking for that service, identified by the smt_id extra.
        assertEquals(ShopSteps.service("aircon"), ShopSteps.started(ServiceBookActivity.class).getStringExtra("smt_id"));
        ShopSteps.tapRow(favourites, "空调清洗", R.id.image_service_favorite);
        JobTestSupport.waitFor("the unfollow", () -> "已取消收藏".equals(JobTestSupport.latestToast()));
        // The staff unfollow and the service unfollow each removed one row, so none of the two
        // remain.
        assertTrue(follows("13900054002").isEmpty());
    }

    @Test
    public void staffProfileFromAnOrderFollowsAndBooks() throws Exception {
        ShopSteps.address(ShopSteps.careFor("13900054003"), CHAOYANG, "建国路1号", true);
        // bookOrder returns the intent that carries the new order's number; marking it paid lets
        // the details screen show the assigned worker.
        String number = ShopSteps.bookOrder("aircon").getStringExtra("order_number");
        Payments.markPaid(ShopSteps.state(), number);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceOrderDetailsActivity.class);
        intent.putExtra("order_number", number);
        intent.putExtra("smt_id", ShopSteps.service("aircon"));
        ServiceOrderDetailsActivity details = JobTestSupport.start(ServiceOrderDetailsActivity.class, intent);
        JobTestSupport.waitFor("the worker sent", () ->
                details.findViewById(R.id.activity_service_order_details_slice_staff).getVisibility() == View.VISIBLE);
        ShopSteps.tap(details, R.id.activity_service_order_details_slice_staff);

        StaffDetailsActivity profile = ShopSteps.follow(StaffDetailsActivity.class);
        JobTestSupport.waitFor("the profile", () -> "李建国".equals(ShopSteps.text(profile, R.id.text_staff_name)));
        assertEquals("家电清洗技师。", ShopSteps.text(profile, R.id.text_staff_service_info));
        // No follow is seeded here, so the profile starts at zero followers.
        assertEquals("0人关注", ShopSteps.text(profile, R.id.text_staff_be_follow));
        ShopSteps.tap(profile, R.id.image_staff_favorite);
        JobTestSupport.waitFor("the follow", () -> "关注成功".equals(JobTestSupport.latestToast()));
        assertEquals(1, follows("13900054003").size());
        // After the follow, the icon's drawable must come from the favourite-on mipmap.
        assertEquals(R.mipmap.service_book_favorite_on,
                shadowOf(profile.<ImageView>findViewById(R.id.image_staff_favorite).getDrawable()).getCreatedFromResId());

        RecyclerView projects = profile.findViewById(R.id.recycler_view_staff_service_project);
        JobTestSupport.waitFor("the worker's services", () -> ShopSteps.shows(projects, "深度保洁4小时"));
        // The book-now button on a service row opens booking for that row's service, here
        // "clean4h".
        ShopSteps.tapRow(projects, "深度保洁4小时", R.id.text_book_now);
        assertEquals(ShopSteps.service("clean4h"), ShopSteps.started(ServiceBookActivity.class).getStringExtra("smt_id"));
    }
}
