package com.zalvofen.youshi.appActivity.activityAccount;

import static com.zalvofen.youshi.appActivity.activityAccount.AccountJobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appModel.modelCheckVersionLib.BaseDialog;
import com.zalvofen.youshi.appModel.modelDialog.DialogLogoutNew;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account jobs reached from the home screen: the "修改密码" entry, the update check (on start
 * and by "检查更新") and logging out (and the forced logout on an expired login, code 9999).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class HomeAccountJobsTest {

    /** The stand-in server of this test's sandbox, with app.server pointing at it. */
    @Before
    public void pointAtTheServer() throws Exception {
        JobTestSupport.server();
    }

    private static HomeActivity openHome() {
        return JobTestSupport.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    @After
    public void noNewerVersion() throws Exception {
        JobTestSupport.server().state().setNewestVersion("0", 1, "");
        MainApplication.setIsNetGetNewAndroidVersion(false);
    }

    /** "修改密码" on the mine tab opens the SMS-code password screen under that title. */
    @Test
    public void changePasswordEntryOfTheMineTab() throws Exception {
        JobTestSupport.login("13900000031");
        HomeActivity home = openHome();
        tap(home, R.id.layout_home_icon_04);
        tap(home, R.id.layout_home_body_04_change_password);
        FindPwActivity find = JobTestSupport.start(FindPwActivity.class, started(FindPwActivity.class));
        assertTrue(JobTestSupport.texts(find).contains("修改密码"));
    }

    /**
     * The home screen checks on start (nothing newer: silent); "检查更新" says when the app is up to
     * date, and offers a newer version even after "本次不再提醒".
     */
    @Test
    public void updateCheckFromTheMineTab() throws Exception {
        JobTestSupport.login("13900000032");
        MainApplication.setIsNetGetNewAndroidVersion(false);
        HomeActivity home = openHome();
        assertNull(showing(BaseDialog.class));
        tap(home, R.id.layout_home_icon_04);
        assertTrue(JobTestSupport.texts(home).contains("版本3.08.31.01"));
        tap(home, R.id.layout_home_body_04_check_for_updates);
        expectToast("已是最新版本");

        JobTestSupport.server().state().setNewestVersion("3.08.31.02", 2, "https://app.example/download/app.apk");
        tap(home, R.id.layout_home_body_04_check_for_updates);
        BaseDialog update = updateDialog();
        assertTrue(texts(update).contains("发现新版本: v3.08.31.02"));
        clickIn(update, "以后再说");
        expectToast("建议升级，本次不再提醒");
        tap(home, R.id.layout_home_body_04_check_for_updates);
        assertTrue(texts(updateDialog()).contains("发现新版本: v3.08.31.02"));
    }

    /** "退出登录" on the mine tab, confirmed, lets the push alias go, clears the login and opens the login screen. */
    @Test
    public void logoutFromTheMineTab() throws Exception {
        String phone = "13900000007";
        JobTestSupport.login(phone);
        HomeActivity home = openHome();
        assertEquals(phone, JPushInterface.getAlias());
        tap(home, R.id.layout_home_icon_04);
        tap(home, R.id.logoutClick);
        DialogLogoutNew dialog = showing(DialogLogoutNew.class);
        assertTrue(texts(dialog).contains("退出登录"));
        dialog.findViewById(R.id.text_confirm).performClick();
        JobTestSupport.settle();
        started(LoginHomeActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("", GsonUtil.getUserToken(home));
        assertEquals("", SharedPreferencesUtil.readCurrentUserMemberId(home));
        assertNull(JPushInterface.getAlias());
    }

    /** When another login has replaced this one, the server answers 9999 and the app logs out by itself. */
    @Test
    public void expiredLoginLogsOut() throws Exception {
        String phone = "13900000008";
        JobTestSupport.login(phone);
        State state = JobTestSupport.server().state();
        state.login(state.account(phone));
        HomeActivity home = openHome();
        started(LoginHomeActivity.class);
        expectToast("登录已过期，请重新登录");
        assertTrue(home.isFinishing());
        assertEquals("", GsonUtil.getUserToken(home));
    }
}
