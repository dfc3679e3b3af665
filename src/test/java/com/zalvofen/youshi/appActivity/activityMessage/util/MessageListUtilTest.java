/*
 * Checks MessageListUtil's paging and read marks through a RecyclerView found by its id in a bare
 * activity. The util is wired once in setUp with a callback that records clicked beans. Replies
 * are fed to processingMessageList, and rows are then bound and clicked by hand to read back the
 * bean at a position.
 */
package com.zalvofen.youshi.appActivity.activityMessage.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMessage.entity.MessageListObject;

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
public class MessageListUtilTest {

    /**
     * Every bean passed to the click callback, in click order; click() returns the newest one.
     */
    private final List<MessageListObject.DataBeanX.AppMessageListBean.DataBean> clicked = new ArrayList<>();
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        recyclerView = new RecyclerView(activity);
        // The id must match the one the util looks up, or initRecyclerView has no list to attach
        // its adapter to.
        recyclerView.setId(R.id.recycler_view_message);
        root.addView(recyclerView);
        activity.setContentView(root);
        MessageListUtil.initRecyclerView(activity, clicked::add);
    }

    /**
     * Builds a reply with code "1001" for one page. Each id becomes a text message of type 2 and
     * state 1 titled "t" plus the id; for example, page(2, 3) holds a single message with id 3 on
     * page 2.
     */
    private static JsonObject page(int current_page, int... ids) {
        StringBuilder data = new StringBuilder();
        for (int id : ids) {
            if (data.length() > 0) data.append(',');
            data.append("{\"id\":").append(id).append(",\"title\":\"t").append(id)
                    .append("\",\"message\":\"m\",\"type\":2,\"state\":1,\"show_type\":\"text\",\"created_at\":\"2022-09-21 08:00:00\"}");
        }
        return JsonParser.parseString("{\"code\":\"1001\",\"message\":\"ok\",\"data\":{\"app_message_list\":{\"current_page\":"
                + current_page + ",\"data\":[" + data + "]},\"message_type_list\":[]}}").getAsJsonObject();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private MessageListObject.DataBeanX.AppMessageListBean.DataBean click(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.layout_body).performClick();
        return clicked.get(clicked.size() - 1);
    }

    @Test
    public void firstPageReplacesAndLaterPagesAppend() {
        // Page 1 holds ids 1 and 2, and page 2 appends id 3. That gives 3 rows, with id 3 at
        // position 2.
        MessageListUtil.processingMessageList(page(1, 1, 2));
        MessageListUtil.processingMessageList(page(2, 3));
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        assertEquals(3, click(2).getId());

        // A new page 1 drops the earlier rows instead of adding to them, leaving only id 4.
        MessageListUtil.processingMessageList(page(1, 4));
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals(4, click(0).getId());
    }

    @Test
    public void markAsReadChangesOnlyTheGivenMessageThenAll() {
        MessageListUtil.processingMessageList(page(1, 1, 2));
        // The argument is the message id: id 2 sits at position 1, while id 1 keeps state 1, which
        // equals STATE_UNREAD.
        MessageListUtil.setSingleMessageMarkAsRead(2);
        assertEquals(MessageListUtil.STATE_UNREAD, click(0).getState());
        assertEquals(MessageListUtil.STATE_READ, click(1).getState());

        // Marking all as read also changes the row that was left unread above.
        MessageListUtil.setMessageAllMarkAsRead();
        assertEquals(MessageListUtil.STATE_READ, click(0).getState());
    }
}
