/*
 * Checks that HomePage01Util.processingBannerList turns the array at data.data of a banner reply
 * into BannerDataBean items in the same order, with img_url as imageUrl and url as title.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvofen.youshi.appActivity.activityHome.page01.banner.BannerDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomePage01UtilTest {

    @Test
    public void bannerItemsKeepOrderWithImageAndLink() {
        // The second entry's url is JSON null, which must come out as a null title rather than as
        // a string.
        JsonObject reply = JsonParser.parseString("{\"code\":\"1001\",\"message\":\"ok\",\"data\":{\"data\":["
                + "{\"img_url\":\"http://127.0.0.1/a.png\",\"url\":\"http://127.0.0.1/a\"},"
                + "{\"img_url\":\"http://127.0.0.1/b.png\",\"url\":null}]}}").getAsJsonObject();

        List<BannerDataBean> list = HomePage01Util.processingBannerList(reply);

        assertEquals(2, list.size());
        assertEquals("http://127.0.0.1/a.png", list.get(0).imageUrl);
        assertEquals("http://127.0.0.1/a", list.get(0).title);
        assertEquals("http://127.0.0.1/b.png", list.get(1).imageUrl);
        assertNull(list.get(1).title);
    }

    @Test
    public void emptyListGivesNoItems() {
        // An empty array must give an empty list, not null, since size() is called straight on the
        // result.
        JsonObject reply = JsonParser.parseString("{\"code\":\"1001\",\"message\":\"ok\",\"data\":{\"data\":[]}}").getAsJsonObject();
        assertEquals(0, HomePage01Util.processingBannerList(reply).size());
    }
}
