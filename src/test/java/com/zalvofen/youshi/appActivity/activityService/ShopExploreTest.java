package com.zalvofen.youshi.appActivity.activityService;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.tencent.mm")
public class ShopExploreTest {
    @Test
    public void explore() throws Exception {
        JobTestSupport.login("13900059999");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", "13900059999");
        row.put("realname", "王秀英");
        row.put("is_check", 1);
        Map<String, Object> member = JobTestSupport.server().state().insert("members", row);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("account", "13900059999"); a.put("member_id", member.get("id")); a.put("name", "王秀英"); a.put("phone", "13900059998");
        a.put("province_code", "110000000000"); a.put("city_code", "110100000000"); a.put("county_code", "110105000000");
        a.put("pcc_address", "北京市-市辖区-朝阳区"); a.put("address", "建国路1号"); a.put("status", 1);
        JobTestSupport.server().state().insert("addresses", a);
        
        com.zalvofen.youshi.whUtil.SharedPreferencesUtil.writeCurrentUserMemberId(org.robolectric.RuntimeEnvironment.getApplication(), String.valueOf(member.get("id")));
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceBookActivity.class);
        in.putExtra("smt_id", "" + JobTestSupport.server().state().where("services", "key", "clean2h").get(0).get("id"));
        in.putExtra("sm_id", "");
        ServiceBookActivity book = JobTestSupport.start(ServiceBookActivity.class, in);
        System.out.println("BOOK TEXTS\n" + JobTestSupport.texts(book));
        book.findViewById(com.valroza.wearcontrol.R.id.text_reduce).performClick();
        book.bookClick(null);
        JobTestSupport.settle();
        Intent next = JobTestSupport.nextStarted();
        System.out.println("STARTED " + next + " " + next.getExtras());
        com.zalvofen.youshi.appActivity.activityOrder.ServiceBookConfirmActivity confirm = JobTestSupport.start(com.zalvofen.youshi.appActivity.activityOrder.ServiceBookConfirmActivity.class, next);
        System.out.println("CONFIRM TEXTS\n" + JobTestSupport.texts(confirm));
        confirm.payClick(null);
        for (int i = 0; i < 20; i++) JobTestSupport.settle();
        System.out.println("TOAST " + JobTestSupport.latestToast());
        while ((next = JobTestSupport.nextStarted()) != null) System.out.println("STARTED " + next);
    }
}
