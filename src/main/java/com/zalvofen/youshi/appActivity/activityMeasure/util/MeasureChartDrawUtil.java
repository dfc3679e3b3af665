/*
 * Draws a measurement chart into one RelativeLayout of an activity, using static state shared by
 * every caller. init must run first: it stores the activity, finds the parent layout and registers
 * a one-shot layout listener that caches the parent's width and height. Each draw method passes
 * those cached sizes to the views it creates, so drawing before the first layout pass sends zero
 * sizes. processingMeasureChartData parses a JSON object into MeasureChartDataObject and adds one
 * two-colour bar per blood reading and one hollow circle per heart reading, placing them by
 * fractions of the parent width. The other draw methods add views with fixed values.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.util;

import android.app.Activity;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMeasure.entity.MeasureChartDataObject;
import com.zalvofen.youshi.whCustomView.WhHollowCircleView;
import com.zalvofen.youshi.whCustomView.WhMulticolorRectView;

/**
 * 用于绘制定制测量图表
 */

public class MeasureChartDrawUtil {

    public static final String TAG2 = "MeasureChartDrawUtil - ";
    public static final String TAG = "byWh";

    /**
     * Set by init and used as the context for every view created here; it stays null until init
     * runs.
     */
    public static Activity mActivity;//上下文


    //父布局的宽高(字面意思)
    private static  int mFatherViewHeight = 0;
    /**
     * Both sizes stay 0 until the parent's first global layout completes, and views built before
     * then receive a 0×0 parent.
     */
    private static  int mFatherViewWidth = 0;

    /**
     * The layout every draw method adds into. It is null before init, so any draw call before init
     * throws a NullPointerException.
     */
    public static RelativeLayout layout_chart_father;//设置图表父布局对象

    /**
     * @param activity 上下文
     */
    public static  void init( Activity activity){
        // The activity's content must contain layout_measure_chart_father. Otherwise findViewById
        // returns null and registering the listener on the next step throws.
        Log.d(TAG, TAG2 + "init");
        //初始化上下文
        mActivity = activity;
        //设置图表父布局
        layout_chart_father = activity.findViewById(R.id.layout_measure_chart_father);
        //获取父控件的宽高
        layout_chart_father.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The listener removes itself before reading the sizes, so they are captured
                    // once only and later resizes of the parent are not picked up.
                    @Override
                    public void onGlobalLayout() {
                        //只需获取一次，移除监听
                        layout_chart_father.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //图表父布局的宽高
                        mFatherViewHeight = layout_chart_father.getHeight();
                        mFatherViewWidth = layout_chart_father.getWidth();
                        Log.d(TAG, TAG2 + "mFatherViewWidth = " + mFatherViewWidth);
                        Log.d(TAG, TAG2 + "mFatherViewHeight = " + mFatherViewHeight);
                    }
                }
        );
    }


    /**
     * 绘制柱状图
     */
    public static void drawMulticolorRectView(){
        // Clears the layout, then adds a single bar with hard-coded colours; 0.55 and 0.44 are
        // fractions of the parent height.
        Log.d(TAG, TAG2 + "drawMulticolorRectView");
        //清空父布局
        layout_chart_father.removeAllViews();

        //--------设置柱状图参数------------------------

        //view1color: 浅色
        String view1color = "#73C3BA";

        //view2color: 深色
        String view2color = "#27AB83";

        //view1colorPercent(第一个颜色条的高度） = 舒张压的高度 ；这是占父控件的百分比
        float view1TopPercent = 0.55f;

        //view2TopPercent(第二个颜色条的高底） = 收缩压的高度 ；这是占父控件的百分比
        float view2TopPercent = 0.44f;

        //centerPercent 中央位置的横向数值点百分比 【0.0 - 1.0】
        float centerPercent = 0.0f;

        //marginLeftPercent 左边距的横向数值点百分比 【0.0 - 1.0】
        float marginLeftPercent = 0.025f;

        //viewWidthPercent 此控件 ，整个宽度百分比  【0.0 - 1.0】
        float viewWidthPercent = 0.03f;

        Log.d(TAG, TAG2 + "画柱状图 view1colorPercent(舒张压的高度的占父控件的百分比) = " + view1TopPercent);
        Log.d(TAG, TAG2 + "画柱状图 view2TopPercent(收缩压的高度的占父控件的百分比) = " + view2TopPercent);
        // Argument order here is margin, centre, width, whereas WhHollowCircleView takes centre,
        // width, margin, so copied call sites must keep each constructor's own order.
        layout_chart_father.addView(
                new WhMulticolorRectView(
                        mActivity,//上下文
                        mFatherViewWidth,//父控件宽度
                        mFatherViewHeight,//父控件高度
                        view1color,//第一个颜色条的颜色
                        view2color,//第二个颜色条的颜色
                        view1TopPercent,//第一个颜色条的高度的占父控件的百分比
                        view2TopPercent,//第二个颜色条的高度的占父控件的百分比
                        marginLeftPercent, //左边距的横向数值点百分比 【0.0 - 1.0】
                        centerPercent, //中央位置的横向数值点百分比 【0.0 - 1.0】
                        viewWidthPercent));//此控件 ，整个宽度百分比

        Log.d(TAG, TAG2 + "drawMulticolorRectView 结束");
    }

    /**
     * 绘制柱状图 2
     */
    public static void drawMulticolorRectView2(){
        // Clears the layout and adds two very thin bars (width fraction 0.001). The first is at
        // centre 0 and the second at centre 0.504, and both use the same colours and left margin.
        Log.d(TAG, TAG2 + "drawMulticolorRectView2");

        //清空父布局
        layout_chart_father.removeAllViews();
        //--------设置柱状图参数------------------------

        //--------1------------------------

        //view1color: 浅色
        String view1color = "#73C3BA";

        //view2color: 深色
        String view2color = "#27AB83";


        //view1colorPercent(第一个颜色条的高度） = 舒张压的高度 ；这是占父控件的百分比
        float view1TopPercent = 0.55f;

        //view2TopPercent(第二个颜色条的高底） = 收缩压的高度 ；这是占父控件的百分比
        float view2TopPercent = 0.44f;

        //centerPercent 中央位置的横向数值点百分比 【0.0 - 1.0】
        float centerPercent = 0.0f;

        //marginLeftPercent 左边距的横向数值点百分比 【0.0 - 1.0】
        float marginLeftPercent = 0.025f;

        //viewWidthPercent 此控件 ，整个宽度百分比  【0.0 - 1.0】
        float viewWidthPercent = 0.001f;

        layout_chart_father.addView(
                new WhMulticolorRectView(
                        mActivity,//上下文
                        mFatherViewWidth,//父控件宽度
                        mFatherViewHeight,//父控件高度
                        view1color,//第一个颜色条的颜色
                        view2color,//第二个颜色条的颜色
                        view1TopPercent,//第一个颜色条的高度的占父控件的百分比
                        view2TopPercent,//第二个颜色条的高度的占父控件的百分比
                        marginLeftPercent, //左边距的横向数值点百分比 【0.0 - 1.0】
                        centerPercent, //中央位置的横向数值点百分比 【0.0 - 1.0】
                        viewWidthPercent));//此控件 ，整个宽度百分比

        //--------2------------------------

        //view2TopPercent(第二个颜色条的高底） = 收缩压的高度 ；这是占父控件的百分比
        view1TopPercent = 0.645f;
        // Only the heights and centre change for the second bar; the colours and marginLeftPercent
        // (0.025) are reused from the first.
        view2TopPercent = 0.355f;

        //centerPercent 中央位置的横向数值点百分比 【0.0 - 1.0】
        centerPercent = 0.504f;

        viewWidthPercent = 0.001f;

        layout_chart_father.addView(
                new WhMulticolorRectView(
                        mActivity,//上下文
                        mFatherViewWidth,//父控件宽度
                        mFatherViewHeight,//父控件高度
                        view1color,//第一个颜色条的颜色
                        view2color,//第二个颜色条的颜色
                        view1TopPercent,//第一个颜色条的高度的占父控件的百分比
                        view2TopPercent,//第二个颜色条的高度的占父控件的百分比
                        marginLeftPercent, //左边距的横向数值点百分比 【0.0 - 1.0】
                        centerPercent, //中央位置的横向数值点百分比 【0.0 - 1.0】
                        viewWidthPercent));//此控件 ，整个宽度百分比

        Log.d(TAG, TAG2 + "drawMulticolorRectView2 结束");
    }

    /**
     * 绘制空心圆
     */
    public static void drawHollowCircleView(){
        //--------设置空心圆参数------------------------
        //viewColor 圆的颜色
        String viewColor = "#F9BA84";

        //topPercent (圆的高度）= 心跳的高度 ；这是占父控件的百分比
        float topPercent = 0.42f;

        //centerPercent 中央位置的横向数值点百分比 【0.0 - 1.0】
        float centerPercent = 0.0f;

        //viewWidthPercent 此控件 ，整个宽度百分比  【0.0 - 1.0】
        float viewWidthPercent = 0.05f;

        //marginLeftPercent 左边距的横向数值点百分比 【0.0 - 1.0】
        float marginLeftPercent = viewWidthPercent / 2;
        // Unlike the bar methods, this one does not clear the layout, so the circle is drawn on
        // top of whatever is already there. Its margin is half its width: 0.05 / 2 = 0.025.
        layout_chart_father.addView(
                new WhHollowCircleView(
                        mActivity,
                        mFatherViewWidth,//父控件宽度
                        mFatherViewHeight,//父控件高度
                        viewColor,//圆的颜色
                        topPercent,//圆的高度的占父控件的百分比
                        centerPercent, //中央位置的横向数值点百分比 【0.0 - 1.0】
                        viewWidthPercent,//此控件 ，整个宽度百分比
                        marginLeftPercent)); //左边距的横向数值点百分比 【0.0 - 1.0】
    }


    /**
     * Overwritten on every processingMeasureChartData call. Both loops draw only this many items,
     * so extra readings in the longer list are dropped; for example, with 12 blood and 9 heart
     * readings it becomes 9.
     */
    static int minMeasureChartSize = 0;//blood 和 heart 对应下标的最小数据值

    /**
     * 处理血压图表信息
     * 绘制图表到界面
     * @param mJsonObject json对象，血压图表信息
     */
    public static void processingMeasureChartData(JsonObject mJsonObject){
        // Expects data.blood and data.heart arrays in the JSON. If either is missing, the size()
        // calls below throw a NullPointerException.
        Log.d(TAG, TAG2 + "processingMeasureChartData");

        //构建与构造[建造者设计模式]
        GsonBuilder builder = new GsonBuilder();
        //获得Gson对象
        Gson gson = builder.create();
        //json对象转实体bean
        MeasureChartDataObject mMeasureChartDataObject = gson.fromJson(mJsonObject, MeasureChartDataObject.class);

        //操作 柱状图！和 空心圆！
        //在出错情况下，暂时以此为准
        //i控制次数
        //血压 和 心跳 数据对应的最小次数
        int bloodSize = mMeasureChartDataObject.getData().getBlood().size();
        int heartSize = mMeasureChartDataObject.getData().getHeart().size();
        //将bloodSize和heartSize最小的值赋给minMeasureChartSize
        if (bloodSize <= heartSize){
            minMeasureChartSize = bloodSize;
        }else {
            minMeasureChartSize = heartSize;
        }

        Log.d(TAG, TAG2 + "processingMeasureChartData:"
                + "\nbloodSize = " + bloodSize
                + "\nheartSize = " + heartSize
                + "\nminMeasureChartSize = " + minMeasureChartSize);

        //清空父布局
        layout_chart_father.removeAllViews();

        //每个数据占两份宽度（一份放控件，一份作间隔），共 minMeasureChartSize * 2 - 1 份
        //每份的宽度 = 1.0f除以份数
        //至少分为20份（约10个数据的空间），避免数据量太少时控件过宽
        float fatherViewSliceCount = minMeasureChartSize * 2 - 1;
        // Worked example: a minimum size of 15 gives 29 slices, so widthPercent ≈ 0.0345; a size
        // of 5 gives 9, raised to 20, so widthPercent = 0.05. A size of 0 gives -1, also raised to
        // 20, and the loops do not run, so the layout is just left empty.
        if (fatherViewSliceCount < 20.0f){
            fatherViewSliceCount = 20.0f;
        }
        float widthPercent = 1f / fatherViewSliceCount;

        //1.绘制血压柱状图

        //--------设置柱状图参数------------------------

        //view1color: 浅色
        String view1color = "#73C3BA";

        //view2color: 深色
        String view2color = "#27AB83";

        for (int i = 0 ; i< minMeasureChartSize;i++){

            // get(i) stays in range because i < minMeasureChartSize. Heights are scaled against
            // 200: blood_height "120" gives 0.6 and blood_low "80" gives 0.4 of the parent height.
            // Integer.valueOf throws NumberFormatException on a non-numeric string.
            MeasureChartDataObject.DataBean.BloodBean mBloodBean = mMeasureChartDataObject.getData().getBlood().get(i);//获取当前血压对象

            //view1colorPercent(第一个颜色条的高度） = 舒张压的高度 ；这是占父控件的百分比
            float view1TopPercent = Integer.valueOf(mBloodBean.getBlood_height()) / 200.0f;

            //view2TopPercent(第二个颜色条的高底） = 收缩压的高度 ；这是占父控件的百分比
            float view2TopPercent = Integer.valueOf(mBloodBean.getBlood_low()) / 200.0f;

            //centerPercent 中央位置的横向数值点百分比 【0.0 - 1.0】
            //2.0f 是因为每个数据占两份宽度
            float centerPercent = i * widthPercent * 2.0f;

            //marginLeftPercent 左边距的横向数值点百分比 【0.0 - 1.0】
            float marginLeftPercent = widthPercent / 2f;

            //viewWidthPercent 此控件 ，整个宽度百分比  【0.0 - 1.0】
            //所画控件宽度占每份宽度的 0.6
            float viewWidthPercent = widthPercent * 0.6f;

            Log.d(TAG, TAG2 + "画柱状图 view1colorPercent(舒张压的高度的占父控件的百分比) = " + view1TopPercent);
            Log.d(TAG, TAG2 + "画柱状图 view2TopPercent(收缩压的高度的占父控件的百分比) = " + view2TopPercent);
            // With widthPercent 0.05, item i=3 has centre 3 × 0.05 × 2 = 0.3, bar width 0.03 and
            // margin 0.025, so each bar sits in every other slice.
            layout_chart_father.addView(
                    new WhMulticolorRectView(
                            mActivity,//上下文
                            mFatherViewWidth,//父控件宽度
                            mFatherViewHeight,//父控件高度
                            view1color,//第一个颜色条的颜色
                            view2color,//第二个颜色条的颜色
                            view1TopPercent,//第一个颜色条的高度的占父控件的百分比
                            view2TopPercent,//第二个颜色条的高度的占父控件的百分比
                            marginLeftPercent, //左边距的横向数值点百分比 【0.0 - 1.0】
                            centerPercent, //中央位置的横向数值点百分比 【0.0 - 1.0】
                            viewWidthPercent));//此控件 ，整个宽度百分比
        }
        //2.绘制心跳空心圆图

        //--------设置空心圆参数------------------------
        //viewColor 圆的颜色
        String viewColor = "#F9BA84";

        // Uses the same centre formula as the bar loop, so the circle for index i lines up with
        // the bar for index i.
        for (int i = 0 ; i< minMeasureChartSize;i++){
            // The heart value is scaled against 200 as well; for example, "75" gives 0.375 of the
            // parent height.
            MeasureChartDataObject.DataBean.HeartBean mHeartBean = mMeasureChartDataObject.getData().getHeart().get(i);//获取当前心跳对象

            //topPercent (圆的高度）= 心跳的高度 ；这是占父控件的百分比
            float topPercent = Integer.valueOf(mHeartBean.getHeart()) / 200.0f;

            //centerPercent 中央位置的横向数值点百分比 【0.0 - 1.0】
            float centerPercent = i * widthPercent * 2.0f;

            //marginLeftPercent 左边距的横向数值点百分比 【0.0 - 1.0】
            //这个数值与 widthPercent 有关，不用乘以任何倍数
            float marginLeftPercent = widthPercent / 2;

            //viewWidthPercent 此控件 ，整个宽度百分比  【0.0 - 1.0】
            //注意：widthPercent 不可乘以任何倍数。因为要与柱状图统一尺寸，否则数据相互之间与错开
            float viewWidthPercent = widthPercent;

            // The circle spans a full slice (0.05 in the 20-slice case) instead of the bar's 0.6
            // slice, and the margin stays half a slice so both shapes share the same anchor.
            layout_chart_father.addView(
                    new WhHollowCircleView(
                            mActivity,
                            mFatherViewWidth,//父控件宽度
                            mFatherViewHeight,//父控件高度
                            viewColor,//圆的颜色
                            topPercent,//圆的高度的占父控件的百分比
                            centerPercent, //中央位置的横向数值点百分比 【0.0 - 1.0】
                            viewWidthPercent,//此控件 ，整个宽度百分比
                            marginLeftPercent)); //左边距的横向数值点百分比 【0.0 - 1.0】
        }
    }
}
