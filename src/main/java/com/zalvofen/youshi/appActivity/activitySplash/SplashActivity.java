/*
 * Splash screen that waits about one second, then opens the home screen if a saved user token
 * exists or the login screen if not, finishing itself either way. The delayed check is removed in
 * onStop and posted again in onRestart. Leaving the screen before the second passes cancels the
 * routing, and coming back starts a fresh one-second wait. onCreate also stores the application
 * and this activity in public static fields.
 */
package com.zalvofen.youshi.appActivity.activitySplash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityAccount.LoginHomeActivity;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.serviceVideo.StaffHomeActivity;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;

public class SplashActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "SplashActivity - ";
    /**
     * Set in onCreate. checkIsNeedGoHome reads the token through mActivity, so the check relies on
     * onCreate having run first.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    private Handler mHandler;
    /**
     * A single Runnable instance is kept so that removeCallbacks in onStop can find and remove the
     * exact posting made earlier.
     */
    private final Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkIsNeedGoHome();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        mApplication = this.getApplication();
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        // The check runs on the main thread 1000 ms after onCreate, or after the splash returns.
        mHandler = new Handler();
        mHandler.postDelayed(mCheckRunnable, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without this removal, the pending check could start the next screen while the splash is
        // no longer visible.
        mHandler.removeCallbacks(mCheckRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The wait restarts from zero rather than resuming the time left before onStop.
        mHandler.postDelayed(mCheckRunnable, 1000);
    }

    // 前往登录
    private void goLogin() {
        Log.d(TAG, TAG2 + "goLogin");
        Intent intent = new Intent(SplashActivity.this, LoginHomeActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing Back on the login screen does
        // not return here.
        this.finish();
    }

    // 前往首页 区分员工端
    private void goHome() {
        Log.d(TAG, TAG2 + "goHome");
        String homeActivityName = SharedPreferencesUtil.readHomeActivity(SplashActivity.this);
        Log.d(TAG, TAG2 + "homeActivityName = " + homeActivityName);
        // Only the exact saved string StaffHomeActivity leads to the staff home screen. Any other
        // value goes to HomeActivity.
        if (homeActivityName.equals("StaffHomeActivity")) {
            Intent intent = new Intent(SplashActivity.this, StaffHomeActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(intent);
            this.finish();
        }
    }

    // 判断是否需要进入首页还是登录
    private void checkIsNeedGoHome() {
        Log.d(TAG, TAG2 + "checkIsNeedGoHome");
        String user_token = GsonUtil.getUserToken(mActivity);
        // An empty token is treated as logged out. Any non-empty token goes home without being
        // checked further.
        if (!user_token.equals("")) {
            goHome();
        } else {
            goLogin();
        }
    }

}
