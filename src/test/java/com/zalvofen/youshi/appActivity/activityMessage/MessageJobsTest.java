package com.zalvofen.youshi.appActivity.activityMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.Payments;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest;
import com.zalvofen.youshi.appActivity.activityService.ShopSteps;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message centre, its type tabs with unread counts, the notice, details and read marks; the messages
 * are the server's, made from the cared person's devices and the account's orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class MessageJobsTest {

    /** A cared person of the account with the watch and the fall radar whose alarms are in devicedata. */
    private static Map<String, Object> caredWithDevices(String phone, boolean watch) throws Exception {
        Map<String, Object> member = ShopSteps.careFor(phone);
        String id = String.valueOf(member.get("id"));
        if (watch) {
            MeasureJobsTest.device(phone, id, MeasureJobsTest.WATCH, 7, "智能手表");
        }
        MeasureJobsTest.device(phone, id, "A4C1380A0101", 1643182334, "毫米波雷达");
        return member;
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
    public void listsMessagesByTypeAndMarksThemRead() throws Exception {
        String phone = "13900010301";
        Map<String, Object> member = caredWithDevices(phone, true);
        ShopSteps.address(member, ShopSteps.CHAOYANG, "建国路1号", true);
        String number = ShopSteps.bookOrder("rehab1h").getStringExtra("order_number");

        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        TextView badge = home.findViewById(R.id.text_home_public_message_count);
        JobTestSupport.waitFor("the unread badge", () -> badge.getText().length() > 0);
        home.findViewById(R.id.layout_home_public_message).performClick();
        Intent started = JobTestSupport.nextStarted();
        assertEquals("", started.getStringExtra("auto_open"));

        // the watch's SOS presses (4) and alarms (3) and the radar's fall; its abnormal readings; the booking
        MessageActivity centre = JobTestSupport.start(MessageActivity.class, started);
        RecyclerView list = centre.findViewById(R.id.recycler_view_message);
        RecyclerView tabs = centre.findViewById(R.id.recycler_view_message_type);
        JobTestSupport.waitFor("the list", () -> column(list, R.id.text_message_title).contains("订单已提交"));
        List<String> names = column(tabs, R.id.text_name);
        assertEquals(List.of("告警(8)", "服务(1)", "系统(1)"), List.of(names.get(0), names.get(2), names.get(3)));
        assertTrue(names.get(1).startsWith("健康("));
        assertTrue(column(list, R.id.text_message_title).containsAll(List.of("跌倒告警", "SOS求助", "低电量告警", "越界告警", "心率异常", "血压异常")));
        JobTestSupport.waitFor("the notice", () -> "系统维护通知".contentEquals(centre.<TextView>findViewById(R.id.text_message_notice).getText()));

        // an unread message: read on the server, one less on its tab, then its details
        clickRow(list, R.id.text_message_title, "跌倒告警", R.id.layout_body);
        JobTestSupport.waitFor("read", () -> "告警(7)".equals(column(tabs, R.id.text_name).get(0)));
        MessageDetailsActivity details = JobTestSupport.start(MessageDetailsActivity.class, JobTestSupport.nextStarted());
        assertEquals("王秀英跌倒了", details.<TextView>findViewById(R.id.text_message_body).getText().toString());
        assertEquals(LocalDate.now().minusDays(1) + " 15:32:00", details.<TextView>findViewById(R.id.text_message_date).getText().toString());

        // one type, then all of it read
        clickRow(tabs, R.id.text_name, "告警(7)", R.id.layout_background);
        JobTestSupport.waitFor("the alarms", () -> column(list, R.id.text_message_title).size() == 8
                && !column(list, R.id.text_message_title).contains("订单已提交"));
        centre.findViewById(R.id.messageMarkAsReadClick).performClick();
        JobTestSupport.waitFor("all alarms read", () -> column(tabs, R.id.text_name).get(0).equals("告警"));

        // the order paid: its payment and the worker the store sent
        assertTrue(Payments.markPaid(JobTestSupport.server().state(), number));
        clickRow(tabs, R.id.text_name, "服务(1)", R.id.layout_background);
        JobTestSupport.waitFor("the order's messages", () -> column(list, R.id.text_message_title)
                .equals(List.of("服务人员已派出", "订单已支付", "订单已提交")));
        assertEquals("服务(3)", column(tabs, R.id.text_name).get(2));
    }

    @Test
    public void fromTheFallAlarmHistoryOpensTheAlarms() throws Exception {
        String phone = "13900010302";
        caredWithDevices(phone, false);
        // FallAlarmActivity "历史" opens the centre on the alarms
        MessageActivity centre = JobTestSupport.start(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("auto_open", "告警"));
        RecyclerView list = centre.findViewById(R.id.recycler_view_message);
        JobTestSupport.waitFor("the alarms only", () -> column(list, R.id.text_message_title).equals(List.of("跌倒告警")));
        assertEquals("系统(1)", column(centre.findViewById(R.id.recycler_view_message_type), R.id.text_name).get(3));
    }
}
