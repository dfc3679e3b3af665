package com.zalvofen.youshi.appActivity.activityAccount;

import android.content.Intent;

import com.valroza.wearcontrol.JobTestSupport;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class LogoutJobsTest {
    @Test
    public void explore() throws Exception {
        JobTestSupport.login("13900000009");
        HomeActivity h = JobTestSupport.start(HomeActivity.class, null);
        JobTestSupport.settle();
        System.out.println("HOME TEXTS\n" + JobTestSupport.texts(h));
        Intent i;
        while ((i = JobTestSupport.nextStarted()) != null) System.out.println("STARTED " + i);
        System.out.println("TOAST " + JobTestSupport.latestToast());
    }
}
