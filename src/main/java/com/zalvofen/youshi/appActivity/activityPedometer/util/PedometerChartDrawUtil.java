/*
 * Binds the pedometer screen's views, fills them from a JSON step response, and draws seven bars
 * inside a chart container. All state is held in static fields between calls. init must run first:
 * it looks up every view, resets the texts to placeholders, wires seven tap areas to clickPart,
 * and records the container's size once layout completes. processingPedometerData parses the JSON
 * into the shared mPedometerDataObject, then fills today's count, the date labels and a scale
 * derived from the largest value. It then rebuilds the bars against the recorded size and finally
 * shows the entry at index 0 as the selected day.
 */
package com.zalvofen.youshi.appActivity.activityPedometer.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityPedometer.entity.PedometerDataObject;
import com.zalvofen.youshi.whCustomView.WhMulticolorRectView;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.math.BigDecimal;

/**
 * DoThing: 记步图表画图工具类
 */
public class PedometerChartDrawUtil {

    /**
     * TAG is passed to every Log.d call here, and TAG2 prefixes each message so this class's lines
     * can be filtered.
     */
    public static final String TAG = "byWh",TAG2 = "PedometerChartDrawUtil - ";

    /**
     * Set by init and used for view lookups and as the context of each bar view, so it must be
     * assigned before any other method runs.
     */
    public static Activity mActivity;                                       //记步活动实例
    /**
     * Both drawing methods call removeAllViews on it before adding bars, so each draw replaces the
     * previous chart instead of stacking on it.
     */
    public static RelativeLayout layout_chart_father;       //图表父布局,用于动态添加图表控件

    private static TextView text_pedometer_value;                           //今日步数数值
    private static TextView text_pedometer_click_day_value;                 //点击的日期的步数数值
    private static TextView text_pedometer_click_day;                       //点击的日期
    /**
     * Suffix 01 shows list index 6 and suffix 07 shows index 0, so the newest entry (index 0) sits
     * on the right.
     */
    private static TextView text_pedometer_chart_date_07,text_pedometer_chart_date_06,text_pedometer_chart_date_05,text_pedometer_chart_date_04,text_pedometer_chart_date_03,text_pedometer_chart_date_02,text_pedometer_chart_date_01;              //7天日期
    /**
     * Suffix 01 is the top of the scale and 07 the bottom; processingPedometerData fills them from
     * the computed multiple.
     */
    private static TextView text_pedometer_chart_scale_07,text_pedometer_chart_scale_06,text_pedometer_chart_scale_05,text_pedometer_chart_scale_04,text_pedometer_chart_scale_03,text_pedometer_chart_scale_02,text_pedometer_chart_scale_01;              //7天刻度值
    /**
     * Tap area 01 calls clickPart(6) and 07 calls clickPart(0), matching the reversed order of the
     * date labels.
     */
    private static View view_pedometer_chart_value_07,view_pedometer_chart_value_06,view_pedometer_chart_value_05,view_pedometer_chart_value_04,view_pedometer_chart_value_03,view_pedometer_chart_value_02,view_pedometer_chart_value_01;                   //7天点击区域

    /**
     * Null until processingPedometerData parses a response; clickPart treats null as "no data" and
     * ignores taps.
     */
    public static PedometerDataObject mPedometerDataObject;                 //记步数据实例

    /**
     * These stay 0 until the global layout callback in init fires, so a bar built before layout
     * gets zero container dimensions.
     */
    private static int mFatherViewHeight,mFatherViewWidth;                 //父布局的宽高

    /**
     * 记步图表绘制类初始化
     */
    public static void init(Activity activity) {
        Log.d(TAG,TAG2 + "init");

        //初始化实例
        mActivity = activity;
        // Clearing the previous data here makes taps between init and the next response return
        // early instead of showing stale values.
        mPedometerDataObject = null;

        //今日数据数据
        text_pedometer_value = mActivity.findViewById(R.id.text_pedometer_value);
        // "- -" is the placeholder shown until real step data arrives; the two click-day texts
        // below use the same one.
        text_pedometer_value.setText("- -");
        //点击的数据
        text_pedometer_click_day_value = mActivity.findViewById(R.id.text_pedometer_click_day_value);
        text_pedometer_click_day_value.setText("- -");
        text_pedometer_click_day = mActivity.findViewById(R.id.text_pedometer_click_day);
        text_pedometer_click_day.setText("- -");

        //七天日期
        text_pedometer_chart_date_01 = mActivity.findViewById(R.id.text_pedometer_chart_date_01);
        text_pedometer_chart_date_02 = mActivity.findViewById(R.id.text_pedometer_chart_date_02);
        text_pedometer_chart_date_03 = mActivity.findViewById(R.id.text_pedometer_chart_date_03);
        text_pedometer_chart_date_04 = mActivity.findViewById(R.id.text_pedometer_chart_date_04);
        text_pedometer_chart_date_05 = mActivity.findViewById(R.id.text_pedometer_chart_date_05);
        text_pedometer_chart_date_06 = mActivity.findViewById(R.id.text_pedometer_chart_date_06);
        text_pedometer_chart_date_07 = mActivity.findViewById(R.id.text_pedometer_chart_date_07);
        text_pedometer_chart_date_01.setText("");
        text_pedometer_chart_date_02.setText("");
        text_pedometer_chart_date_03.setText("");
        text_pedometer_chart_date_04.setText("");
        text_pedometer_chart_date_05.setText("");
        text_pedometer_chart_date_06.setText("");
        text_pedometer_chart_date_07.setText("");

        //七天的刻度值
        text_pedometer_chart_scale_01 = mActivity.findViewById(R.id.text_pedometer_chart_scale_01);
        text_pedometer_chart_scale_02 = mActivity.findViewById(R.id.text_pedometer_chart_scale_02);
        text_pedometer_chart_scale_03 = mActivity.findViewById(R.id.text_pedometer_chart_scale_03);
        text_pedometer_chart_scale_04 = mActivity.findViewById(R.id.text_pedometer_chart_scale_04);
        text_pedometer_chart_scale_05 = mActivity.findViewById(R.id.text_pedometer_chart_scale_05);
        text_pedometer_chart_scale_06 = mActivity.findViewById(R.id.text_pedometer_chart_scale_06);
        text_pedometer_chart_scale_07 = mActivity.findViewById(R.id.text_pedometer_chart_scale_07);
        text_pedometer_chart_scale_01.setText("");
        text_pedometer_chart_scale_02.setText("");
        text_pedometer_chart_scale_03.setText("");
        text_pedometer_chart_scale_04.setText("");
        text_pedometer_chart_scale_05.setText("");
        text_pedometer_chart_scale_06.setText("");
        text_pedometer_chart_scale_07.setText("");

        //获取七个用于点击的控件
        view_pedometer_chart_value_01 = mActivity.findViewById(R.id.view_pedometer_chart_value_01);
        view_pedometer_chart_value_02 = mActivity.findViewById(R.id.view_pedometer_chart_value_02);
        view_pedometer_chart_value_03 = mActivity.findViewById(R.id.view_pedometer_chart_value_03);
        view_pedometer_chart_value_04 = mActivity.findViewById(R.id.view_pedometer_chart_value_04);
        view_pedometer_chart_value_05 = mActivity.findViewById(R.id.view_pedometer_chart_value_05);
        view_pedometer_chart_value_06 = mActivity.findViewById(R.id.view_pedometer_chart_value_06);
        view_pedometer_chart_value_07 = mActivity.findViewById(R.id.view_pedometer_chart_value_07);
        //设置控件点击事件
        view_pedometer_chart_value_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPart(6);
            }
        });
        view_pedometer_chart_value_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPart(5);
            }
        });
        view_pedometer_chart_value_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPart(4);
            }
        });
        view_pedometer_chart_value_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPart(3);
            }
        });
        view_pedometer_chart_value_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPart(2);
            }
        });
        view_pedometer_chart_value_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPart(1);
            }
        });
        view_pedometer_chart_value_07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPart(0);
            }
        });

        //获取图表父控件
        layout_chart_father = activity.findViewById(R.id.layout_pedometer_chart_father);
        //图表父控件,获取布局完成后进行一些设置
        layout_chart_father.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听器,避免重复调用
                layout_chart_father.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取父控件的宽高
                mFatherViewHeight = layout_chart_father.getHeight();
                mFatherViewWidth = layout_chart_father.getWidth();
                Log.d(TAG,TAG2 + "mFatherViewWidth = " + mFatherViewWidth);
                Log.d(TAG,TAG2 + "mFatherViewHeight = " + mFatherViewHeight);
            }
        });
    }

    /**
     * 点击数据区域触发的逻辑
     * @param part,部分的id,从0-6,0在右边
     */
    private static void clickPart(int part) {
        //数据为空直接结束
        if (mPedometerDataObject == null){
            return;
        }

        //获取部分记步数据
        PedometerDataObject.DataBean.MemberStepListBean mMemberStepListBean = mPedometerDataObject.getData().getMember_step_list().get(part);
        int stepNumber = mMemberStepListBean.getNumber();
        String created_day = mMemberStepListBean.getCreated_day();

        //显示到控件上
        text_pedometer_click_day_value.setText("" + stepNumber);
        // Re-fetches the same view that init already bound, so the field always refers to the
        // current activity's layout.
        text_pedometer_click_day = mActivity.findViewById(R.id.text_pedometer_click_day);
        // created_day is passed to DateUtil as received, with no null check here.
        text_pedometer_click_day.setText(DateUtil.getYearMonthDayStyle01(created_day));
    }

    /**
     * 获取父控件的用色块表示的折线图控件
     */
    public static void drawMulticolorRectView() {
        Log.d(TAG,TAG2 + "drawMulticolorRectView");

        //将图表父控件中可能剩下的子控件移除掉
        layout_chart_father.removeAllViews();

        //设置控件的宽
        float sliceWidthDefault = 7;                                                    //默认切片数
        // 1/7 ≈ 0.143: each of seven equal slots takes this share of the container width.
        float sliceWidthPercent = (1.0f/sliceWidthDefault);                             //切片宽,每个占宽度的的1/7,根据这个比例与父控件大小来计算宽度
        Log.d(TAG,TAG2 + "sliceWidthPercent = " + sliceWidthPercent);

        //----普通样式----一般使用
        float stepMaxNumber = 14000;                                                    //步数最大值
        String view1color = "#73C3BA", view2color = "#FFFFFF";                          //颜色
        // The height share is fixed at 8625/14000 ≈ 0.616 rather than coming from step data, so
        // this method always draws the same single bar.
        float view1colorPercent = 8625/stepMaxNumber, view2TopPercent = 0;              //切片高,颜色1的高度,设置为父控件高度的百分比
        float view2widthPercent = 0.03f;                                                //控件宽度占父控件的百分比
        float view3MarginLeftPercent = 0;                                               //子控件的margin的left
        // 1/14 + 5/7 ≈ 0.786 of the width, which is the center of the sixth slot (slot index 5).
        float view3MarginTopPercent = (sliceWidthPercent/2)+(sliceWidthPercent*5);      //子控件中心位置占父控件宽度的百分比

        Log.d(TAG,TAG2 + "画柱状图 view1colorPercent(舒张压的高度的占父控件的百分比) = " + view1colorPercent);
        Log.d(TAG,TAG2 + "画柱状图 view2TopPercent(收缩压的高度的占父控件的百分比) = " + view2TopPercent);
        // Arguments are passed in the constructor's order: context, container width and height,
        // two colors, height share, top share, left margin share, center share, width share.
        WhMulticolorRectView whMulticolorRectView = new WhMulticolorRectView(
                mActivity,mFatherViewWidth,mFatherViewHeight,
                view1color,view2color,view1colorPercent,view2TopPercent,
                view3MarginLeftPercent,view3MarginTopPercent,view2widthPercent
        );
        layout_chart_father.addView(whMulticolorRectView);
        Log.d(TAG,TAG2 + "drawMulticolorRectView 结束");
    }

    /**
     * 处理走步数据
     * @param mJsonObject json数据,这里又用Gson将 json 字符串转成实体类对象
     */
    public static void processingPedometerData(JsonObject mJsonObject) {
        Log.d(TAG,TAG2 + "processingPedometerData");

        //用Gson将 json 字符串转成实体类对象
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Parsing replaces the shared object, and from here on clickPart reads this new data.
        mPedometerDataObject = gson.fromJson(mJsonObject, PedometerDataObject.class);

        //显示数据
        {
            //设置记步显示
            text_pedometer_value.setText("" + mPedometerDataObject.getData().getMember_step_now().getNumber());

            //设置日期显示
            String created_day_01 = mPedometerDataObject.getData().getMember_step_list().get(6).getCreated_day();
            String created_day_02 = mPedometerDataObject.getData().getMember_step_list().get(5).getCreated_day();
            String created_day_03 = mPedometerDataObject.getData().getMember_step_list().get(4).getCreated_day();
            String created_day_04 = mPedometerDataObject.getData().getMember_step_list().get(3).getCreated_day();
            String created_day_05 = mPedometerDataObject.getData().getMember_step_list().get(2).getCreated_day();
            String created_day_06 = mPedometerDataObject.getData().getMember_step_list().get(1).getCreated_day();
            String created_day_07 = mPedometerDataObject.getData().getMember_step_list().get(0).getCreated_day();
            // created_day_01 comes from index 6, so the oldest of the seven days is shown leftmost
            // and index 0 rightmost.
            text_pedometer_chart_date_01.setText(DateUtil.getMonthDayFormat03(created_day_01));
            text_pedometer_chart_date_02.setText(DateUtil.getMonthDayFormat03(created_day_02));
            text_pedometer_chart_date_03.setText(DateUtil.getMonthDayFormat03(created_day_03));
            text_pedometer_chart_date_04.setText(DateUtil.getMonthDayFormat03(created_day_04));
            text_pedometer_chart_date_05.setText(DateUtil.getMonthDayFormat03(created_day_05));
            text_pedometer_chart_date_06.setText(DateUtil.getMonthDayFormat03(created_day_06));
            text_pedometer_chart_date_07.setText(DateUtil.getMonthDayFormat03(created_day_07));

            //判断步数范围的显示规则
            //1.找出最大数
            //2.算出最大数包含几个7000(向上取整),7千作为刻度模板
            //3.倍数为1或2时用固定刻度显示,
            //倍数n>2时每个刻度为 0.1万 到 0.7万 分别乘以n,再加个万字

            //步数最大值
            int stepMaxNumber = 0;
            //找出最大数
            for (PedometerDataObject.DataBean.MemberStepListBean mMemberStepListBean:mPedometerDataObject.getData().getMember_step_list()){
                // Scans every entry in the list, not just seven. The maximum starts at 0, so an
                // all-zero or empty list yields 0.
                if (mMemberStepListBean.getNumber() > stepMaxNumber){
                    stepMaxNumber = mMemberStepListBean.getNumber();
                }
            }
            Log.d(TAG,TAG2 + "maxValue = " + stepMaxNumber);                                           //最大数值

            //找出里面7千的倍数,7千作为刻度模板
            int stepTemplateDefaultNumber = 7000;                                                           //模板数值
            // The remainder lets the next line compute floor(max/7000) using exact integer steps.
            int surplus = stepMaxNumber % stepTemplateDefaultNumber;                                        //余数
            Log.d(TAG,TAG2 + "surplus7000 = " + surplus);
            // multiple = floor(max/7000) + 1, so the scale top is always above the maximum. For
            // example, 6999 gives 1, 7000 gives 2 (top 14000), and 15000 gives 3 (top 21000). A
            // maximum of 0 gives 1, so multiple is never below 1.
            int multiple = ((stepMaxNumber - surplus)/stepTemplateDefaultNumber) + 1;                       //倍数
            Log.d(TAG,TAG2 + "multiple7000 = " + multiple);

            // With multiple 1 the scale runs 1千 to 7千 in steps of 1000.
            if (multiple == 1){
                text_pedometer_chart_scale_01.setText("7千");
                text_pedometer_chart_scale_02.setText("6千");
                text_pedometer_chart_scale_03.setText("5千");
                text_pedometer_chart_scale_04.setText("4千");
                text_pedometer_chart_scale_05.setText("3千");
                text_pedometer_chart_scale_06.setText("2千");
                text_pedometer_chart_scale_07.setText("1千");
            }else if(multiple == 2){
                text_pedometer_chart_scale_01.setText("1.4万");
                text_pedometer_chart_scale_02.setText("1.2万");
                text_pedometer_chart_scale_03.setText("1万");
                text_pedometer_chart_scale_04.setText("8千");
                text_pedometer_chart_scale_05.setText("6千");
                text_pedometer_chart_scale_06.setText("4千");
                text_pedometer_chart_scale_07.setText("2千");
            }else{
                // BigDecimal keeps the products exact, avoiding float noise; the scale-1 factors
                // keep one decimal. For example, multiple 3 gives 2.1万 down to 0.3万, and multiple
                // 10 gives "7.0万".
                text_pedometer_chart_scale_01.setText((new BigDecimal("0.7").multiply(BigDecimal.valueOf(multiple))) + "万");
                text_pedometer_chart_scale_02.setText((new BigDecimal("0.6").multiply(BigDecimal.valueOf(multiple))) + "万");
                text_pedometer_chart_scale_03.setText((new BigDecimal("0.5").multiply(BigDecimal.valueOf(multiple))) + "万");
                text_pedometer_chart_scale_04.setText((new BigDecimal("0.4").multiply(BigDecimal.valueOf(multiple))) + "万");
                text_pedometer_chart_scale_05.setText((new BigDecimal("0.3").multiply(BigDecimal.valueOf(multiple))) + "万");
                text_pedometer_chart_scale_06.setText((new BigDecimal("0.2").multiply(BigDecimal.valueOf(multiple))) + "万");
                text_pedometer_chart_scale_07.setText((new BigDecimal("0.1").multiply(BigDecimal.valueOf(multiple))) + "万");
            }

            //画图
            //参数准备
            float sliceWidthDefault = 7;                          //默认切片数
            // Same slot width as in drawMulticolorRectView: one seventh of the container per bar.
            float sliceWidthPercent = (1.0f / sliceWidthDefault);              //切片宽,每个占宽度的的1/7,根据这个比例与父控件大小来计算宽度

            String view1color = "#73C3BA", view2color = "#FFFFFF";                         //颜色
            // Unlike drawMulticolorRectView, the first-color height share is computed per bar
            // inside the loop below.
            float view2TopPercent = 0;                                                            //切片高,颜色2的高度,设置为父控件高度的百分比
            float view2widthPercent = 0.03f;                                                          //控件宽度占父控件的百分比
            float view3MarginLeftPercent = 0;                                                             //子控件的margin的left

            //将图表父控件中可能剩下的子控件移除掉
            layout_chart_father.removeAllViews();

            // Exactly seven bars are drawn, and i counts slots from the left.
            for (int i = 0; i < 7; i++) {

                //获取部分记步数据,从最早的一天开始
                PedometerDataObject.DataBean.MemberStepListBean mMemberStepListBean = mPedometerDataObject.getData().getMember_step_list().get(6 - i);
                int stepNumber = mMemberStepListBean.getNumber();

                // The height share is steps divided by the scale top (multiple × 7000). For
                // example, 9000 steps with multiple 2 gives 9000/14000 ≈ 0.643. Because the
                // maximum is always below the top, each share is less than 1.
                float view1colorPercent = (float) stepNumber / (multiple * 7000);              //切片高,颜色1的高度,设置为父控件高度的百分比
                // The center share is (2i+1)/14: i = 0 gives ≈ 0.071 and i = 6 gives ≈ 0.929,
                // placing each bar in the middle of its slot.
                float view3MarginTopPercent = (sliceWidthPercent / 2) + (sliceWidthPercent * i);  //子控件中心位置占父控件宽度的百分比
                //添加柱状图
                WhMulticolorRectView whMulticolorRectView = new WhMulticolorRectView(
                        mActivity, mFatherViewWidth, mFatherViewHeight,
                        view1color, view2color, view1colorPercent, view2TopPercent,
                        view3MarginLeftPercent, view3MarginTopPercent, view2widthPercent
                );
                // Each bar is added with the container's current size, so calling this before the
                // layout callback has run yields bars built with zero dimensions.
                layout_chart_father.addView(whMulticolorRectView);
            }

            //点击第一个数据
            clickPart(0);
        }
    }
}
