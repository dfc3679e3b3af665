/*
 * Shows one measurement result on two alternating panels. After the layout is inflated, initView
 * wires the next and previous buttons that swap which panel is visible and writes today's month
 * and day on both panels. initBundle then parses the JSON string passed in the launching intent
 * and fills in the blood pressure and heart rate figures. Both readings come from the first entry
 * of their lists in the parsed object, and each reading's state decides its label text, colour and
 * warning icon. The back control just finishes the screen.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.LastTestResultObject;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

/**
 * 功能：测量结果
 * 参数：Activity定义
 */
public class DeviceMeasureResultActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Views are held in instance fields of this screen, and the click listeners act on those.
     */
    private RelativeLayout layout_01;
    private RelativeLayout layout_02;
    private ImageView measure_result_next;
    private ImageView measure_result_previous;

    //-------------------------------------------------------------------------
    //region 生命周期
    //Activity视图初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initBundle, because both look up their views
        // with findViewById in this content.
        setContentView(R.layout.activity_device_measure_result);
        //全屏-彩色-字体
        StatusBarUtil.setStatusBarFullScreenNormal(DeviceMeasureResultActivity.this);
        //适配-沉浸式状态栏
        ImmersionUtil.setActionBarHeightRelativeLayout(DeviceMeasureResultActivity.this, false);
        //标题
        TextUtil.initTitle(this, "",
                "#FFFFFF", 18);
        initView();
        //初始化-传值
        initBundle();
    }

    /**
     * Finds the two panels and their navigation buttons and keeps them in fields, so the click
     * listeners can still reach them after this method returns.
     */
    private void initView() {

        layout_01 = findViewById(R.id.layout_01);
        layout_02 = findViewById(R.id.layout_02);
        measure_result_next = findViewById(R.id.measure_result_next);
        measure_result_previous = findViewById(R.id.measure_result_previous);

        // Next hides the first panel and shows the second, and previous does the reverse, so after
        // either click one panel is shown and the other is gone.
        measure_result_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_01.setVisibility(View.GONE);
                layout_02.setVisibility(View.VISIBLE);
            }
        });

        measure_result_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_01.setVisibility(View.VISIBLE);
                layout_02.setVisibility(View.GONE);
            }
        });

        TextView text_date_01 = findViewById(R.id.text_date_01);
        TextView text_date_02 = findViewById(R.id.text_date_02);
        // Month and day are read once, so the label shows the day the screen was opened, and both
        // panels get the same text; for example, month "5" and day "12" give "5月12号".
        String month = DateUtil.calendarGetNowOnlyMonth();
        String day = DateUtil.calendarGetNowOnlyDay();
        text_date_01.setText(month + "月" + day + "号");
        text_date_02.setText(month + "月" + day + "号");

    }

    //初始化-传值
    private void initBundle() {
        // Expects a "mJsonObject" string extra; getExtras() returns null when the intent carries
        // no extras, and getString on it would then throw.
        Bundle bundle = this.getIntent().getExtras();
        String mJsonObject = bundle.getString("mJsonObject");

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        // Gson maps the JSON string onto LastTestResultObject; fromJson returns null for a null
        // string, and the getData() calls below would then throw.
        LastTestResultObject mObject = gson.fromJson(mJsonObject, LastTestResultObject.class);
        // Only the first element of the blood list is shown, so the list must hold at least one
        // entry or get(0) throws.
        String pressure_low = mObject.getData().getMembersblood().get(0).getBlood_low();
        String pressure_high = mObject.getData().getMembersblood().get(0).getBlood_height();
        int pressure_state = mObject.getData().getMembersblood().get(0).getBetween_state();
        int pressure_count = mObject.getData().getBlood_count();
        int pressure_abnormal_count = mObject.getData().getAbnormal_blood_count();

        TextView text_blood_pressure = findViewById(R.id.text_blood_pressure);
        TextView text_blood_pressure_describe = findViewById(R.id.text_blood_pressure_describe);
        TextView text_blood_pressure_times = findViewById(R.id.text_blood_pressure_times);
        TextView text_blood_pressure_abnormal_times = findViewById(R.id.text_blood_pressure_abnormal_times);
        ImageView image_abnormal_blood_pressure = findViewById(R.id.image_abnormal_blood_pressure);

        // Shown as high over low; for example, blood_height "130" and blood_low "85" give
        // "130/85".
        text_blood_pressure.setText(pressure_high+"/"+pressure_low);
        // Only a state of 1 counts as normal, giving a white label and a hidden warning icon; any
        // other value, including 0, gives the red #F56C6C abnormal label and shows the icon.
        if (pressure_state==1){
            text_blood_pressure_describe.setTextColor(Color.parseColor("#FFFFFF"));
            text_blood_pressure_describe.setText("血压正常");
            image_abnormal_blood_pressure.setVisibility(View.GONE);
        }else {
            text_blood_pressure_describe.setTextColor(Color.parseColor("#F56C6C"));
            text_blood_pressure_describe.setText("血压异常");
            image_abnormal_blood_pressure.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns the int count into text, because setText with a
        // bare int would be taken as a resource ID.
        text_blood_pressure_times.setText(""+pressure_count);
        text_blood_pressure_abnormal_times.setText(""+pressure_abnormal_count);

        // Heart rate follows the same pattern from the first element of the heart list, which also
        // must not be empty.
        String heart_rate = mObject.getData().getMembersheart().get(0).getHeart();
        int heart_state = mObject.getData().getMembersheart().get(0).getState();
        int heart_count = mObject.getData().getHeart_count();
        int heart_abnormal_count = mObject.getData().getAbnormal_heart_count();

        TextView text_heart_rate = findViewById(R.id.text_heart_rate);
        TextView text_heart_rate_describe = findViewById(R.id.text_heart_rate_describe);
        TextView text_heart_rate_times = findViewById(R.id.text_heart_rate_times);
        TextView text_heart_rate_abnormal_times = findViewById(R.id.text_heart_rate_abnormal_times);
        ImageView image_abnormal_heart_rate = findViewById(R.id.image_abnormal_heart_rate);

        text_heart_rate.setText(heart_rate);
        // Same rule as for blood pressure: only state 1 is normal, and every other value is shown
        // as abnormal in red with the icon.
        if (heart_state==1){
            text_heart_rate_describe.setTextColor(Color.parseColor("#FFFFFF"));
            text_heart_rate_describe.setText("心率正常");
            image_abnormal_heart_rate.setVisibility(View.GONE);
        }else {
            text_heart_rate_describe.setTextColor(Color.parseColor("#F56C6C"));
            text_heart_rate_describe.setText("心率异常");
            image_abnormal_heart_rate.setVisibility(View.VISIBLE);
        }
        text_heart_rate_times.setText(""+heart_count);
        text_heart_rate_abnormal_times.setText(""+heart_abnormal_count);



    }
    //endregion

    //-------------------------------------------------------------------------
    //region 标签函数

    public void returnClick(final View view) {
        // Click handler that receives the tapped view and only finishes this activity.
        finish();
    }

    //endregion

}
