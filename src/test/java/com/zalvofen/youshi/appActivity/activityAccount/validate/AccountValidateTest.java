/*
 * Checks the static account validators for phone, password, confirm password, login password and
 * verification code. Each validator returns false on bad input and shows a toast. The test reads
 * that toast back as Robolectric's latest toast, so a message is only checked right after the call
 * that raised it.
 */
package com.zalvofen.youshi.appActivity.activityAccount.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountValidateTest {

    /**
     * The validators get only this application context, which is enough for them to show their
     * toasts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneMustBeElevenDigitsStartingWith13To19() {
        assertTrue(AccountValidate.validatePhone(context, "13800000000"));
        assertTrue(AccountValidate.validatePhone(context, "19912345678"));

        assertFalse(AccountValidate.validatePhone(context, ""));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // A 12 prefix fails with the format message. Ten or twelve digits, or a leading space,
        // also fail. Those later cases assert only the result, since the toast is not re-read.
        assertFalse(AccountValidate.validatePhone(context, "12800000000"));
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountValidate.validatePhone(context, "1380000000"));
        assertFalse(AccountValidate.validatePhone(context, "138000000001"));
        assertFalse(AccountValidate.validatePhone(context, " 13800000000"));
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(AccountValidate.validatePw(context, "abc123"));
        assertTrue(AccountValidate.validatePw(context, "123456"));
        assertTrue(AccountValidate.validatePw(context, "abcdefghij123456"));

        assertFalse(AccountValidate.validatePw(context, ""));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // "abc 123" has seven characters, within the length range, so the space triggers the
        // letters-and-digits message. "abc12" uses only allowed characters but has five, so it
        // gets the length message instead.
        assertFalse(AccountValidate.validatePw(context, "abc 123"));
        assertEquals("密码应该是数字以及字母的组合", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountValidate.validatePw(context, "abc12"));
        assertEquals("密码长度应是6至16位", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountValidate.validatePw(context, "abcdefghij1234567"));
    }

    @Test
    public void confirmAndLoginPasswordsKeepTheSameRulesWithTheirOwnMessages() {
        // The confirm password follows the same six-to-sixteen length rule but shows its own
        // message.
        assertFalse(AccountValidate.validateConfirmPw(context, "a1"));
        assertEquals("确认密码长度应是6至16位", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountValidate.validateConfirmPw(context, "a1b2c3"));

        // An empty login password has its own prompt, separate from the wrong-length case below.
        assertFalse(AccountValidate.validatePwForLogin(context, ""));
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        // 登录时长度不对只提示账号或密码不正确
        assertFalse(AccountValidate.validatePwForLogin(context, "a1"));
        assertEquals("账号或密码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountValidate.validatePwForLogin(context, "a1b2c3"));
    }

    @Test
    public void verificationCodeOnlyHasToBePresent() {
        assertFalse(AccountValidate.validateVerification(context, ""));
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        // Presence is the only rule: a single digit passes.
        assertTrue(AccountValidate.validateVerification(context, "0"));
    }
}
