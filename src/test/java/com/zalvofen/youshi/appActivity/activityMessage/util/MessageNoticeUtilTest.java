/*
 * Checks that MessageNoticeUtil hides the notice bar until a reply has a message, then shows that
 * message's title, and hides the bar again when a later reply's list is empty. setUp builds the
 * two views with the ids the util looks up before calling initView.
 */
package com.zalvofen.youshi.appActivity.activityMessage.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.valroza.wearcontrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageNoticeUtilTest {

    private LinearLayout notice;
    private TextView text;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        notice = new LinearLayout(activity);
        notice.setId(R.id.layout_message_notice);
        text = new TextView(activity);
        text.setId(R.id.text_message_notice);
        // The bar and its text are siblings here, so the visibility checks only concern the bar's
        // layout.
        root.addView(notice);
        root.addView(text);
        activity.setContentView(root);
        MessageNoticeUtil.initView(activity);
    }

    /**
     * Wraps the given JSON items in a page 1 reply with code "1001" and no type list.
     */
    private static String reply(String list) {
        return "{\"code\":\"1001\",\"message\":\"ok\",\"data\":{\"app_message_list\":{\"current_page\":1,\"data\":["
                + list + "]},\"message_type_list\":[]}}";
    }

    @Test
    public void latestNoticeIsShownAndAnEmptyListHidesTheBar() {
        // initView alone leaves the bar GONE before any reply has arrived.
        assertEquals(View.GONE, notice.getVisibility());

        MessageNoticeUtil.processingMessageNotice(JsonParser.parseString(reply(
                "{\"id\":9,\"title\":\"系统维护通知\",\"message\":\"m\",\"type\":5,\"state\":1,\"show_type\":\"text\",\"created_at\":\"c\"}"))
                .getAsJsonObject());
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("系统维护通知", text.getText().toString());

        // reply("") gives an empty data array, which hides the bar again instead of keeping the
        // previous title.
        MessageNoticeUtil.processingMessageNotice(JsonParser.parseString(reply("")).getAsJsonObject());
        assertEquals(View.GONE, notice.getVisibility());
    }
}
