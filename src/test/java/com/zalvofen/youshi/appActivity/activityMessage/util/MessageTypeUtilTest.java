/*
 * Checks MessageTypeUtil's type tabs: a name with its unread count in brackets, counts that drop
 * by one down to zero, opening a tab by name, and a second tap on the selected tab returning to
 * all types. setUp wires the util to a RecyclerView found by id, records each click as
 * "position|name|type|selected", and loads two types. System is type 1 at position 0 with 0
 * unread, and alarm is type 2 at position 1 with 2 unread.
 */
package com.zalvofen.youshi.appActivity.activityMessage.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valroza.wearcontrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageTypeUtilTest {

    /**
     * Each tab click is recorded as position, name, type and selection joined by "|" so a test can
     * compare one string.
     */
    private final List<String> clicks = new ArrayList<>();
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setId(R.id.recycler_view_message_type);
        root.addView(recyclerView);
        activity.setContentView(root);
        MessageTypeUtil.initRecyclerView(activity, (position, name, type, is_select) ->
                clicks.add(position + "|" + name + "|" + type + "|" + is_select));
        JsonObject reply = JsonParser.parseString("{\"code\":\"1001\",\"message\":\"ok\",\"data\":{"
                + "\"app_message_list\":{\"current_page\":1,\"data\":[]},\"message_type_list\":["
                + "{\"type\":1,\"name\":\"系统\",\"unread\":0},{\"type\":2,\"name\":\"告警\",\"unread\":2}]}}").getAsJsonObject();
        MessageTypeUtil.processingMessageType(reply);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private String shownName(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.text_name)).getText().toString();
    }

    @Test
    public void tagShowsNameWithUnreadCount() {
        // A count of 0 shows the bare name; any other count is appended in brackets.
        assertEquals("告警", MessageTypeUtil.getShowName("告警", 0));
        assertEquals("告警(3)", MessageTypeUtil.getShowName("告警", 3));
        assertEquals("系统", shownName(0));
        assertEquals("告警(2)", shownName(1));
    }

    @Test
    public void unreadGoesDownByOneAndStopsAtZero() {
        // The argument is the type (2), not the position (1): 2 unread becomes 1.
        MessageTypeUtil.unreadSubtract1(2);
        assertEquals("告警(1)", shownName(1));
        MessageTypeUtil.unreadSubtract1(2);
        // After the count reaches 0, a third call leaves it there, so the tab shows the bare name
        // and never a negative count.
        MessageTypeUtil.unreadSubtract1(2);
        assertEquals("告警", shownName(1));
    }

    @Test
    public void autoOpenSelectsTheNamedTypeOnce() {
        // Only the first call adds a click. The repeat for the same name, an unknown name and null
        // each add nothing.
        MessageTypeUtil.autoOpen("告警");
        MessageTypeUtil.autoOpen("告警");
        MessageTypeUtil.autoOpen("没有这个类型");
        MessageTypeUtil.autoOpen(null);
        assertEquals(1, clicks.size());
        // The opened tab is reported with its position 1, its type 2 and selected set to true.
        assertEquals("1|告警|2|true", clicks.get(0));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void tappingTheSelectedTypeAgainGoesBackToAllTypes() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
        adapter.bindViewHolder(holder, 1);
        // The first tap selects alarm (type 2); the second tap on the same bound holder deselects
        // it and reports ALL_TYPE instead of 2.
        holder.itemView.findViewById(R.id.layout_background).performClick();
        holder.itemView.findViewById(R.id.layout_background).performClick();
        assertEquals("1|告警|2|true", clicks.get(0));
        assertEquals("1|告警|" + MessageTypeUtil.ALL_TYPE + "|false", clicks.get(1));
    }
}
