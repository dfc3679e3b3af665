/*
 * Drives the watch app's login screen and its password-recovery screen through Robolectric,
 * against a test server whose State each test both seeds and inspects. Each test starts an
 * activity with JobTestSupport and acts on it in one of two ways: clicking views directly, or
 * calling named click handlers through WatchJobSteps.clickOn. Server replies arrive
 * asynchronously, so results are awaited as toasts. Verification codes are read back from the
 * server state, so a code must be requested before it can be typed. Outcomes are checked on
 * screen, in the server's account records and in the login the app stores.
 */
package com.valroza.wearcontrol.wearControl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.WatchJobSteps;
import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.valroza.wearcontrol.wearControl.modelHome.HomeActivity;
import com.valroza.wearcontrol.whUtil.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login / register with the agreement, find password: the watch app's way in (wearControl
 * LoginActivity, FindPassWordActivity) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class WatchLoginJobsTest {

    /**
     * Sets the text of the EditText with this id; an id missing from the layout gives null and a
     * NullPointerException here.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        activity.<EditText>findViewById(id).setText(text);
    }

    /**
     * Polls through JobTestSupport.waitFor until a toast with exactly this text has been shown at
     * any point, so a later toast cannot hide it; the label names the wait if it times out.
     */
    private static void waitToast(String text) {
        JobTestSupport.waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    @Test
    public void registersAfterAgreeingThenLogsInToHome() throws Exception {
        // Kept so the test can read the code the server sent to this phone and the account it
        // later creates.
        State state = JobTestSupport.server().state();
        String phone = "13900060001";
        LoginActivity login = JobTestSupport.start(LoginActivity.class, null);

        // a new user first agrees to the service agreement
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.text_confirm).performClick();
        assertFalse(agreement.isShowing());

        // register: code by SMS, then the account; the login form is filled with it
        login.findViewById(R.id.text_show_register).performClick();
        type(login, R.id.edit_register_phone, phone);
        // The code request must come before sentCode, which reads back the code the server issued
        // for this phone with the argument "1"; the reset flow uses "2".
        login.findViewById(R.id.text_get_phone_verify_code).performClick();
        waitToast("验证码已发送");
        type(login, R.id.edit_phone_verify_code, state.sentCode(phone, "1"));
        type(login, R.id.edit_register_password, "abc123");
        WatchJobSteps.clickOn(login, "register_clicked");
        waitToast("注册成功");
        // After a successful register, the screen copies the phone and password into the login
        // fields, so the next login click needs no typing.
        assertEquals(phone, login.<EditText>findViewById(R.id.edit_vip_code).getText().toString());
        assertEquals("abc123", login.<EditText>findViewById(R.id.edit_password).getText().toString());

        // login opens the home and keeps the login as the watch app reads it
        WatchJobSteps.clickOn(login, "imageLoginClick");
        waitToast("登陆成功");
        // nextStarted yields the intent the screen launched; it must target HomeActivity, and the
        // login screen must finish.
        Intent home = JobTestSupport.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The login is read the same way the app reads it, through GsonUtil from the application
        // context; its token must equal the one the server holds for the account.
        LoginSuccessReturnInfo stored = GsonUtil.getLoginSuccessReturnInfo(RuntimeEnvironment.getApplication());
        assertNotNull(stored);
        assertEquals(phone, stored.getPhone());
        assertEquals(state.account(phone).token, stored.getToken());
    }

    @Test
    public void mistakesAreToldAndRefusingTheAgreementLeaves() throws Exception {
        JobTestSupport.server();
        State state = JobTestSupport.server().state();
        state.addAccount("13900060002", "abc123");
        LoginActivity login = JobTestSupport.start(LoginActivity.class, null);
        // The agreement shows on every fresh start here too, so it is confirmed before the form is
        // used.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();

        // With empty fields the check fails before any request, so its toast is already the latest
        // one and is read without waiting.
        WatchJobSteps.clickOn(login, "imageLoginClick");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_vip_code, "13900060002");
        // A wrong password for an existing account is refused by the server; an unknown phone then
        // gets the not-registered message.
        type(login, R.id.edit_password, "abc124");
        WatchJobSteps.clickOn(login, "imageLoginClick");
        waitToast("账号或密码错误");
        type(login, R.id.edit_vip_code, "13900060003");
        WatchJobSteps.clickOn(login, "imageLoginClick");
        waitToast("手机号还没有被注册");
        // None of these failures leaves the login screen.
        assertFalse(login.isFinishing());

        // a taken phone can't get a register code; a bad phone is refused before asking
        login.findViewById(R.id.text_show_register).performClick();
        type(login, R.id.edit_register_phone, "13900060002");
        // The server refuses a code for a phone that already has an account.
        login.findViewById(R.id.text_get_phone_verify_code).performClick();
        waitToast("该手机号已注册");
        // A seven-digit phone fails the local format check before anything is sent, so the toast
        // is read at once.
        type(login, R.id.edit_register_phone, "1390006");
        WatchJobSteps.clickOn(login, "register_clicked");
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        // a new user who refuses the agreement can't go on
        state.addAccount("13900060004", "abc123");
        // Clearing the stored agreement flag makes the next LoginActivity show the agreement
        // again; cancelling it must finish that activity.
        com.valroza.wearcontrol.whUtil.SharedPreferencesUtil.writeServiceAgreementIsAgree(RuntimeEnvironment.getApplication(), false);
        LoginActivity again = JobTestSupport.start(LoginActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_clean).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void findsThePasswordByCodeAndLogsInWithIt() throws Exception {
        State state = JobTestSupport.server().state();
        String phone = "13900060005";
        state.addAccount(phone, "abc123");
        // A different phone is logged in through WatchJobSteps.login; the password being reset
        // belongs to the account seeded above.
        WatchJobSteps.login("13900060099");
        LoginActivity login = JobTestSupport.start(LoginActivity.class, null);
        // The click only records the launch; the test then starts FindPassWordActivity itself with
        // that same intent.
        WatchJobSteps.clickOn(login, "find_pass_word_clicked");
        Intent started = JobTestSupport.nextStarted();
        assertEquals(FindPassWordActivity.class.getName(), started.getComponent().getClassName());

        FindPassWordActivity find = JobTestSupport.start(FindPassWordActivity.class, started);
        type(find, R.id.edit_phone, phone);
        // A submit without a code is refused locally, so the toast is synchronous.
        WatchJobSteps.clickOn(find, "submitClick");
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        find.findViewById(R.id.text_get_phone_verify_code).performClick();
        waitToast("验证码已发送");
        type(find, R.id.edit_phone_verify_code, state.sentCode(phone, "2"));
        type(find, R.id.edit_password, "xyz789");
        WatchJobSteps.clickOn(find, "submitClick");
        waitToast("密码修改成功");
        // The new password must be in the server's account record, not just acknowledged by the
        // toast.
        assertEquals("xyz789", state.account(phone).password);

        // The earlier login screen is still alive and is reused to log in with the new password.
        type(login, R.id.edit_vip_code, phone);
        type(login, R.id.edit_password, "xyz789");
        WatchJobSteps.clickOn(login, "imageLoginClick");
        waitToast("登陆成功");
    }
}
