/*
 * Covers the staff side of the app under Robolectric: the hidden staff login reached from the
 * login screen, the staff home on the signalling link, and the floating window. It reuses
 * SignallingJobsTest's freshProcess, startSignalling and OtherPhone. Like that class, it closes
 * the link, dismisses dialogs and resets static state after each test. launch plays the launcher
 * and returns the screen Splash opens, so each test starts from whatever login is stored.
 */
package com.zalvofen.youshi.serviceVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.StaffApi;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityAccount.LoginHomeActivity;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activitySplash.SplashActivity;
import com.zalvofen.youshi.appBase.baseCustomView.DialogMessage;
import com.zalvofen.youshi.appFloat.Test2Window;
import com.zalvofen.youshi.appSign.SignallingJobsTest.OtherPhone;
import com.zalvofen.youshi.appSign.SignallingJobsTest;
import com.zalvofen.youshi.appSign.service.AlarmServiceUtil;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The hidden staff login, the staff home on the signalling link, the floating "back to app" window. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {

    @Before
    public void freshProcess() {
        // Tests of another class may have run earlier in the same process, so static state is
        // reset before each test as well as after it.
        SignallingJobsTest.freshProcess();
    }

    @After
    public void closeLink() {
        AlarmServiceUtil.close();
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.dismiss();
        }
        JobTestSupport.settle();
        SignallingJobsTest.freshProcess();
    }

    /** The launcher: what Splash opens after its second. */
    static Intent launch() {
        // Empties the started-activity queue, so the intent returned below is the one Splash
        // starts.
        while (JobTestSupport.nextStarted() != null) {
            // screens opened before
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        // One second of looper time lets Splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return JobTestSupport.nextStarted();
    }

    /** Twenty taps on the login screen's icon open the staff login, whose checks and login lead to the staff home. */
    @Test
    public void hiddenStaffLoginOpensStaffHome() throws Exception {
        State state = JobTestSupport.server().state();
        assertTrue(StaffApi.setPassword(state, "13900001204", "chen2024"));
        Intent first = launch();
        assertEquals(LoginHomeActivity.class.getName(), first.getComponent().getClassName());
        LoginHomeActivity loginHome = JobTestSupport.start(LoginHomeActivity.class, first);
        // Nineteen taps start nothing and the twentieth opens StaffLoginActivity.
        for (int i = 0; i < 19; i++) {
            loginHome.findViewById(R.id.imageIconClick).performClick();
        }
        assertEquals(null, JobTestSupport.nextStarted());
        loginHome.findViewById(R.id.imageIconClick).performClick();
        StaffLoginActivity login = JobTestSupport.start(StaffLoginActivity.class, JobTestSupport.nextStarted());

        // The checks run in this order: the agreement box first, then the empty phone field, then
        // the server refusing a wrong password. Each one shows its own toast.
        login.findViewById(R.id.imageLoginClick).performClick();
        assertEquals("请阅读并勾选《用户服务协议》及《隐私协议》", JobTestSupport.latestToast());
        login.findViewById(R.id.layout_checkbox_agreement_pw_login).performClick();
        login.findViewById(R.id.imageLoginClick).performClick();
        assertEquals("请输入手机号或用户名", JobTestSupport.latestToast());
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13900001204");
        ((EditText) login.findViewById(R.id.edit_pw)).setText("wrong123");
        login.findViewById(R.id.imageLoginClick).performClick();
        JobTestSupport.waitFor("the refusal", () -> "账号或密码错误".equals(JobTestSupport.latestToast()));

        ((EditText) login.findViewById(R.id.edit_pw)).setText("chen2024");
        login.findViewById(R.id.imageLoginClick).performClick();
        // A one-element array lets the wait lambda keep the intent it polled, because a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        JobTestSupport.waitFor("the staff home", () -> (next[0] = JobTestSupport.nextStarted()) != null);
        assertEquals(StaffHomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("登陆成功", JobTestSupport.latestToast());
        // A successful login finishes both the staff login and the login screen beneath it.
        assertTrue(login.isFinishing());
        assertTrue(loginHome.isFinishing());
    }

    /** The staff home shows the link's state as it changes, and a user's SOS reaches it as an alert. */
    @Test
    public void staffHomeFollowsTheLinkAndTakesAlerts() throws Exception {
        State state = JobTestSupport.server().state();
        StaffApi.setPassword(state, "13900001201", "wang2024");
        launch();
        LoginHomeActivity loginHome = JobTestSupport.start(LoginHomeActivity.class, JobTestSupport.nextStarted());
        for (int i = 0; i < 20; i++) {
            loginHome.findViewById(R.id.imageIconClick).performClick();
        }
        StaffLoginActivity login = JobTestSupport.start(StaffLoginActivity.class, JobTestSupport.nextStarted());
        login.findViewById(R.id.layout_checkbox_agreement_pw_login).performClick();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13900001201");
        ((EditText) login.findViewById(R.id.edit_pw)).setText("wang2024");
        login.findViewById(R.id.imageLoginClick).performClick();
        Intent[] next = new Intent[1];
        JobTestSupport.waitFor("the staff home", () -> (next[0] = JobTestSupport.nextStarted()) != null);
        // Every media source gets info, so sounds played for alerts do not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StaffHomeActivity staffHome = JobTestSupport.start(StaffHomeActivity.class, next[0]);
        Map<String, Object> staff = state.where("staff", "phone", "13900001201").get(0);
        // The staff link logs in with the staff row's id as its local id, so startSignalling waits
        // for that id.
        SignallingJobsTest.startSignalling(String.valueOf(staff.get("id")));
        TextView info = staffHome.findViewById(R.id.text_name_socket_info);
        // The staff home shows the staff name and the link status on two lines, and a
        // DialogSocketChange must be shown.
        JobTestSupport.waitFor("the link state", () -> info.getText().toString().equals("王秀兰\nWebSocket#连接成功"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSocketChange);

        // a user presses SOS on the video page
        String token = state.login(state.addAccount("13900020501", JobTestSupport.PASSWORD));
        OtherPhone user = new OtherPhone(token);
        JsonObject sos = new JsonObject();
        sos.addProperty("type", "sos");
        sos.addProperty("token", token);
        sos.addProperty("local_name", "刘奶奶");
        sos.addProperty("currentTime", "2024-05-01 09:30:00");
        user.send(sos.toString());
        JobTestSupport.waitFor("the alert", () -> ShadowDialog.getLatestDialog() instanceof DialogMessage);
        assertEquals("刘奶奶发起了一键求助（2024-05-01 09:30:00）", JobTestSupport.latestToast());

        // the staff member takes one call at a time
        assertEquals("1001", user.call(token, String.valueOf(staff.get("id"))));
        String anotherToken = state.login(state.addAccount("13900020502", JobTestSupport.PASSWORD));
        OtherPhone another = new OtherPhone(anotherToken);
        assertEquals("4001", another.call(anotherToken, String.valueOf(staff.get("id"))));
        user.close();
        another.close();

        // the next start goes straight to the staff home
        assertEquals(StaffHomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** The floating window's button brings the app back in a new task. */
    @Test
    public void floatingWindowGoesBackToTheApp() {
        // The window is built on the Application context. Its button must start Home with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context.
        Test2Window window = new Test2Window(RuntimeEnvironment.getApplication());
        window.findViewById(R.id.text_back_to_app).performClick();
        Intent back = JobTestSupport.nextStarted();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
