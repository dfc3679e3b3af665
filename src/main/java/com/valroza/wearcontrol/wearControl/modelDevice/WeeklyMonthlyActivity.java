/*
 * Screen showing a weekly or monthly chart report for one device taken from the intent extra
 * "dataBean". The device code is sent with a date range and three fixed time points to fetch chart
 * data. Two tabs switch which chart container is visible and each sends a new request. The static
 * nType records which report was asked for and start_time_mark records its range start. The single
 * reply callback reads both and hands the response to ChartWeeklyUtil or ChartMonthlyUtil. nY, nM,
 * nD and nH are refreshed before each request and again when a reply arrives.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.util.ChartMonthlyUtil;
import com.valroza.wearcontrol.wearControl.modelDevice.util.ChartWeeklyUtil;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

public class WeeklyMonthlyActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * These static fields hold the device, the date parts, the current report type and the start
     * date. They are shared across instances and stay set after this screen closes.
     */
    private static DeviceObject.DataBean mDataBean;
    private static String nY = DateUtil.getNowYear();
    private static String nM = DateUtil.getNowMonth();
    private static String nD = DateUtil.getNowDay();
    private static String nH = DateUtil.getNowHour();

    private static String start_time_mark;
    private static String nType = "weekly";

    /**
     * One presenter and one callback serve both reports; nType decides which chart gets the reply.
     */
    public PresenterJsonObject presenterGetChartData = new PresenterJsonObject(WeeklyMonthlyActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_monthly);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        TextUtil.initTitle(this, "周报/月报", "#4A4A4A", 18);

        // initClick shows the weekly container first, which matches the weekly request sent below.
        initClick();
        initNetworkRequest();

        // This is read after initClick and before the first request, and it must be non-null
        // because netGetChartWeekly calls getCode on it.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");

        netGetChartWeekly();


        ChartWeeklyUtil.setChartData(this);
        ChartMonthlyUtil.setChartData(this);
    }

    private void netGetChartWeekly(){
        nY = DateUtil.getNowYear();
        nM = DateUtil.getNowMonth();
        nD = DateUtil.getNowDay();
        nH = DateUtil.getNowHour();

        nType = "weekly";

        // The end date is today, built as year-month-day from the DateUtil parts, and the start
        // comes from getBeforeDayNormal(7); the monthly version uses 31. "07:00,15:00,21:00" lists
        // the three monitoring points, comma-separated as the request expects.
        String end_time = nY + "-" + nM + "-" + nD;
        String start_time = DateUtil.getBeforeDayNormal(7);

        netGetChartData(mDataBean.getCode(),start_time,end_time,"07:00,15:00,21:00");
    }

    private void netGetChartMonth(){
        nType = "monthly";

        nY = DateUtil.getNowYear();
        nM = DateUtil.getNowMonth();
        nD = DateUtil.getNowDay();
        nH = DateUtil.getNowHour();

        String end_time = nY + "-" + nM + "-" + nD;
        String start_time = DateUtil.getBeforeDayNormal(31);

        netGetChartData(mDataBean.getCode(),start_time,end_time,"07:00,15:00,21:00");
    }

    private void netGetChartData(String imei, String start_time,String end_time,String point_time){
        Tools.logByWh("获取{图表数据} - " + "\nstart_time = " + start_time + "\nend_time = " + end_time);

        //缓存 开始时间
        start_time_mark = start_time;
        // A reply still pending for the other report is dropped, so it is never drawn with this
        // start time.
        presenterGetChartData.onStop();
        // onCreate runs again after onStop so the presenter is ready before the new request. The
        // callback attached once in initNetworkRequest is not attached again here.
        presenterGetChartData.onCreate();

        showProgressDialog();
        presenterGetChartData.netGetChartData(imei,start_time,end_time,point_time);
    }

    private void initNetworkRequest() {
        // 获取{图表数据}:---------------------------------------------------------------------------
        presenterGetChartData.onCreate();
        presenterGetChartData.attachView(mViewGetChartData);
    }

    private ViewJsonObject mViewGetChartData = new ViewJsonObject() {
        // {图表数据}:-------------------------------------------------------------------------------
        // GetChartData
        // {
        //      getChartData
        //      &param1=imei
        //      &param2=start_time
        //      &param3=end_time
        //      &param4=point - 监控点，多个以‘,’分离
        // }

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{图表数据}:\n" + mJsonObject.toString());

            // "code" is optional. Only "9999" counts as a failure and stops here with the server
            // message; a reply without a code, or with any other code, goes on to the charts.
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").getAsString();
                String message = mJsonObject.get("message").getAsString();

                if (code.equals("9999")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // 刷新当前时间，并按报表类型更新图表
            nY = DateUtil.getNowYear();
            nM = DateUtil.getNowMonth();
            nD = DateUtil.getNowDay();
            nH = DateUtil.getNowHour();

            // The chart is chosen by nType when the response arrives. If a new request is sent
            // before the earlier response comes back, that earlier response is dropped in
            // netGetChartData.
            if (nType.equals("weekly")) {
                // Both utilities receive the same arguments: the reply, the type, the freshly read
                // date parts and the start date cached when the request was sent.
                ChartWeeklyUtil.updateData(mJsonObject, nType, nY, nM, nD, nH,start_time_mark);
            } else {
                ChartMonthlyUtil.updateData(mJsonObject, nType, nY, nM, nD, nH,start_time_mark);
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{图表数据}:" + error);
            Toast.makeText(mContext,error,Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Each tab restyles itself and the other tab, the chosen one getting a filled background and
     * white text. It then sets a fixed summary text, switches the visible container and sends its
     * request. The loadInfoToView(0) call here makes weekly the starting tab.
     */
    private void initClick() {
        FrameLayout layout_weekly = findViewById(R.id.layout_weekly);
        TextView text_weekly = findViewById(R.id.text_weekly);
        FrameLayout layout_monthly = findViewById(R.id.layout_monthly);
        TextView text_monthly = findViewById(R.id.text_monthly);

        loadInfoToView(0);

        layout_weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_weekly.setTextColor(Color.parseColor("#FFFFFF"));
                text_monthly.setTextColor(Color.parseColor("#2798F8"));
                layout_weekly.setBackgroundResource(R.drawable.radius_full_2798f8_55px_left);
                layout_monthly.setBackgroundResource(R.drawable.radius_empty_2798f8_55px_right);

                //点击后,与设备请求服务器对应数据:

                // TODO: 网络请求，写入表情，根据服务器返回的 报表，匹配文字
                String content = "本周血压出现10次偏高现象，且超出正常范围较多，建议近期带老人去医院做相关检查。";
                TextView text_emoji = findViewById(R.id.text_emoji);
                text_emoji.setText(content);

                loadInfoToView(0);
                netGetChartWeekly();

            }
        });
        layout_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_weekly.setTextColor(Color.parseColor("#2798F8"));
                text_monthly.setTextColor(Color.parseColor("#FFFFFF"));
                layout_weekly.setBackgroundResource(R.drawable.radius_empty_2798f8_55px_left);
                layout_monthly.setBackgroundResource(R.drawable.radius_full_2798f8_55px_right);

                //点击后,与设备请求服务器对应数据:

                // TODO: 网络请求，写入表情，根据服务器返回的 报表，匹配文字

                String content = "本月血压出现20次偏高现象，且超出正常范围较多，建议近期带老人去医院做相关检查。";
                TextView text_emoji = findViewById(R.id.text_emoji);
                text_emoji.setText(content);

                loadInfoToView(1);
                netGetChartMonth();
            }
        });
    }

    private void loadInfoToView(int index){
        Tools.logByWh("loadInfoToView");
        LinearLayout view_chart_weekly = findViewById(R.id.view_chart_weekly);
        LinearLayout view_chart_monthly = findViewById(R.id.view_chart_monthly);

        // Index 0 shows only the weekly container. Any other value shows the monthly one and calls
        // ChartMonthlyUtil.setChartData again on every switch.
        if (index == 0) {
            view_chart_weekly.setVisibility(View.VISIBLE);
            view_chart_monthly.setVisibility(View.GONE);
        } else {
            view_chart_weekly.setVisibility(View.GONE);
            view_chart_monthly.setVisibility(View.VISIBLE);
            ChartMonthlyUtil.setChartData(this);
        }
    }

    public void returnClick(View view) {
        finish();
    }
}
