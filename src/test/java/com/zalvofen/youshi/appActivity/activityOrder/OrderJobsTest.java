/*
 * Drives the order screens end to end under Robolectric against the test server's state. Each test
 * books a fresh order through newOrder with a phone number of its own, then moves the order along
 * in two ways: by tapping views, and by changing the stored order directly through Payments and
 * ServiceWork. Assertions read both the on-screen texts and the stored order fields (state,
 * pay_type, pay_time, star_project, evaluation), so a test checks that a tap reached the server
 * state as well as what the screen shows. JobTestSupport.waitFor and settle advance the main
 * looper, because pages load their data and pay answers after the call that starts them. turn
 * moves the bill dialog's date wheels the way a swipe would.
 */
package com.zalvofen.youshi.appActivity.activityOrder;

import static com.zalvofen.youshi.appActivity.activityService.ShopSteps.CHAOYANG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.Payments;
import com.valroza.wearcontrol.standin.ServiceWork;
import com.zalvofen.youshi.appActivity.activityFollow.StaffDetailsActivity;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityHome.util.NavigationUtil;
import com.zalvofen.youshi.appActivity.activityService.ShopSteps;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Confirming and paying a new order (the pay SDKs pay nothing here), the WeChat
 * result page routing back, the pay-success page, the order details with the orders tab's cancel and
 * delete, evaluating a done service, and the bill with its time frame.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** A cared person with a default address in Chaoyang and a new order of the service; returns how its confirm page opens. */
    private static Intent newOrder(String phone, String key) throws Exception {
        // The address is saved as the default (the last argument true) before booking, because the
        // confirm page is expected to show it as the full district path followed by the street.
        ShopSteps.address(ShopSteps.careFor(phone), CHAOYANG, "建国路1号", true);
        // The returned intent carries the new order's number under order_number; every test reads
        // it back to find the stored order through ShopSteps.order.
        return ShopSteps.bookOrder(key);
    }

    @Test
    public void confirmShowsTheOrderAndAlipayLeavesItUnpaid() throws Exception {
        Intent intent = newOrder("13900052001", "clean2h");
        String number = intent.getStringExtra("order_number");
        ServiceBookConfirmActivity confirm = JobTestSupport.start(ServiceBookConfirmActivity.class, intent);
        // The confirm page fills in after it loads the order, so the test waits until the order
        // number appears before reading the rest of the page.
        JobTestSupport.waitFor("the order", () -> JobTestSupport.texts(confirm).contains(number));
        String texts = JobTestSupport.texts(confirm);
        // The assertion message is the page's whole text, so a failure prints everything that was
        // shown, not just the missing part.
        assertTrue(texts, texts.contains("日常保洁2小时") && texts.contains("康乐家政服务中心")
                && texts.contains("北京市-市辖区-朝阳区建国路1号") && texts.contains("100.00"));

        // With the default pay option, the stored order gets pay_type 2, and the Alipay SDK
        // answers with its failure toast because nothing can be paid in a test.
        JobTestSupport.click(confirm, "立即支付");
        JobTestSupport.waitFor("the Alipay SDK's answer", () -> "支付宝支付失败".equals(JobTestSupport.latestToast()));
        assertEquals(2, ShopSteps.order(number).get("pay_type"));

        // Choosing the WeChat row before paying again switches the method to pay_type 3, while
        // state stays 1 and pay_time stays unset, so asking for a payment does not by itself mark
        // the order paid.
        ShopSteps.tap(confirm, R.id.layout_wx);
        JobTestSupport.click(confirm, "立即支付");
        JobTestSupport.waitFor("the WeChat pay request", () -> Integer.valueOf(3).equals(ShopSteps.order(number).get("pay_type")));
        assertEquals(1, ShopSteps.order(number).get("state"));
        // A null pay_time is mapped to the empty string, so the assertion accepts either null or
        // an empty value.
        assertEquals("", ShopSteps.order(number).get("pay_time") == null ? "" : ShopSteps.order(number).get("pay_time"));
    }

    @Test
    public void wechatResultReturnsToTheOrderAndAPaidOrderOpensPaySuccess() throws Exception {
        Intent intent = newOrder("13900052002", "aircon");
        String number = intent.getStringExtra("order_number");
        // HomeActivity is built first and kept, because after the pay-success page the test
        // resumes it to check that the orders tab was chosen.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<ServiceBookConfirmActivity> confirm = Robolectric.buildActivity(ServiceBookConfirmActivity.class, intent).setup();
        JobTestSupport.waitFor("the order", () -> JobTestSupport.texts(confirm.get()).contains(number));
        ShopSteps.tap(confirm.get(), R.id.layout_wx);
        JobTestSupport.click(confirm.get(), "立即支付");

        // newIntent hands the open confirm page a WeChat result, in place of the WeChat SDK's
        // answer; the code -2 ends in the cancel toast.
        confirm.newIntent(ShopSteps.wechatAnswers(-2, ServiceBookConfirmActivity.class));
        assertEquals("微信支付取消", JobTestSupport.latestToast());

        // The order is marked paid in the server state before the answer code 0 arrives, so that
        // answer leads on to the pay-success page.
        assertTrue(Payments.markPaid(ShopSteps.state(), number));
        confirm.newIntent(ShopSteps.wechatAnswers(0, ServiceBookConfirmActivity.class));
        // 1.5 s of looper time let the work posted after the success answer run;
        // peekNextStartedActivity only looks at the next started intent and does not remove it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        JobTestSupport.waitFor("the pay success page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ServicePaySuccessActivity success = ShopSteps.follow(ServicePaySuccessActivity.class);
        // The success page shows the amount of the aircon order, 80.00.
        assertTrue(JobTestSupport.texts(success).contains("80.00"));

        // 查看订单 finishes the success page; pausing and resuming HomeActivity then has it pick up
        // navigation position 3, whose body holds the orders list.
        JobTestSupport.click(success, "查看订单");
        assertTrue(success.isFinishing());
        home.pause().resume();
        JobTestSupport.settle();
        assertEquals(3, NavigationUtil.getNavigationPosition());
        RecyclerView orders = home.get().findViewById(R.id.recycler_view_home_body_03_order);
        // layout_order_type_02 filters the list to orders waiting for service, where the paid
        // order must now appear under its number.
        ShopSteps.tap(home.get(), R.id.layout_order_type_02);
        JobTestSupport.waitFor("the paid order", () -> ShopSteps.shows(orders, "订单号：" + number) && ShopSteps.shows(orders, "待服务"));
    }

    /** The details screen's cancel button cancels an order waiting to start. */
    @Test
    public void detailsCancelTheOrderWaitingToStart() throws Exception {
        // The order is paid in the server state before the details page opens, so the page loads
        // it as waiting to start; the page needs only the order number as its extra.
        String number = newOrder("13900052006", "clean2h").getStringExtra("order_number");
        assertTrue(Payments.markPaid(ShopSteps.state(), number));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailsActivity.class);
        intent.putExtra("order_number", number);
        ServiceOrderDetailsActivity details = JobTestSupport.start(ServiceOrderDetailsActivity.class, intent);
        JobTestSupport.waitFor("the paid details", () -> "服务待开始".equals(ShopSteps.text(details, R.id.text_state_info)));
        // The cancel on the details page is not followed by a dialog tap here, unlike the
        // orders-tab cancel below, and it leaves the same stored state, 9.
        ShopSteps.tap(details, R.id.text_button_cancel_order);
        JobTestSupport.waitFor("the cancel", () -> "服务已取消".equals(ShopSteps.text(details, R.id.text_state_info)));
        assertEquals("订单已取消", JobTestSupport.latestToast());
        assertEquals(9, ShopSteps.order(number).get("state"));
    }

    @Test
    public void detailsFollowTheOrderAndTheOrdersTabCancelsAndDeletes() throws Exception {
        String number = newOrder("13900052003", "clean2h").getStringExtra("order_number");
        HomeActivity home = ShopSteps.home();
        // Tab 3 is the orders tab; layout_order_type_01 picks the list the still unpaid order
        // appears in.
        ShopSteps.tab(home, 3);
        ShopSteps.tap(home, R.id.layout_order_type_01);
        RecyclerView orders = home.findViewById(R.id.recycler_view_home_body_03_order);
        // Tapping the row's layout_body asks for the details page, which ShopSteps.follow then
        // starts from the recorded intent.
        ShopSteps.tapRow(orders, "订单号：" + number, R.id.layout_body);
        ServiceOrderDetailsActivity details = ShopSteps.follow(ServiceOrderDetailsActivity.class);
        JobTestSupport.waitFor("the details", () -> "服务待支付".equals(ShopSteps.text(details, R.id.text_state_info)));

        // After paying in the server state, tapping the row again opens a second details page,
        // which reads the paid state: the pay button is hidden and the staff slice is visible.
        assertTrue(Payments.markPaid(ShopSteps.state(), number));
        ShopSteps.tapRow(orders, "订单号：" + number, R.id.layout_body);
        ServiceOrderDetailsActivity paid = ShopSteps.follow(ServiceOrderDetailsActivity.class);
        JobTestSupport.waitFor("the paid details", () -> "服务待开始".equals(ShopSteps.text(paid, R.id.text_state_info)));
        assertTrue(!paid.findViewById(R.id.payClick).isShown());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.activity_service_order_details_slice_staff).getVisibility());
        assertEquals("王秀兰", ShopSteps.text(paid, R.id.text_staff_name));
        // Tapping the favourite icon adds exactly one follows row for this account.
        ShopSteps.tap(paid, R.id.image_staff_favorite);
        assertEquals(1, ShopSteps.state().where("follows", "account", "13900052003").size());
        // The staff slice opens StaffDetailsActivity with the staff id as a string extra, so the
        // stored value is compared through String.valueOf.
        ShopSteps.tap(paid, R.id.activity_service_order_details_slice_staff);
        assertEquals(String.valueOf(ShopSteps.order(number).get("staff")),
                ShopSteps.started(StaffDetailsActivity.class).getStringExtra("staff_id"));

        // The home activity held since the start of the test is still live, so its filter tabs and
        // list are used again.
        ShopSteps.tap(home, R.id.layout_order_type_02);
        JobTestSupport.waitFor("the order to serve", () -> ShopSteps.shows(orders, "待服务"));
        // The orders-tab cancel asks for confirmation in a dialog before anything changes.
        ShopSteps.tapRow(orders, "订单号：" + number, R.id.text_button_cancel_order);
        ShopSteps.tap(ShopSteps.dialog(), R.id.text_confirm);
        JobTestSupport.waitFor("the cancel", () -> "订单已取消".equals(JobTestSupport.latestToast()));
        assertEquals(9, ShopSteps.order(number).get("state"));

        // layout_order_type_05 lists cancelled orders, where the same row now offers delete.
        ShopSteps.tap(home, R.id.layout_order_type_05);
        JobTestSupport.waitFor("the cancelled order", () -> ShopSteps.shows(orders, "已取消"));
        ShopSteps.tapRow(orders, "订单号：" + number, R.id.text_button_delete_order);
        ShopSteps.tap(ShopSteps.dialog(), R.id.text_confirm);
        JobTestSupport.waitFor("the delete", () -> "删除成功".equals(JobTestSupport.latestToast()));
        // Delete removes the order row from the server state altogether, and with no order left
        // the list gives way to its empty-state slice.
        assertTrue(ShopSteps.state().where("orders", "order_number", number).isEmpty());
        JobTestSupport.waitFor("the emptied list", () ->
                home.findViewById(R.id.activity_home_body_03_slice_no_order).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDoneServiceIsEvaluatedFromTheOrdersTab() throws Exception {
        String number = newOrder("13900052004", "lunch").getStringExtra("order_number");
        // The order must be paid and then marked done through ServiceWork before the done list
        // (layout_order_type_04) offers the evaluate button.
        Payments.markPaid(ShopSteps.state(), number);
        assertTrue(ServiceWork.done(ShopSteps.state(), number));
        HomeActivity home = ShopSteps.home();
        ShopSteps.tab(home, 3);
        ShopSteps.tap(home, R.id.layout_order_type_04);
        RecyclerView orders = home.findViewById(R.id.recycler_view_home_body_03_order);
        ShopSteps.tapRow(orders, "订单号：" + number, R.id.text_button_go_evaluate);
        ServiceEvaluateActivity evaluate = ShopSteps.follow(ServiceEvaluateActivity.class);
        assertTrue(JobTestSupport.texts(evaluate).contains("营养午餐送餐"));

        // The third star of the first rating row gives the label 一般 and is stored as star_project
        // 3 on submit.
        ShopSteps.tap(evaluate, R.id.image_type_1_star_3);
        assertEquals("一般", ShopSteps.text(evaluate, R.id.text_type_1_star_info));
        ((EditText) evaluate.findViewById(R.id.edit_note)).setText("好".repeat(51));
        // A 51-character note is refused with a toast before anything is stored, and the page
        // stays open.
        JobTestSupport.click(evaluate, "提交评价");
        assertEquals("内容超长", JobTestSupport.latestToast());

        ((EditText) evaluate.findViewById(R.id.edit_note)).setText("");
        // With the note cleared, a tag alone is enough: text_tag_03's word becomes the stored
        // evaluation, and the order's state moves to 7.
        ShopSteps.tap(evaluate, R.id.text_tag_03);
        JobTestSupport.click(evaluate, "提交评价");
        JobTestSupport.waitFor("the evaluation", evaluate::isFinishing);
        assertEquals("评价成功", JobTestSupport.latestToast());
        Map<String, Object> order = ShopSteps.order(number);
        assertEquals(7, order.get("state"));
        assertEquals(3, order.get("star_project"));
        assertEquals("细心", order.get("evaluation"));
    }

    @Test
    public void billListsThePaymentsOfItsTimeFrame() throws Exception {
        // The paid bath order is this account's only payment, so the bill's starting time frame
        // holds exactly one row.
        String number = newOrder("13900052005", "bath").getStringExtra("order_number");
        Payments.markPaid(ShopSteps.state(), number);
        HomeActivity home = ShopSteps.home();
        ShopSteps.tab(home, 4);
        ShopSteps.tap(home, R.id.layout_home_body_04_my_bill);
        MineBillActivity bill = ShopSteps.follow(MineBillActivity.class);
        // The total line is 支出 followed by the sum, here the single 150.00 payment.
        JobTestSupport.waitFor("the bill", () -> "支出￥150.00".equals(ShopSteps.text(bill, R.id.text_bill_count)));
        RecyclerView list = bill.findViewById(R.id.recycler_view_mine_bill);
        assertEquals(1, ShopSteps.count(list));
        // Both the method-and-service label and the negative amount must be found in the list's
        // one row.
        ShopSteps.row(list, "支付宝支付-上门助浴");
        ShopSteps.row(list, "-150.00");

        // The wheels are set relative to the current year, so the test does not depend on the date
        // it runs.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ShopSteps.tap(bill, R.id.text_time_frame);
        // Moving only the end year back by one puts the end before the start; the dialog refuses
        // this with a toast and stays open, so the test dismisses it.
        turn(ShopSteps.dialog().findViewById(R.id.number_picker_end_year), year - 1);
        ShopSteps.tap(ShopSteps.dialog(), R.id.text_confirm);
        assertEquals("结束日期不能早于开始日期", JobTestSupport.latestToast());
        ShopSteps.dialog().dismiss();

        ShopSteps.tap(bill, R.id.text_time_frame);
        // Start year one back and end month and day set to 1 give an earlier frame that no longer
        // holds the payment, so the total reads 0.00 and the frame label starts with last year.
        turn(ShopSteps.dialog().findViewById(R.id.number_picker_start_year), year - 1);
        turn(ShopSteps.dialog().findViewById(R.id.number_picker_end_month), 1);
        turn(ShopSteps.dialog().findViewById(R.id.number_picker_end_day), 1);
        ShopSteps.tap(ShopSteps.dialog(), R.id.text_confirm);
        JobTestSupport.waitFor("the earlier time frame", () -> "支出￥0.00".equals(ShopSteps.text(bill, R.id.text_bill_count)));
        assertTrue(ShopSteps.text(bill, R.id.text_time_frame).startsWith((year - 1) + "."));

        // Day 31, then a shorter month: the wheel lowers the day, and so does the date.
        ShopSteps.tap(bill, R.id.text_time_frame);
        // Each row holds one side's month wheel, day wheel and date label, start then end.
        int[][] sides = {{R.id.number_picker_start_month, R.id.number_picker_start_day, R.id.text_date_start},
                {R.id.number_picker_end_month, R.id.number_picker_end_day, R.id.text_date_end}};
        for (int[] side : sides) {
            turn(ShopSteps.dialog().findViewById(side[0]), 1);
            turn(ShopSteps.dialog().findViewById(side[1]), 31);
            turn(ShopSteps.dialog().findViewById(side[0]), 4);
            // For example, January 31 followed by April must read as April 30 in the date label.
            assertTrue(ShopSteps.text(ShopSteps.dialog(), side[2]).endsWith(".04.30"));
        }
    }

    /** Turns the date wheel to the value, as a swipe does (the wheel tells its listener). */
    private static void turn(View wheel, int value) throws Exception {
        // Reflection reaches NumberPicker's private setValueInternal, whose second argument true
        // makes the wheel tell its value-change listener, so the dialog reacts as it would to a
        // user's swipe.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
        // settle lets the listener update the other wheels and the date labels before the test
        // reads them.
        JobTestSupport.settle();
    }
}
