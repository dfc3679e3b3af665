package com.zalvofen.youshi.appActivity.activityWallet;

import static com.zalvofen.youshi.appActivity.activityService.ShopSteps.CHAOYANG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.Payments;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceBookConfirmActivity;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceOrderDetailsActivity;
import com.zalvofen.youshi.appActivity.activityService.ShopSteps;
import com.zalvofen.youshi.appActivity.activityVip.VipDetailsActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * From the home page's more functions: the VIP card (bought only once its payment is
 * notified paid; a card beyond the days limit is refused), the wallet with its spending and top-up
 * records, and a top-up (checked amount; counted once paid), with the WeChat result routed back.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletVipJobsTest {

    /** Opens one of the more-functions entries from home tab 1; returns how the app starts it. */
    private static Intent moreFunction(int entry, Class<?> screen) {
        // Taps the home page's more-functions entry, then the chosen entry in the dialog it opens,
        // and returns the intent the app started for that screen instead of launching it.
        HomeActivity home = ShopSteps.home();
        ShopSteps.tap(home, R.id.layout_home_01_more_functions);
        ShopSteps.tap(ShopSteps.dialog(), entry);
        return ShopSteps.started(screen);
    }

    private static List<Map<String, Object>> rows(String table, Object memberId) {
        return ShopSteps.state().where(table, "member_id", memberId);
    }

    @Test
    public void vipCardIsBoughtOnlyWhenItsPaymentIsPaid() throws Exception {
        Map<String, Object> member = ShopSteps.careFor("13900055001");
        Intent intent = moreFunction(R.id.layout_more_functions_vip, VipDetailsActivity.class);
        // Built with a controller so the payment answer can later be delivered through newIntent,
        // as a single-task screen would receive it.
        ActivityController<VipDetailsActivity> vip = Robolectric.buildActivity(VipDetailsActivity.class, intent).setup();
        // The card's price arrives from the server, so the test waits for it before checking the
        // other fields.
        JobTestSupport.waitFor("the card", () -> "198.00".equals(ShopSteps.text(vip.get(), R.id.text_vip_details_card_top_price)));
        assertEquals("开通VIP会员，尊享专属特权！", ShopSteps.text(vip.get(), R.id.text_vip_details_card_info));
        assertEquals("王秀英", ShopSteps.text(vip.get(), R.id.text_vip_details_name));

        ShopSteps.tap(vip.get(), R.id.layout_wx);
        ShopSteps.tap(vip.get(), R.id.layout_vip_details_pay);
        // Tapping pay creates exactly one VIP order. Its number is kept so that this same order
        // can be marked paid.
        JobTestSupport.waitFor("the VIP order", () -> rows("vip_orders", member.get("id")).size() == 1);
        String number = String.valueOf(rows("vip_orders", member.get("id")).get(0).get("order_number"));
        // Placing the order alone does not make the member a VIP.
        assertEquals(null, member.get("is_vip"));

        // the screens that WeChat's answer is routed to are single-task: the answer reaches the waiting one as a new intent
        for (Class<?> screen : new Class<?>[] {VipDetailsActivity.class, WalletChargeActivity.class, HomeActivity.class,
                ServiceOrderDetailsActivity.class, ServiceBookConfirmActivity.class}) {
            // The class name is the assertion message, so a failure names the screen that is not
            // single-task.
            assertEquals(screen.getName(), ActivityInfo.LAUNCH_SINGLE_TASK, vip.get().getPackageManager()
                    .getActivityInfo(new ComponentName(vip.get(), screen), 0).launchMode);
        }
        // An answer of -2 must end in the payment-cancelled toast and buy nothing.
        vip.newIntent(ShopSteps.wechatAnswers(-2, VipDetailsActivity.class));
        assertEquals("微信支付取消", JobTestSupport.latestToast());

        // This returns true only once the stored order has been found and marked paid, and that
        // must happen before the success answer arrives.
        assertTrue(Payments.markPaid(ShopSteps.state(), number));
        vip.newIntent(ShopSteps.wechatAnswers(0, VipDetailsActivity.class));
        // Moves the main looper's clock 1.5 s on, so work the screen posts with a delay after the
        // answer can run before the test waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        JobTestSupport.waitFor("the bought card", () -> "立即续费".equals(ShopSteps.text(vip.get(), R.id.text_vip_details_pay_now)));
        Dialog bought = ShopSteps.dialog();
        assertEquals("购买成功", ShopSteps.text(bought, R.id.text_title));
        assertTrue(ShopSteps.text(vip.get(), R.id.text_vip_details_card_info).endsWith("到期"));
        // After the paid answer, the stored member's is_vip becomes 2, having been null before.
        assertEquals(2, member.get("is_vip"));
    }

    @Test
    public void aCardBeyondTheDaysLimitIsRefused() throws Exception {
        Map<String, Object> member = ShopSteps.careFor("13900055002");
        member.put("is_vip", 2);
        // Sets an expiry 400 days ahead in epoch seconds: now/1000 + 400 × 86400 = now/1000 +
        // 34,560,000.
        member.put("vip_have_expired_time", String.valueOf(System.currentTimeMillis() / 1000 + 400L * 86400));
        VipDetailsActivity vip = JobTestSupport.start(VipDetailsActivity.class,
                moreFunction(R.id.layout_more_functions_vip, VipDetailsActivity.class));
        // With the member already a VIP, the pay button shows the renew label.
        JobTestSupport.waitFor("the card", () -> "立即续费".equals(ShopSteps.text(vip, R.id.text_vip_details_pay_now)));
        ShopSteps.tap(vip, R.id.layout_vip_details_pay);
        Dialog limit = ShopSteps.dialog();
        assertEquals("您的会员有效期天数已达上限啦~", ShopSteps.text(limit, R.id.text_title));
        // The limit dialog reports the 400 days set above, so the remaining days are derived from
        // the stored expiry.
        assertTrue(ShopSteps.text(limit, R.id.text_content).contains("当前还剩400天"));
        // The refusal comes before any order is created.
        assertTrue(rows("vip_orders", member.get("id")).isEmpty());
    }

    @Test
    public void walletListsTheMembersPaidSpending() throws Exception {
        Map<String, Object> member = ShopSteps.careFor("13900055003");
        ShopSteps.address(member, CHAOYANG, "建国路1号", true);
        // A paid booking gives the member one spending record for the wallet to list.
        Payments.markPaid(ShopSteps.state(), ShopSteps.bookOrder("clean4h").getStringExtra("order_number"));
        WalletActivity wallet = JobTestSupport.start(WalletActivity.class,
                moreFunction(R.id.layout_more_functions_wallet, WalletActivity.class));
        RecyclerView list = wallet.findViewById(R.id.recycler_view_wallet);
        JobTestSupport.waitFor("the spending", () -> ShopSteps.shows(list, "深度保洁4小时"));
        ShopSteps.row(list, "-220.00");
        // The balance stays 0.00 even though a spend is listed.
        assertEquals("0.00", ShopSteps.text(wallet, R.id.text_wallet_balance));
        assertEquals("王秀英", ShopSteps.text(wallet, R.id.text_wallet_name));

        // The top-up records tab shows its empty-state view, because this member has never topped
        // up.
        ShopSteps.tapText(wallet.getWindow().getDecorView(), "充值记录");
        JobTestSupport.waitFor("no top-ups", () ->
                wallet.findViewById(R.id.activity_wallet_slice_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void topUpIsCheckedAndCountsOncePaid() throws Exception {
        Map<String, Object> member = ShopSteps.careFor("13900055004");
        // Kept as a controller so it can be paused and resumed, which is how the balance is
        // re-read later.
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class,
                moreFunction(R.id.layout_more_functions_wallet, WalletActivity.class)).setup();
        JobTestSupport.waitFor("the balance", () -> "0.00".equals(ShopSteps.text(wallet.get(), R.id.text_wallet_balance)));
        JobTestSupport.click(wallet.get(), "充值");
        ActivityController<WalletChargeActivity> charge = Robolectric.buildActivity(WalletChargeActivity.class,
                ShopSteps.started(WalletChargeActivity.class)).setup();
        EditText amount = charge.get().findViewById(R.id.edit_wallet_charge_price);

        // Text that is not a plain number is refused with the range toast (0.01 to 5000), and no
        // charge row is created.
        amount.setText("5万");
        JobTestSupport.click(charge.get(), "立即充值");
        JobTestSupport.waitFor("the amount's check", () -> "请输入正确的充值金额（0.01-5000元）".equals(JobTestSupport.latestToast()));
        assertTrue(rows("charges", member.get("id")).isEmpty());

        // 50 lies within the accepted range. After the payment option is tapped, one charge order
        // is stored.
        amount.setText("50");
        ShopSteps.tap(charge.get(), R.id.layout_wx);
        JobTestSupport.click(charge.get(), "立即充值");
        JobTestSupport.waitFor("the top-up order", () -> rows("charges", member.get("id")).size() == 1);
        // A reload before payment still shows 0.00, because an unpaid top-up is not counted.
        wallet.pause().resume();
        JobTestSupport.settle();
        assertEquals("0.00", ShopSteps.text(wallet.get(), R.id.text_wallet_balance));

        // Marks the member's only charge order paid, and only then sends the success answer to the
        // charge screen.
        assertTrue(Payments.markPaid(ShopSteps.state(), String.valueOf(rows("charges", member.get("id")).get(0).get("order_number"))));
        charge.newIntent(ShopSteps.wechatAnswers(0, WalletChargeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The dialog may not be built yet, so the test waits until its content view exists.
        JobTestSupport.waitFor("the success dialog", () -> ShopSteps.dialog().findViewById(R.id.text_content) != null);
        assertEquals("充值成功", ShopSteps.text(ShopSteps.dialog(), R.id.text_title));
        // Confirming the success dialog finishes the charge screen.
        ShopSteps.tap(ShopSteps.dialog(), R.id.text_confirm);
        assertTrue(charge.get().isFinishing());

        // Only after this resume does the paid 50 show as the new balance, 50.00.
        wallet.pause().resume();
        JobTestSupport.waitFor("the new balance", () -> "50.00".equals(ShopSteps.text(wallet.get(), R.id.text_wallet_balance)));
        ShopSteps.tapText(wallet.get().getWindow().getDecorView(), "充值记录");
        RecyclerView list = wallet.get().findViewById(R.id.recycler_view_wallet);
        // The records tab now lists the top-up as +50.00, and its row carries the wallet top-up
        // label.
        JobTestSupport.waitFor("the top-up record", () -> ShopSteps.shows(list, "+50.00"));
        ShopSteps.row(list, "钱包充值");
    }
}
