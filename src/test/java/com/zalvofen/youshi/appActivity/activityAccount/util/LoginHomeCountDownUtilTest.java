/*
 * Checks the login screen's verification-code countdown. The test puts a TextView with the code
 * button's id into a bare activity, starts the countdown, then advances the main looper's clock.
 * After each jump it reads the button's label and enabled state.
 */
package com.zalvofen.youshi.appActivity.activityAccount.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginHomeCountDownUtilTest {

    private Activity activity;
    private TextView button;

    @Before
    public void setUp() {
        // The activity is driven through create, start and resume. The button gets the code
        // button's id because that id is the only link between this view and startCountDown.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        button = new TextView(activity);
        button.setId(R.id.text_get_phone_verify_code_login_home);
        root.addView(button);
        activity.setContentView(root);
    }

    @Test
    public void countsDownSixtySecondsThenEnablesTheButtonAgain() {
        LoginHomeCountDownUtil.startCountDown(activity);
        assertFalse(button.isEnabled());

        // Traced: one second shows 59s, so the count starts at 60. Another 50 seconds (51 in all)
        // shows 9s. Nine more reach 60, which restores the default label and re-enables the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("9s", button.getText().toString());
        assertFalse(button.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void stopKeepsTheCurrentSecond() {
        LoginHomeCountDownUtil.startCountDown(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds in, the label reads 58s. Stopping freezes it there: five more seconds change
        // nothing and the button stays disabled.
        LoginHomeCountDownUtil.stopKeepCountDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("58s", button.getText().toString());
        assertFalse(button.isEnabled());
    }
}
