/*
 * Drives the login screens end to end, starting from the splash screen, against the server that
 * JobTestSupport.server() returns. Each test sets accounts, sent codes or the newest version
 * through that server's State first, then acts through AccountJobSteps: consent dialog, typing,
 * ticking check boxes, pressing buttons. It then waits for a toast or a started screen and
 * compares what the app stored with the State. The main looper is advanced by hand wherever a
 * timer must run. The @After step resets the newest version so the next test's update check stays
 * silent.
 */
package com.zalvofen.youshi.appActivity.activityAccount;

import static com.zalvofen.youshi.appActivity.activityAccount.AccountJobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.StandInServer;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityAccount.util.PwLoginAgreementCheckUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.PwLoginRememberCheckUtil;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activitySplash.SplashActivity;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appModel.modelCheckVersionLib.BaseDialog;
import com.zalvofen.youshi.appModel.modelDialog.DialogServiceAgreement;
import com.zalvofen.youshi.appModel.modelWeb.WhWebActivity;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * From the launcher: the consent dialog, SMS-code login with the code the
 * stand-in server sent, one-key login (not available here), password login with "remember me", and
 * the update check of the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The same message answers an unticked agreement on both the SMS-code login and the one-key
     * login, so both tests share it.
     */
    private static final String AGREEMENT_TOAST = "请阅读并勾选《用户服务协议》及《隐私协议》";

    /** The stand-in server of this test's sandbox, with app.server pointing at it. */
    @Before
    public void pointAtTheServer() throws Exception {
        // Called before each test so app.server points at this sandbox's server before any screen
        // sends a request.
        JobTestSupport.server();
    }

    /**
     * Fetched on every call rather than cached, so each test reads the State of the server it is
     * running against.
     */
    private static State state() throws Exception {
        return JobTestSupport.server().state();
    }

    /** Consent gates Bugly, JPush and one-key login; the links show the server's pages; closing re-asks. */
    @Test
    public void agreementGatesTheSdksAndOpensItsPages() throws Exception {
        // Both flags are cleared first, so the check below reflects only this launch and not a
        // flag left set by an earlier test in the same process.
        MainApplication.bugly_init_flag = false;
        MainApplication.jpush_init_flag = false;
        LoginHomeActivity home = openLoginHome();
        DialogServiceAgreement dialog = agreementDialog();
        assertTrue(dialog.isShowing());
        assertFalse(MainApplication.bugly_init_flag || MainApplication.jpush_init_flag);

        // The link opens the web screen; its last loaded URL must be the server's agreement
        // endpoint with the agreement name as the query.
        clickIn(dialog, "《服务协议》");
        WhWebActivity web = JobTestSupport.start(WhWebActivity.class, started(WhWebActivity.class));
        assertTrue(JobTestSupport.texts(web).contains("服务协议"));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(JobTestSupport.server().baseUrl() + "/api/get_agreement?name=手表APP服务协议", url);
        // Fetches the page itself over the network, to prove the server really serves a page whose
        // title is that agreement.
        try (InputStream in = new URL(url.replace("手表APP服务协议", "%E6%89%8B%E8%A1%A8APP%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>手表APP服务协议</title>"));
        }

        // Backing out of the dialog must not dismiss consent: a new dialog instance is shown, and
        // assertNotSame proves it is not the old one still open.
        dialog.onBackPressed();
        JobTestSupport.settle();
        DialogServiceAgreement again = agreementDialog();
        assertNotSame(dialog, again);

        clickIn(again, "同意");
        assertNull(agreementDialog());
        assertTrue(GsonUtil.getServiceAgreementIsAgree(home));
        assertTrue(MainApplication.bugly_init_flag && MainApplication.jpush_init_flag);
        assertTrue(JVerificationInterface.isInitSuccess());

        // A second visit to the login home shows no dialog, because the consent is now stored.
        JobTestSupport.start(LoginHomeActivity.class, new Intent(home, LoginHomeActivity.class));
        assertNull(agreementDialog());
    }

    /** Refusing closes the app. */
    @Test
    public void refusingTheAgreementClosesTheApp() throws Exception {
        // "暂不使用" must finish the screen and leave the consent flag false.
        LoginHomeActivity home = openLoginHome();
        clickIn(agreementDialog(), "暂不使用");
        assertTrue(home.isFinishing());
        assertFalse(GsonUtil.getServiceAgreementIsAgree(home));
    }

    /** The code the server sent logs the user in, and the app opens the home screen. */
    @Test
    public void smsCodeLoginWithTheServersCode() throws Exception {
        String phone = "13900000001";
        // The phone is registered first; otherwise the login would end in "手机号还没有被注册" as in the
        // rules test.
        state().addAccount(phone, JobTestSupport.PASSWORD);
        LoginHomeActivity home = openLoginHomeAndAgree();
        type(home, R.id.edit_phone, phone);
        tap(home, R.id.layout_checkbox_agreement_login_home);
        press(home, "获取验证码");
        expectToast("验证码已发送");
        // One second after sending, the 60 s resend countdown reads 59s: 60 minus the 1 s of
        // looper time run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(JobTestSupport.texts(home).contains("59s"));
        // The code is read back from the server's State under CODE_LOGIN, so it is the code the
        // app's request caused to be sent.
        String code = state().sentCode(phone, CODE_LOGIN);
        type(home, R.id.edit_phone_verify_code, code);
        press(home, "登录");
        started(HomeActivity.class);
        expectToast("登陆成功");
        assertTrue(home.isFinishing());
        // The stored token must equal the one the server issued to this account, which ties the
        // login to this server's reply.
        assertEquals(state().account(phone).token, GsonUtil.getUserToken(home));
        assertEquals(phone, GsonUtil.getUserPhone(home));
    }

    /** Rules: unticked agreement, bad or empty phone, empty or wrong code, unregistered phone: one message each. */
    @Test
    public void smsCodeLoginRules() throws Exception {
        String phone = "13900000011";
        state().addAccount(phone, JobTestSupport.PASSWORD);
        LoginHomeActivity home = openLoginHomeAndAgree();
        // The order of checks is what is tested: the agreement tick first, then the phone (empty,
        // then 10 digits as "1390000001"), then the code.
        press(home, "登录");
        expectToast(AGREEMENT_TOAST);
        tap(home, R.id.layout_checkbox_agreement_login_home);
        press(home, "获取验证码");
        expectToast("手机号不能为空");
        type(home, R.id.edit_phone, "1390000001");
        press(home, "获取验证码");
        expectToast("请输入正确的手机号码！");
        type(home, R.id.edit_phone, phone);
        press(home, "登录");
        expectToast("验证码不能为空！");
        press(home, "获取验证码");
        expectToast("验证码已发送");
        // wrong() turns the sent code into one that certainly differs, so the server must answer
        // "验证码错误".
        type(home, R.id.edit_phone_verify_code, wrong(state().sentCode(phone, CODE_LOGIN)));
        press(home, "登录");
        expectToast("验证码错误");
        // 13900000019 was never added to the State, so any code ends in "手机号还没有被注册".
        type(home, R.id.edit_phone, "13900000019");
        type(home, R.id.edit_phone_verify_code, "123456");
        press(home, "登录");
        expectToast("手机号还没有被注册");
        // After all these refusals, no screen was started and the login home is still open.
        stays(home);
    }

    /** One-key login asks for the agreement tick, then answers that it is not available here. */
    @Test
    public void oneKeyLoginIsNotAvailable() throws Exception {
        LoginHomeActivity home = openLoginHomeAndAgree();
        press(home, "一键登录");
        expectToast(AGREEMENT_TOAST);
        tap(home, R.id.layout_checkbox_agreement_login_home);
        press(home, "一键登录");
        // One-key login cannot complete in this environment; the test expects this toast and no
        // screen change.
        expectToast("当前网络环境不支持一键登录，请使用其他方式登录");
        stays(home);
    }

    /** Password login with "remember me" keeps the account and password for the next visit. */
    @Test
    public void passwordLoginRemembersTheAccount() throws Exception {
        String phone = "13900000002";
        state().addAccount(phone, JobTestSupport.PASSWORD);
        LoginHomeActivity home = openLoginHomeAndAgree();
        press(home, "密码登录");
        PwLoginActivity pw = JobTestSupport.start(PwLoginActivity.class, started(PwLoginActivity.class));
        type(pw, R.id.edit_phone, phone);
        type(pw, R.id.edit_pw, JobTestSupport.PASSWORD);
        tap(pw, R.id.layout_checkbox_agreement_pw_login);
        tap(pw, R.id.layout_checkbox_remember_pw);
        // The /api/login route is wrapped to record each request's HTTP method while still
        // answering through the original handler.
        StandInServer.Handler login = JobTestSupport.server().handler("/api/login");
        List<String> methods = new CopyOnWriteArrayList<>();
        JobTestSupport.server().route("/api/login", r -> {
            methods.add(r.method);
            return login.handle(r);
        });
        try {
            press(pw, "登录");
            started(HomeActivity.class);
        } finally {
            // Restored in finally so that a failing press or wait leaves the original route in
            // place.
            JobTestSupport.server().route("/api/login", login);
        }
        assertEquals(List.of("POST"), methods); // the password in the body, not in the URL
        expectToast("登陆成功");
        // A successful password login finishes both the password screen and the login home under
        // it.
        assertTrue(pw.isFinishing() && home.isFinishing());
        assertEquals(state().account(phone).token, GsonUtil.getUserToken(pw));

        // A fresh password screen must come up pre-filled with the remembered phone and password,
        // with both boxes ticked.
        PwLoginActivity again = JobTestSupport.start(PwLoginActivity.class, new Intent(pw, PwLoginActivity.class));
        assertEquals(phone, typed(again, R.id.edit_phone));
        assertEquals(JobTestSupport.PASSWORD, typed(again, R.id.edit_pw));
        assertTrue(PwLoginRememberCheckUtil.isCheck() && PwLoginAgreementCheckUtil.isCheck());
        // Unticking "remember me" must clear the stored phone and password at once, before any
        // further login.
        tap(again, R.id.layout_checkbox_remember_pw);
        assertEquals("", SharedPreferencesUtil.readPhone01(again));
        assertEquals("", SharedPreferencesUtil.readPw01(again));
    }

    /** Rules: unticked agreement, empty account, empty or malformed password, wrong password, unknown phone, no network. */
    @Test
    public void passwordLoginRules() throws Exception {
        String phone = "13900000012";
        // The account exists, so the later "账号或密码错误" comes from a wrong password and not from an
        // unknown phone.
        state().addAccount(phone, JobTestSupport.PASSWORD);
        LoginHomeActivity home = openLoginHomeAndAgree();
        press(home, "密码登录");
        PwLoginActivity pw = JobTestSupport.start(PwLoginActivity.class, started(PwLoginActivity.class));
        press(pw, "登录");
        expectToast(AGREEMENT_TOAST);
        tap(pw, R.id.layout_checkbox_agreement_pw_login);
        press(pw, "登录");
        expectToast("请输入手机号或用户名");
        type(pw, R.id.edit_phone, phone);
        press(pw, "登录");
        expectToast("密码不能为空");
        // "abc 123" contains a space, which fails the digits-and-letters rule before any request
        // is sent.
        type(pw, R.id.edit_pw, "abc 123");
        press(pw, "登录");
        expectToast("密码应该是数字以及字母的组合");
        type(pw, R.id.edit_pw, "wrong123");
        press(pw, "登录");
        expectToast("账号或密码错误");
        // The last password stays typed, so only the unknown phone decides this answer.
        type(pw, R.id.edit_phone, "13900000018");
        press(pw, "登录");
        expectToast("手机号还没有被注册");
        // Changing the system property at this point makes the very next request go to the
        // unreachable address.
        System.setProperty("app.server", "http://127.0.0.1:1"); // no server there: the request fails
        press(pw, "登录");
        expectToast("登录失败，请检查网络连接");
        JobTestSupport.server(); // app.server back at the stand-in
        // Checked after app.server is restored, so no late request still fails against the
        // unreachable address.
        stays(pw);
    }

    /**
     * The automatic check on the login screen: a suggested update cancelled is not offered again in
     * this run; an urged one is offered on every resume; confirming downloads the package from the
     * server and hands it to the installer.
     */
    @Test
    public void updateCheckOffersTheNewerVersion() throws Exception {
        // The flag is cleared so the login screen runs its automatic version check on this launch.
        MainApplication.setIsNetGetNewAndroidVersion(false);
        // The new version code is 2; after "以后再说" the test expects the suggestion toast, and no
        // dialog on the next resume.
        state().setNewestVersion("3.08.31.02", 2, "https://app.example/download/app.apk");
        ActivityController<LoginHomeActivity> login = openLoginHomeController();
        BaseDialog update = updateDialog();
        assertTrue(texts(update).contains("发现新版本: v3.08.31.02"));
        clickIn(update, "以后再说");
        expectToast("建议升级，本次不再提醒");
        // A resume runs the check again, yet the dialog must stay away because this version was
        // declined in this run.
        login.pause().resume();
        JobTestSupport.settle();
        assertNull(showing(BaseDialog.class));

        MainApplication.setIsNetGetNewAndroidVersion(false); // the next run of the app
        // Version code 3: the same "以后再说" now gets the urging toast, and the dialog returns on the
        // next resume.
        state().setNewestVersion("3.08.31.03", 3, "https://app.example/download/app.apk");
        login.pause().resume();
        clickIn(updateDialog(), "以后再说");
        expectToast("为您更好的体验，请进行本次升级");
        login.pause().resume();
        update = updateDialog();
        assertTrue(texts(update).contains("发现新版本: v3.08.31.03"));
        // Confirming must download the package from the server and start an installer intent for
        // an APK.
        clickIn(update, "立即升级");
        expectToast("开始下载");
        Intent[] install = new Intent[1];
        JobTestSupport.waitFor("the installer", () -> (install[0] = JobTestSupport.nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme()); // a file:// URI would be refused from Android 7 on
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // The external cache dir can be null, so the cache dir is the fallback; the file name is
        // the last segment of the content URI.
        File apk = new File(cache != null ? cache : RuntimeEnvironment.getApplication().getCacheDir(), install[0].getData().getLastPathSegment());
        assertEquals("stand-in package of version 3.08.31.03", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Resets the server's newest version to "0", code 1 with no URL, and clears the check flag, so
     * the next test starts with nothing newer.
     */
    @After
    public void noNewerVersion() throws Exception {
        state().setNewestVersion("0", 1, "");
        MainApplication.setIsNetGetNewAndroidVersion(false);
    }

    /**
     * Reaches the login home the same way openLoginHome does, but keeps the ActivityController so
     * the test can pause and resume the screen.
     */
    private static ActivityController<LoginHomeActivity> openLoginHomeController() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ActivityController<LoginHomeActivity> login = Robolectric.buildActivity(LoginHomeActivity.class,
                started(LoginHomeActivity.class)).setup();
        // Lets the start-up version check run, so its dialog is already showing when
        // updateDialog() looks for it.
        JobTestSupport.settle();
        return login;
    }

    /** A code that differs from the one sent. */
    static String wrong(String code) {
        // Always differs from the argument: "000000" gives "111111", and any other code, such as
        // "482913", gives "000000".
        return code.equals("000000") ? "111111" : "000000";
    }
}
