/*
 * Covers the two ways to change a password: finding it with an SMS code, and changing it with the
 * old password. Each test checks the result in the server's State as well as the app's toasts. The
 * find-password tests go through the screens a user would use. ModifyPwActivity is started
 * directly with an intent after JobTestSupport.login has stored a login. Rule tests press submit
 * in steps, adding one field at a time, so each toast shows which check comes next.
 */
package com.zalvofen.youshi.appActivity.activityAccount;

import static com.zalvofen.youshi.appActivity.activityAccount.AccountJobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find password by SMS code and modify password with the old one. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    /** The stand-in server of this test's sandbox, with app.server pointing at it. */
    @Before
    public void pointAtTheServer() throws Exception {
        JobTestSupport.server();
    }

    private static State state() throws Exception {
        return JobTestSupport.server().state();
    }

    /**
     * The path a user takes: consent on the login home, then "密码登录", then "忘记密码"; every screen
     * change is awaited with started().
     */
    private static FindPwActivity openFindPw() {
        openLoginHomeAndAgree();
        // The login home is taken from LoginHomeActivity.mActivity, because the home returned by
        // openLoginHomeAndAgree() is not kept.
        press(LoginHomeActivity.mActivity, "密码登录");
        PwLoginActivity pw = JobTestSupport.start(PwLoginActivity.class, started(PwLoginActivity.class));
        press(pw, "忘记密码");
        return JobTestSupport.start(FindPwActivity.class, started(FindPwActivity.class));
    }

    /** The code the server sent sets a new password, which then logs in. */
    @Test
    public void findPasswordSetsANewOne() throws Exception {
        String phone = "13900000004";
        state().addAccount(phone, JobTestSupport.PASSWORD);
        FindPwActivity find = openFindPw();
        assertTrue(JobTestSupport.texts(find).contains("忘记密码"));
        type(find, R.id.edit_phone, phone);
        press(find, "获取验证码");
        expectToast("验证码已发送");
        // The code is read under CODE_FIND_PASSWORD; a code sent under CODE_LOGIN would not be the
        // one this screen's request produced.
        type(find, R.id.edit_phone_verify_code, state().sentCode(phone, CODE_FIND_PASSWORD));
        type(find, R.id.edit_pw, "found456");
        press(find, "提交");
        expectToast("密码修改成功");
        assertTrue(find.isFinishing());
        assertEquals("found456", state().account(phone).password);

        // The new password is proven by a real login on a fresh password screen, not only by the
        // State.
        PwLoginActivity pw = JobTestSupport.start(PwLoginActivity.class, new Intent(find, PwLoginActivity.class));
        type(pw, R.id.edit_phone, phone);
        type(pw, R.id.edit_pw, "found456");
        tap(pw, R.id.layout_checkbox_agreement_pw_login);
        press(pw, "登录");
        expectToast("登陆成功");
    }

    /** Rules: bad phone, unknown phone, empty or wrong code, bad password. */
    @Test
    public void findPasswordRules() throws Exception {
        String phone = "13900000015";
        state().addAccount(phone, JobTestSupport.PASSWORD);
        FindPwActivity find = openFindPw();
        // "139000000150" has 12 digits, so it fails the phone format before any request.
        type(find, R.id.edit_phone, "139000000150");
        press(find, "获取验证码");
        expectToast("请输入正确的手机号码！");
        // A well-formed but unregistered phone is refused by the server when it asks for a code.
        type(find, R.id.edit_phone, "13900000016");
        press(find, "获取验证码");
        expectToast("手机号还没有被注册");
        type(find, R.id.edit_phone, phone);
        press(find, "提交");
        expectToast("验证码不能为空！");
        press(find, "获取验证码");
        expectToast("验证码已发送");
        // With a wrong code and an empty password, "密码不能为空" comes first: the password is checked
        // locally before the code reaches the server.
        type(find, R.id.edit_phone_verify_code, LoginJobsTest.wrong(state().sentCode(phone, CODE_FIND_PASSWORD)));
        press(find, "提交");
        expectToast("密码不能为空");
        type(find, R.id.edit_pw, "found456");
        press(find, "提交");
        expectToast("验证码错误");
        stays(find);
        // None of the refusals may change the stored password.
        assertEquals(JobTestSupport.PASSWORD, state().account(phone).password);
    }

    /**
     * The old password and a confirmed new one change the password. Nothing in the app starts
     * this screen (not reached); it is started as a caller would, with a stored login.
     */
    @Test
    public void modifyPasswordWithTheOldOne() throws Exception {
        String phone = "13900000005";
        JobTestSupport.login(phone);
        // Started with a plain intent from the application context, as a caller would, using the
        // login stored above.
        ModifyPwActivity modify = JobTestSupport.start(ModifyPwActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPwActivity.class));
        type(modify, R.id.edit_pw_old, JobTestSupport.PASSWORD);
        type(modify, R.id.edit_pw_new, "changed789");
        type(modify, R.id.edit_pw_new_confirm, "changed789");
        press(modify, "确定");
        expectToast("密码修改成功");
        assertTrue(modify.isFinishing());
        assertEquals("changed789", state().account(phone).password);
    }

    /** Rules: empty old password, bad new one, a confirmation that differs, a wrong old one, an expired login. */
    @Test
    public void modifyPasswordRules() throws Exception {
        String phone = "13900000006";
        JobTestSupport.login(phone);
        ModifyPwActivity modify = JobTestSupport.start(ModifyPwActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPwActivity.class));
        press(modify, "确定");
        expectToast("请输入旧密码");
        type(modify, R.id.edit_pw_old, "wrong000");
        // "short" has 5 characters, one below the 6 to 16 range.
        type(modify, R.id.edit_pw_new, "short");
        press(modify, "确定");
        expectToast("确认密码长度应是6至16位");
        type(modify, R.id.edit_pw_new, "changed789");
        type(modify, R.id.edit_pw_new_confirm, "changed788");
        press(modify, "确定");
        expectToast("新密码与确定密码不一致");
        type(modify, R.id.edit_pw_new_confirm, "changed789");
        press(modify, "确定");
        expectToast("原密码错误");
        // A new login on the server replaces the app's token, so the next request is answered as
        // an expired login.
        state().login(state().account(phone));
        type(modify, R.id.edit_pw_old, JobTestSupport.PASSWORD);
        press(modify, "确定");
        expectToast("登录已过期，请重新登录");
        stays(modify);
        // Neither the wrong old password nor the expired login may change the password on the
        // server.
        assertEquals(JobTestSupport.PASSWORD, state().account(phone).password);
    }
}
