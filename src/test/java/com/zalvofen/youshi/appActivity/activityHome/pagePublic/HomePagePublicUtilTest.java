/*
 * Checks that HomePagePublicUtil.getUnreadCount adds up the unread field over the message types
 * that Gson reads into MessageListObject.
 */
package com.zalvofen.youshi.appActivity.activityHome.pagePublic;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zalvofen.youshi.appActivity.activityMessage.entity.MessageListObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomePagePublicUtilTest {

    @Test
    public void badgeCountIsTheSumOfUnreadOverTypes() {
        MessageListObject reply = new Gson().fromJson("{\"data\":{\"message_type_list\":["
                + "{\"type\":1,\"name\":\"系统\",\"unread\":3},{\"type\":2,\"name\":\"告警\",\"unread\":0},"
                + "{\"type\":3,\"name\":\"服务\",\"unread\":4}]}}", MessageListObject.class);
        // 3 + 0 + 4 = 7; a type with zero unread adds nothing.
        assertEquals(7, HomePagePublicUtil.getUnreadCount(reply.getData().getMessage_type_list()));
    }

    @Test
    public void noTypeListCountsZero() {
        // A null type list must count as 0 instead of throwing.
        assertEquals(0, HomePagePublicUtil.getUnreadCount(null));
    }
}
