/*
 * Drives HomeActivity's shop, orders and mine tabs under Robolectric against the server reached
 * through JobTestSupport. The tests seed that server's state directly with members, addresses and
 * order rows, then open home for a fresh account. A tab is chosen by clicking its icon, and
 * JobTestSupport.waitFor polls until list counts or texts show the server's reply. Started screens
 * are read in order from JobTestSupport.nextStarted. The static helpers items and item read list
 * contents without laying the lists out, and VideoCallJobsTest reuses both.
 */
package com.zalvofen.youshi.appActivity.activityHome;

import static com.zalvofen.youshi.appActivity.activityHome.HomeJobsTest.member;
import static com.zalvofen.youshi.appActivity.activityHome.HomeJobsTest.openHome;
import static com.zalvofen.youshi.appActivity.activityHome.HomeJobsTest.shown;
import static com.zalvofen.youshi.appActivity.activityHome.HomeJobsTest.startedClass;
import static com.zalvofen.youshi.appActivity.activityHome.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityAddress.AddressManagementActivity;
import com.zalvofen.youshi.appActivity.activityOrder.MineBillActivity;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceOrderDetailsActivity;
import com.zalvofen.youshi.appActivity.activityService.ServiceBookActivity;
import com.zalvofen.youshi.appSign.SignallingJobsTest;

import java.util.LinkedHashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The shop, orders and mine tabs of the home screen, on the shop's and the account's own data. */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceTabsJobsTest {

    /**
     * Runs the signalling tests' own reset before each test, so this class starts from the same
     * process state as those tests.
     */
    @Before
    public void freshProcess() {
        SignallingJobsTest.freshProcess();
    }

    @After
    public void closeDialogs() {
        // Dismisses every dialog still shown, looping over a copy of Robolectric's list in case
        // dismissing a dialog alters that list mid-loop.
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.dismiss();
        }
        // Resets again once the dialogs are gone, so the next test, in this class or another,
        // doesn't inherit this test's state.
        SignallingJobsTest.freshProcess();
    }

    /**
     * Counts adapter items, not laid-out children, and gives 0 until an adapter is set, so a
     * waitFor condition can poll before the first reply instead of failing on a null adapter.
     */
    static int items(HomeActivity home, int recycler) {
        RecyclerView list = home.findViewById(recycler);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of the list's item at position, as the list's adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    static View item(HomeActivity home, int recycler, int position, int view) {
        RecyclerView list = home.findViewById(recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Builds and binds a fresh holder of the position's view type, so the returned view
        // carries the adapter's own click listeners even though the list was never measured or
        // laid out; the adapter must already be set and position must be below its item count.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(view);
    }

    /** A service order of the account in this state, for the first service of the catalogue. */
    static void order(String phone, Object memberId, String number, int orderState) throws Exception {
        // Takes the first service row keyed clean2h, so the server state must already hold that
        // service.
        State state = JobTestSupport.server().state();
        Map<String, Object> service = state.where("services", "key", "clean2h").get(0);
        // One line item of quantity 1 at 120.00, so order_price equals the item total; prices are
        // stored as strings.
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("smt_id", service.get("id"));
        item.put("number", 1);
        item.put("unit_price", "120.00");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("member_id", memberId);
        row.put("order_number", number);
        row.put("store", service.get("store"));
        row.put("service", service.get("id"));
        row.put("items", List.of(item));
        row.put("order_price", "120.00");
        // orderState is stored unchanged; the orders test uses 1 for the order the to-pay filter
        // keeps and 7 for the other.
        row.put("state", orderState);
        row.put("created_at", "2024-05-01 10:00:00");
        state.insert("orders", row);
    }

    /** Without a default address the shop asks for one; with it, it lists services, opens one and follows one. */
    @Test
    public void shopTabListsServicesOfTheDefaultAddress() throws Exception {
        String phone = "13900020201";
        Object memberId = member(phone, "吴奶奶", 1);
        HomeActivity home = openHome(phone);
        // Before any address exists the shop shows its no-default-address slice, and the
        // set-address link starts the address screen with start_type disable_select.
        home.findViewById(R.id.layout_home_icon_02).performClick();
        JobTestSupport.settle();
        assertTrue(shown(home, R.id.activity_home_body_02_slice_no_default_address));
        home.findViewById(R.id.text_go_set_address).performClick();
        Intent address = JobTestSupport.nextStarted();
        assertEquals(AddressManagementActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("disable_select", address.getStringExtra("start_type"));

        // the user sets the cared person's address (the address screen's own job)
        FormBody form = new FormBody.Builder().add("token", JobTestSupport.server().state().account(phone).token)
                .add("address_type", String.valueOf(memberId)).add("user_address_name", "吴奶奶")
                .add("user_address_phone", phone).add("user_address_province_code", "110000")
                .add("user_address_city_code", "110100").add("user_address_county_code", "110105")
                .add("user_address_street_code", "北京市-北京市-朝阳区").add("user_address_address", "建国路1号")
                .add("address_state", "2").build();
        // Adds the address by posting the form straight to the server's add_address endpoint with
        // the account's token, so this test doesn't rely on the address screen; address_type
        // carries the member id, and try-with-resources closes the response.
        try (Response added = new OkHttpClient().newCall(new Request.Builder()
                .url(JobTestSupport.server().baseUrl() + "/api/add_address").post(form).build()).execute()) {
            assertTrue(added.body().string().contains("\"1001\""));
        }
        // Clicks the tab again so the shop reloads and now finds the default address.
        home.findViewById(R.id.layout_home_icon_02).performClick();
        // Polls until the services slice shows and both the project and promotion lists hold
        // items; the sold list is then checked once, without waiting.
        JobTestSupport.waitFor("the services", () -> shown(home, R.id.activity_home_body_02_slice_02)
                && items(home, R.id.recycler_view_home_body_02_project) > 0
                && items(home, R.id.recycler_view_home_body_02_promotion) > 0);
        assertTrue(items(home, R.id.recycler_view_home_body_02_all_services_by_sold) > 0);

        // Tapping the body of the first project item starts the booking screen, which must receive
        // the service's smt_id.
        item(home, R.id.recycler_view_home_body_02_project, 0, R.id.layout_body).performClick();
        Intent book = JobTestSupport.nextStarted();
        assertEquals(ServiceBookActivity.class.getName(), book.getComponent().getClassName());
        assertNotNull(book.getStringExtra("smt_id"));

        // The favourite icon of the first promotion item sends a follow, judged from the server's
        // follows rows for this account; the lambda rethrows the checked exception of state()
        // unchecked because the condition can't declare it.
        item(home, R.id.recycler_view_home_body_02_promotion, 0, R.id.image_favorite).performClick();
        JobTestSupport.waitFor("the follow", () -> {
            try {
                return JobTestSupport.server().state().where("follows", "account", phone).size() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The mine tab's followed-services count then shows 1, the follow just made.
        home.findViewById(R.id.layout_home_icon_04).performClick();
        JobTestSupport.waitFor("the mine counts", () -> text(home, R.id.text_home_body_04_follow_service).equals("1"));
    }

    /** The orders tab filters by state; cancelling or deleting an order refreshes the list. */
    @Test
    public void ordersTabFiltersCancelsAndDeletes() throws Exception {
        String phone = "13900020202";
        // Two orders of one member: only the state-1 order passes the to-pay filter
        // (layout_order_type_01), while layout_order_type_05 shows both.
        Object memberId = member(phone, "郑爷爷", 1);
        order(phone, memberId, "Y20240501000001", 1);
        order(phone, memberId, "Y20240501000002", 7);
        HomeActivity home = openHome(phone);
        home.findViewById(R.id.layout_home_icon_03).performClick();
        JobTestSupport.waitFor("all orders", () -> items(home, R.id.recycler_view_home_body_03_order) == 2);

        home.findViewById(R.id.layout_order_type_01).performClick();
        JobTestSupport.waitFor("the orders to pay", () -> items(home, R.id.recycler_view_home_body_03_order) == 1);
        // Cancelling the only to-pay order opens a confirm dialog; once confirmed, the reload
        // leaves that filter empty, which shows the no-order slice.
        item(home, R.id.recycler_view_home_body_03_order, 0, R.id.text_button_cancel_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        JobTestSupport.waitFor("the cancelled order gone", () -> shown(home, R.id.activity_home_body_03_slice_no_order));

        home.findViewById(R.id.layout_order_type_05).performClick();
        JobTestSupport.waitFor("all orders", () -> items(home, R.id.recycler_view_home_body_03_order) == 2);
        // newest first: the cancelled order is the second
        item(home, R.id.recycler_view_home_body_03_order, 1, R.id.text_button_delete_order).performClick();
        // Confirms deleting the cancelled order; the reload leaves only the state-7 order.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        JobTestSupport.waitFor("the deleted order gone", () -> items(home, R.id.recycler_view_home_body_03_order) == 1);

        // The remaining row opens the order details screen with its own order number, the second
        // one seeded.
        item(home, R.id.recycler_view_home_body_03_order, 0, R.id.layout_body).performClick();
        Intent details = JobTestSupport.nextStarted();
        assertEquals(ServiceOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Y20240501000002", details.getStringExtra("order_number"));
    }

    /** The mine tab shows the account and its spending, and its entries open their screens. */
    @Test
    public void mineTabShowsTheAccount() throws Exception {
        // A new account with no members or orders, so the bill shows zero spending and no followed
        // staff.
        String phone = "13900020203";
        HomeActivity home = openHome(phone);
        home.findViewById(R.id.layout_home_icon_04).performClick();
        JobTestSupport.waitFor("the account", () -> text(home, R.id.text_home_body_04_phone).equals(phone));
        assertEquals("支出￥0.00", text(home, R.id.text_home_body_04_my_bill));
        assertEquals("0", text(home, R.id.text_home_body_04_follow_staff));
        // startedClass gives the class of the screen the bill entry started.
        home.findViewById(R.id.layout_home_body_04_my_bill).performClick();
        assertEquals(MineBillActivity.class.getName(), startedClass());
    }
}
