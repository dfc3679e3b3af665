/*
 * Parses a measurement-list JSON and fills three header TextViews of the activity with the newest
 * values. It walks the records in list order, takes the first blood, first heart and first bp
 * values it finds, and stops early once all three are found. Types never seen keep "--". An empty
 * list returns without touching the views.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.util;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMeasure.entity.MeasureListDataObject;

/**
 * 用于生成 最新测量数据 数据
 */

public class NewestMeasureDataUtil {

    public static final String TAG2 = "NewestMeasureDataUtil - ";
    public static final String TAG = "byWh";

    /**
     * 从测量数据中抽取最新的数据显示到测量头部
     * 按照测量类型
     * 1.blood的第一个结果
     * 2.heart的第一个结果
     * 3.bp的第一个结果
     * 如果不存在三个结果，未查到的结果显示 "--"
     * @param mActivity 上下文
     * @param mJsonObject 数据集合
     */
    public static void traversalArrayShowLastMeasureValueToTop(Activity mActivity, JsonObject mJsonObject){
        // data.data must be present in the JSON, otherwise the size() check throws.
        Log.d(TAG, TAG2 + "traversalArrayShowLastMeasureValueToTop");
        //构建与构造[建造者设计模式]
        GsonBuilder builder = new GsonBuilder();
        //获得Gson对象
        Gson gson = builder.create();
        //json对象转实体bean
        MeasureListDataObject mMeasureListDataObject = gson.fromJson(mJsonObject, MeasureListDataObject.class);
        Log.d(TAG, TAG2 + "traversalArrayShowLastMeasureValueToTop - mMeasureListDataObject:"
                + "\n" + mMeasureListDataObject.toString());
        // On an empty list the header views keep whatever text they already had.
        if (mMeasureListDataObject.getData().getData().size() == 0) {
            Log.d(TAG, TAG2 + "traversalArrayShowLastMeasureValueToTop - mMeasureListDataObject.getData().getData().size() == 0" );
            return;
        }

        // "--" doubles as the "not found yet" marker: each slot is filled only while it still
        // equals "--", so the first matching record wins.
        String blood_height = "--";
        String blood_low = "--";
        String heart_rate = "--";
        String bp_value = "--";
        for (MeasureListDataObject.DataBeanXX.DataBeanX mDataBean : mMeasureListDataObject.getData().getData()) {
            Log.d(TAG, TAG2 + "traversalArrayShowLastMeasureValueToTop - mDataBean = " + mDataBean.toString());
            // Example: records [heart 72, blood 120/80, heart 80] give heart_rate "72" and blood
            // "120/80", while bp stays "--" and the loop runs to the end.
            if (mDataBean.getData().getType().equals("blood") && blood_height.equals("--")) {
                blood_height = mDataBean.getData().getBlood_height();
                blood_low = mDataBean.getData().getBlood_low();
            }
            if (mDataBean.getData().getType().equals("heart") && heart_rate.equals("--")) {
                heart_rate = mDataBean.getData().getHeart_rate();
            }
            if (mDataBean.getData().getType().equals("bp") && bp_value.equals("--")) {
                bp_value = mDataBean.getData().getNumber();
            }

            //退出循环条件
            if (!blood_height.equals("--") && !heart_rate.equals("--") && !bp_value.equals("--")){
                // Stops once all three slots are filled; if any type is absent, the whole list is
                // walked.
                break;
            }
        }

        //获取测量界面头部信息展示组件
        TextView text_newest_measure_data_heart_rate = mActivity.findViewById(R.id.text_newest_measure_data_heart_rate);
        TextView text_newest_measure_data_blood_pressure = mActivity.findViewById(R.id.text_newest_measure_data_blood_pressure);
        TextView text_newest_measure_data_temperature = mActivity.findViewById(R.id.text_newest_measure_data_temperature);
        text_newest_measure_data_heart_rate.setText(""+heart_rate);
        // Blood shows "high/low", or "--/--" when no blood record was found.
        text_newest_measure_data_blood_pressure.setText(blood_height+"/"+blood_low);
        text_newest_measure_data_temperature.setText(""+bp_value);
    }
}
