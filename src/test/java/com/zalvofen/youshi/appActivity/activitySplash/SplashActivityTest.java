/*
 * Checks where the app's launcher entry leads. launch() resolves the launcher intent against the
 * manifest, asserts it names SplashActivity and that the application is MainApplication, runs the
 * splash, advances the main looper a second and expects the splash finished, then returns the
 * intent it started. The two tests differ only in whether a login was stored first.
 */
package com.zalvofen.youshi.appActivity.activitySplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valroza.wearcontrol.JobTestSupport;
import com.zalvofen.youshi.appActivity.activityAccount.LoginHomeActivity;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appBase.MainApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's launcher opens login without a stored login and the home screen with one. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcher);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric's main looper does not run ahead by itself, so 1000 ms are run forward for
        // the splash's posted work before checking that it finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return JobTestSupport.nextStarted();
    }

    @Test
    public void withoutStoredLoginOpensLoginHome() throws Exception {
        // Only the server is prepared; unlike the other test, no login is made.
        JobTestSupport.server();
        assertEquals(LoginHomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withStoredLoginOpensHome() throws Exception {
        JobTestSupport.login("13800000002");
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
