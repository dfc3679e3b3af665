/*
 * Registers a new account from the password login screen. The happy path checks both sides: the
 * server's State keeps the account and password, and the app stores the token issued for it. The
 * rules test steps through the checks in order, one field at a time. It ends with a phone added to
 * the State beforehand, so the server refuses it as already registered.
 */
package com.zalvofen.youshi.appActivity.activityAccount;

import static com.zalvofen.youshi.appActivity.activityAccount.AccountJobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.whUtil.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user registers from the password login screen and lands on the home screen logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /** The stand-in server of this test's sandbox, with app.server pointing at it. */
    @Before
    public void pointAtTheServer() throws Exception {
        JobTestSupport.server();
    }

    private static State state() throws Exception {
        return JobTestSupport.server().state();
    }

    /**
     * Consent on the login home, then "密码登录", then "注册"; each screen change is awaited with
     * started().
     */
    private static RegisterActivity openRegister() {
        openLoginHomeAndAgree();
        press(LoginHomeActivity.mActivity, "密码登录");
        PwLoginActivity pw = JobTestSupport.start(PwLoginActivity.class, started(PwLoginActivity.class));
        press(pw, "注册");
        return JobTestSupport.start(RegisterActivity.class, started(RegisterActivity.class));
    }

    /** Phone, the code the server sent, a password: the server keeps the account and the app is logged in. */
    @Test
    public void registerLogsTheNewAccountIn() throws Exception {
        String phone = "13900000003";
        RegisterActivity register = openRegister();
        type(register, R.id.edit_phone, phone);
        tap(register, R.id.layout_checkbox_agreement_register);
        press(register, "获取验证码");
        expectToast("验证码已发送");
        // The code is read under CODE_REGISTER, the purpose this screen's request asks for.
        type(register, R.id.edit_phone_verify_code, state().sentCode(phone, CODE_REGISTER));
        type(register, R.id.edit_pw, "newUser88");
        press(register, "注册");
        // Registration logs the user in directly: the home screen starts without a separate login
        // step.
        started(HomeActivity.class);
        expectToast("登陆成功");
        assertTrue(register.isFinishing());
        State.Account account = state().account(phone);
        assertEquals("newUser88", account.password);
        assertEquals(account.token, GsonUtil.getUserToken(register));
    }

    /** Rules: unticked agreement, bad phone, bad password, empty or wrong code, a phone already registered. */
    @Test
    public void registerRules() throws Exception {
        String phone = "13900000013";
        RegisterActivity register = openRegister();
        press(register, "获取验证码");
        expectToast("请阅读并勾选《用户服务协议》及《隐私协议》");
        tap(register, R.id.layout_checkbox_agreement_register);
        // "2390000001x" starts with 2 and contains a letter, so the phone format check refuses it.
        type(register, R.id.edit_phone, "2390000001x");
        press(register, "获取验证码");
        expectToast("请输入正确的手机号码！");
        type(register, R.id.edit_phone, phone);
        // "abc12" has 5 characters, one below the 6 to 16 range; the length check comes before the
        // empty-code check.
        type(register, R.id.edit_pw, "abc12");
        press(register, "注册");
        expectToast("密码长度应是6至16位");
        type(register, R.id.edit_pw, "abc123");
        press(register, "注册");
        expectToast("验证码不能为空！");
        press(register, "获取验证码");
        expectToast("验证码已发送");
        type(register, R.id.edit_phone_verify_code, LoginJobsTest.wrong(state().sentCode(phone, CODE_REGISTER)));
        press(register, "注册");
        expectToast("验证码错误");
        // A refused code must not create the account.
        assertNull(state().account(phone));

        state().addAccount("13900000014", JobTestSupport.PASSWORD);
        // The earlier send started a 60 s countdown on the code button, so this waits it out
        // before the button is pressed again.
        waitCountDown();
        type(register, R.id.edit_phone, "13900000014");
        press(register, "获取验证码");
        expectToast("该手机号已注册");
        // After the refusal no screen was started and the register screen is still open.
        stays(register);
    }
}
