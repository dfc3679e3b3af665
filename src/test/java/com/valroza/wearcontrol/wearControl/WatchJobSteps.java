package com.valroza.wearcontrol.wearControl;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.standin.State;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whUtil.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * Steps the watch app's (wearControl) job tests share, beside JobTestSupport: its own stored login (the
 * watch app keeps the login reply whole, with the account fields beside code and message), the watches an
 * account follows and their personal records as the server holds them, the device bean the home list
 * hands to the device screens, and a click on the view that a layout joins to an onClick method.
 * Accounts use the prefix 1390006.
 */
public class WatchJobSteps {
    /**
     * Watches of stubs/server/devicedata/watches.json: 101 uploads today (online), 102 did yesterday (both
     * G03, the 4G video watch), 601 never (Z88).
     */
    public static final String ONLINE_WATCH = "865000000000101";
    public static final String OFFLINE_WATCH = "865000000000102";
    public static final String SILENT_WATCH = "865000000000601";
    /** A watch without video (Z88) that the tests follow with a record; 601, 602, 603 start without one. */
    public static final String PLAIN_WATCH = "865000000000604";
    public static final String PREFIX = "1390006";

    /** Creates and logs in the account and stores the login as the watch app does; returns the token. */
    public static String login(String phone) throws Exception {
        String token = JobTestSupport.login(phone);
        State.Account account = JobTestSupport.server().state().account(phone);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("phone", phone);
        data.addProperty("realname", account.realname);
        data.addProperty("sex", account.sex);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1001");
        reply.addProperty("message", "登录成功");
        reply.add("data", data);
        reply.addProperty("khone_id", phone);
        reply.addProperty("khxm", account.realname);
        reply.addProperty("csn", "");
        for (String key : data.keySet()) {
            reply.add(key, data.get(key));
        }
        SharedPreferencesUtil.writeLoginSuccessReturnInfo(RuntimeEnvironment.getApplication(), reply.toString());
        SharedPreferencesUtil.writeServiceAgreementIsAgree(RuntimeEnvironment.getApplication(), true);
        return token;
    }

    /** The watch's personal record, as the record screen submits it (once per watch). */
    public static Map<String, Object> record(String code) throws Exception {
        State state = JobTestSupport.server().state();
        synchronized (state) {
            List<Map<String, Object>> rows = state.where("watch_records", "e_code", code);
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("e_code", code);
            row.put("realname", "王秀英");
            row.put("sex", "女");
            row.put("birth", "1948-03-12");
            row.put("idcard_num", "110101194803120028");
            row.put("mobile", "13900060999");
            row.put("province_code", "110000000000");
            row.put("city_code", "110100000000");
            row.put("county_code", "110101000000");
            row.put("community_code", "110101001000");
            row.put("coo_id", "110101001001");
            row.put("emergency_name", "王建国");
            row.put("emergency_phone", "13900060998");
            row.put("domicile", "北京市-市辖区-东城区-东华门街道-多福巷社区");
            row.put("reside", "北京市东城区多福巷12号");
            return state.insert("watch_records", row);
        }
    }

    /** The account follows the watch under this nickname (the row binding_binding makes); returns the row. */
    public static Map<String, Object> follow(String phone, String code, String nickname) throws Exception {
        record(code);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("member_id", "");
        row.put("account", phone);
        row.put("key", code);
        row.put("imsi", "4600012345" + code.substring(10));
        row.put("mobile", "147000" + code.substring(10));
        boolean video = code.equals(ONLINE_WATCH) || code.equals(OFFLINE_WATCH);
        row.put("type_number", video ? 10 : 7);
        row.put("type_name", video ? "4G手表" : "智能手表");
        row.put("name", nickname);
        row.put("mem_nickname", "母亲");
        row.put("watch_type", video ? "G03" : "Z88");
        row.put("headimgurl", "");
        row.put("in_common_use", -1);
        row.put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return JobTestSupport.server().state().insert("devices", row);
    }

    /** The account's watch as the home list hands it to the device screens (extra "dataBean"). */
    public static DeviceObject.DataBean dataBean(String token, String code) throws Exception {
        JsonObject reply = post("/api/get_all_follow", "token", token);
        DeviceObject list = new Gson().fromJson(reply, DeviceObject.class);
        for (DeviceObject.DataBean bean : list.getData()) {
            if (bean.getCode().equals(code)) {
                return bean;
            }
        }
        throw new AssertionError("the account does not follow " + code);
    }

    /** A form POST to the stand-in server, as the app sends them; returns the reply. */
    public static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(JobTestSupport.server().baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Clicks the shown view that the layout joins to the activity's method (android:onClick), then lets the looper run. */
    public static void clickOn(Activity activity, String method) {
        View view = declaring(activity.getWindow().getDecorView(), method);
        assertNotNull("no shown view calls " + method, view);
        view.performClick();
        JobTestSupport.settle();
    }

    /** Clicks the shown view under root whose text is text (e.g. in a dialog), then lets the looper run. */
    public static void clickText(View root, String text) {
        View view = showing(root, text);
        assertNotNull("no shown view shows \"" + text + "\"", view);
        view.performClick();
        JobTestSupport.settle();
    }

    private static View showing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View declaring(View view, String method) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (method.equals(declaredOnClick(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = declaring(((ViewGroup) view).getChildAt(i), method);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The method name of a layout's android:onClick on this view, or null. */
    private static String declaredOnClick(View view) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            Object listener = listenerField.get(info);
            if (listener == null) {
                return null;
            }
            for (Field field : listener.getClass().getDeclaredFields()) {
                if (field.getName().equals("mMethodName")) {
                    field.setAccessible(true);
                    return (String) field.get(listener);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Forgets the app's last tap time (ButtonUtils, static across the tests of one JVM, where every test's
     * clock starts again): the next guarded tap counts as a first one.
     */
    public static void forgetTaps() throws Exception {
        Field last = com.zalvofen.youshi.whUtil.ButtonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Ends what the tests' accounts follow, so the shared server's watches are free again. */
    public static void unfollowAll() throws Exception {
        State state = JobTestSupport.server().state();
        synchronized (state) {
            List<Object> ids = new ArrayList<>();
            for (String code : new String[]{ONLINE_WATCH, OFFLINE_WATCH, SILENT_WATCH, PLAIN_WATCH}) {
                for (Map<String, Object> row : state.where("devices", "key", code)) {
                    if (String.valueOf(row.get("account")).startsWith(PREFIX)) {
                        ids.add(row.get("id"));
                    }
                }
            }
            for (Object id : ids) {
                state.delete("devices", id);
            }
        }
    }
}
