package com.zalvofen.youshi.appActivity.activityService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.valroza.wearcontrol.wxapi.WXPayEntryActivity;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the shop's job tests share (services, orders, addresses, follows, VIP and wallet): an account
 * with a cared person selected as the app keeps it, the person's service address, the home screen's
 * tabs, rows of lists, dialogs, screens opened for a result, and the WeChat app's answer to a payment.
 */
public final class ShopSteps {
    /** 北京市-市辖区-朝阳区, served by the Beijing stores of the catalogue. */
    public static final String[] CHAOYANG = {"110000000000", "110100000000", "110105000000", "北京市-市辖区-朝阳区"};
    /** 广东省-广州市-越秀区, served only by the Guangzhou store. */
    public static final String[] YUEXIU = {"440000000000", "440100000000", "440104000000", "广东省-广州市-越秀区"};

    private ShopSteps() {
    }

    /** The stand-in server's state. */
    public static State state() {
        try {
            return JobTestSupport.server().state();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the account in and gives it a cared person, selected as the home page selects it; returns the member row. */
    public static Map<String, Object> careFor(String phone) throws Exception {
        JobTestSupport.login(phone);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("realname", "王秀英");
        row.put("is_check", 1);
        Map<String, Object> member = state().insert("members", row);
        SharedPreferencesUtil.writeCurrentUserMemberId(RuntimeEnvironment.getApplication(), String.valueOf(member.get("id")));
        return member;
    }

    /** A service address of the member in the area (codes and name as the area select gives them). */
    public static Map<String, Object> address(Map<String, Object> member, String[] area, String street, boolean byDefault)
            throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", member.get("account"));
        row.put("member_id", member.get("id"));
        row.put("name", "王秀英");
        row.put("phone", "13900050000");
        row.put("province_code", area[0]);
        row.put("city_code", area[1]);
        row.put("county_code", area[2]);
        row.put("pcc_address", area[3]);
        row.put("address", street);
        row.put("status", byDefault ? 2 : 1);
        return state().insert("addresses", row);
    }

    /** The id (as the app sends it) of the catalogue's service with this key. */
    public static String service(String key) throws Exception {
        return String.valueOf(state().where("services", "key", key).get(0).get("id"));
    }

    /** The booking page of the catalogue's service, opened as the service lists open it. */
    public static ServiceBookActivity book(String key) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceBookActivity.class);
        intent.putExtra("smt_id", service(key));
        intent.putExtra("sm_id", "");
        ServiceBookActivity book = JobTestSupport.start(ServiceBookActivity.class, intent);
        JobTestSupport.waitFor("the booking page", () -> !text(book, R.id.text_optional_time).isEmpty());
        return book;
    }

    /** Books the service at its first free time on its booking page; returns how the app opens the order's confirm page. */
    public static Intent bookOrder(String key) throws Exception {
        JobTestSupport.click(book(key), "立即预约");
        return started(com.zalvofen.youshi.appActivity.activityOrder.ServiceBookConfirmActivity.class);
    }

    /** The server's row of the order with this number. */
    public static Map<String, Object> order(String number) {
        return state().where("orders", "order_number", number).get(0);
    }

    /** The app's home screen, as the launcher opens it for a stored login. */
    public static HomeActivity home() {
        return JobTestSupport.start(HomeActivity.class, null);
    }

    /** Taps the home screen's bottom tab (2 shop, 3 orders, 4 mine). */
    public static void tab(HomeActivity home, int tab) {
        int[] icons = {0, R.id.layout_home_icon_01, R.id.layout_home_icon_02, R.id.layout_home_icon_03, R.id.layout_home_icon_04};
        home.findViewById(icons[tab]).performClick();
        JobTestSupport.settle();
    }

    /** Taps the view with this id, then lets the main looper run. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        JobTestSupport.settle();
    }

    /** The screen the app started last, which must be of this class, started as the app asked. */
    public static <T extends Activity> T follow(Class<T> cls) {
        return JobTestSupport.start(cls, started(cls));
    }

    /** The intent of the screen the app started next (waiting for the server's reply), which must be of this class. */
    public static Intent started(Class<?> cls) {
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                && System.currentTimeMillis() < deadline) {
            JobTestSupport.settle();
        }
        Intent started = JobTestSupport.nextStarted();
        assertNotNull("nothing was started (last message: " + JobTestSupport.latestToast() + ")", started);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Runs the screen that the caller started for a result and hands its result back to the caller. */
    public static <T extends Activity> T answer(Activity caller, Class<T> cls, Runnable inside) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), started.getComponent().getClassName());
        assertEquals(started, JobTestSupport.nextStarted());
        T screen = JobTestSupport.start(cls, started);
        inside.run();
        JobTestSupport.waitFor(cls.getSimpleName() + " to finish", screen::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        JobTestSupport.settle();
        return screen;
    }

    /** What the WeChat app sends back after a payment, through the SDK's own channel; returns the screen WXPayEntryActivity opens. */
    public static Intent wechatAnswers(int errCode, Class<?> routedTo) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        WXPayEntryActivity entry = follow(WXPayEntryActivity.class);
        assertTrue(entry.isFinishing());
        Intent routed = started(routedTo);
        assertEquals(errCode, routed.getIntExtra("wx_code", 1004));
        return routed;
    }

    /** The list's row (item view) that shows this text, after laying the list out as a screen would. */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** Waits until the list's row that shows this text is there, and taps its view with this id. */
    public static void tapRow(RecyclerView list, String text, int id) {
        JobTestSupport.waitFor("a row showing " + text, () -> {
            try {
                row(list, text);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        View row = row(list, text);
        (row.getId() == id ? row : row.findViewById(id)).performClick();
        JobTestSupport.settle();
    }

    /** Taps the shown view with this text (or, inside it, the nearest view that takes clicks), then lets the main looper run. */
    public static void tapText(View root, String text) {
        View view = JobTestSupport.find(root, text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        JobTestSupport.settle();
    }


    /** How many rows the list holds. */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The dialog shown last (it must be showing). */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Taps the dialog's view with this id, then lets the main looper run. */
    public static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        JobTestSupport.settle();
    }

    /** The text the dialog's view with this id shows. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text the row's (or any view's) view with this id shows. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** True when the list has a row that shows this text. */
    public static boolean shows(RecyclerView list, String text) {
        try {
            row(list, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The text the screen's view with this id shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
