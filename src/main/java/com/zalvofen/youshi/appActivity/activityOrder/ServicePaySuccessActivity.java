/*
 * Shows the screen reached after a service payment succeeds. onCreate sets up the immersive title
 * bar, reads the order price from the launching intent and shows it in a text view. Two buttons
 * store which home page to select and then return home through ActivityCollector. The back button
 * only finishes this screen.
 */
package com.zalvofen.youshi.appActivity.activityOrder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appBase.baseActivity.ActivityCollector;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

public class ServicePaySuccessActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServicePaySuccessActivity - ";



    /**
     * Both statics are set in onCreate, so they point at the most recently created instance.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    static String order_price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_pay_success);

        mApplication = this.getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);
        TextUtil.initTitle(ServicePaySuccessActivity.this,
                "支付完成","#4A4A4A", 18);
        initBundle();

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still refers to this instance, so a newer instance's reference
        // survives this one being destroyed.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Expects the launching intent to carry an "order_price" string extra and keeps it in the
     * static field. initView reads that field, so this must run first.
     */
    private void initBundle() {
        //获取Bundle内容
        order_price = getIntent().getExtras().getString("order_price");

        Log.d(TAG, TAG2+"initBundle:"
                + "\norder_price = " + order_price);
    }

    private void initView() {
        TextView text_order_price = (TextView) findViewById(R.id.text_order_price);
        text_order_price.setText( order_price );
    }

    //获取订单列表点击事件
    public void getOrderListClick(View view) {

        // The page label is written before goHomeActivity is called, so the stored choice is
        // already in place when the home screen comes up.
        SharedPreferencesUtil.writeHomeAutoSelectPage(mActivity,"订单列表");

        ActivityCollector.goHomeActivity();
    }

    //回到首页点击事件
    public void getHomeClick(View view) {

        SharedPreferencesUtil.writeHomeAutoSelectPage(mActivity,"首页");

        ActivityCollector.goHomeActivity();
    }


    public void returnClick(View view) {
        this.finish();
    }

}
