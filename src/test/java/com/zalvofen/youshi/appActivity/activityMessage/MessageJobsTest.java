package com.zalvofen.youshi.appActivity.activityMessage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job G7: the message centre, its type tabs with unread counts, the notice, details and read marks. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class MessageJobsTest {

    private static State state() throws Exception {
        return JobTestSupport.server().state();
    }

    /** A message the server made for the account (alarms, devices and orders make them). */
    static Map<String, Object> message(String phone, int type, String title, String body, String at) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("type", type);
        row.put("title", title);
        row.put("message", body);
        row.put("state", 1);
        row.put("created_at", at);
        return state().insert("messages", row);
    }

    /** Each row of the list as its adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The texts of the view with this id in each row of the list. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(row.<TextView>findViewById(id).getText().toString());
        }
        return texts;
    }

    private static void clickRow(RecyclerView list, int id, String text, int clickId) {
        rows(list).get(column(list, id).indexOf(text)).findViewById(clickId).performClick();
        JobTestSupport.settle();
    }

    @Test
    public void g7ListsMessagesByTypeAndMarksThemRead() throws Exception {
        String phone = "13900010301";
        JobTestSupport.login(phone);
        Map<String, Object> fall = message(phone, 1, "跌倒告警", "卧室雷达检测到跌倒", "2024-05-02 08:10:00");
        Map<String, Object> sos = message(phone, 1, "SOS求助", "手表发出SOS求助", "2024-05-03 09:00:00");
        message(phone, 2, "心率异常", "心率 128 次/分", "2024-05-01 20:00:00");
        Map<String, Object> order = message(phone, 3, "订单已完成", "上门助浴服务已完成", "2024-04-30 10:00:00");
        order.put("state", 2);
        message(phone, 5, "系统维护通知", "5月10日凌晨维护", "2024-05-04 12:00:00");

        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        TextView badge = home.findViewById(R.id.text_home_public_message_count);
        JobTestSupport.waitFor("the unread badge", () -> "3".contentEquals(badge.getText()));
        home.findViewById(R.id.layout_home_public_message).performClick();
        Intent started = JobTestSupport.nextStarted();
        assertEquals("", started.getStringExtra("auto_open"));

        MessageActivity centre = JobTestSupport.start(MessageActivity.class, started);
        RecyclerView list = centre.findViewById(R.id.recycler_view_message);
        RecyclerView tabs = centre.findViewById(R.id.recycler_view_message_type);
        JobTestSupport.waitFor("the list", () -> column(list, R.id.text_message_title).size() == 4);
        assertEquals(List.of("SOS求助", "跌倒告警", "心率异常", "订单已完成"), column(list, R.id.text_message_title));
        assertEquals(List.of("告警(2)", "健康(1)", "服务", "系统"), column(tabs, R.id.text_name));
        JobTestSupport.waitFor("the notice", () -> "系统维护通知".contentEquals(centre.<TextView>findViewById(R.id.text_message_notice).getText()));

        // an unread message: read on the server, one less on its tab, then its details
        clickRow(list, R.id.text_message_title, "跌倒告警", R.id.layout_body);
        JobTestSupport.waitFor("read", () -> Integer.valueOf(2).equals(fall.get("state")));
        assertEquals("告警(1)", column(tabs, R.id.text_name).get(0));
        MessageDetailsActivity details = JobTestSupport.start(MessageDetailsActivity.class, JobTestSupport.nextStarted());
        assertEquals("卧室雷达检测到跌倒", details.<TextView>findViewById(R.id.text_message_body).getText().toString());
        assertEquals("2024-05-02 08:10:00", details.<TextView>findViewById(R.id.text_message_date).getText().toString());

        // one type, then all of it read
        clickRow(tabs, R.id.text_name, "告警(1)", R.id.layout_background);
        JobTestSupport.waitFor("the alarms", () -> column(list, R.id.text_message_title).equals(List.of("SOS求助", "跌倒告警")));
        centre.findViewById(R.id.messageMarkAsReadClick).performClick();
        JobTestSupport.waitFor("all alarms read", () -> Integer.valueOf(2).equals(sos.get("state"))
                && column(tabs, R.id.text_name).get(0).equals("告警"));
        assertEquals("健康(1)", column(tabs, R.id.text_name).get(1));
    }

    @Test
    public void g7FromTheFallAlarmHistoryOpensTheAlarms() throws Exception {
        String phone = "13900010302";
        JobTestSupport.login(phone);
        message(phone, 1, "跌倒告警", "客厅雷达检测到跌倒", "2024-05-02 08:10:00");
        message(phone, 4, "版本更新", "新版本已发布", "2024-05-03 08:10:00");
        // FallAlarmActivity "历史" opens the centre on the alarms
        MessageActivity centre = JobTestSupport.start(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("auto_open", "告警"));
        RecyclerView list = centre.findViewById(R.id.recycler_view_message);
        JobTestSupport.waitFor("the alarms only", () -> column(list, R.id.text_message_title).equals(List.of("跌倒告警")));
        assertEquals("系统(1)", column(centre.findViewById(R.id.recycler_view_message_type), R.id.text_name).get(3));
        assertEquals(View.GONE, centre.findViewById(R.id.layout_message_notice).getVisibility());
    }
}
