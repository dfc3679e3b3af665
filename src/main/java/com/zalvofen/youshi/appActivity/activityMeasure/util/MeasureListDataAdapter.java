/*
 * Adapts a list of measurement records to RecyclerView rows. It keeps the list reference it was
 * given, so the owner changes that list and notifies the adapter. Each bind reads the record's
 * type: "blood", "heart" and "bp" choose icon, title, value and unit, and any other type gets a
 * placeholder row. created_at goes through getFormatTime, which shows today's records as a
 * day-period label plus HH:mm and older ones in a DateUtil format.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.util;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMeasure.entity.MeasureListDataObject;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MeasureListDataAdapter extends RecyclerView.Adapter<MeasureListDataAdapter.ItemHolder> {

    public static final String TAG2 = "MeasureListDataAdapter - ";
    public static final String TAG = "byWh";

    private Activity mActivity;//上下文
    private CallBack mCallBack;
    /**
     * The same list object the constructor received; it is not copied, so getItemCount and binds
     * follow the owner's in-place changes.
     */
    private ArrayList<MeasureListDataObject.DataBeanXX.DataBeanX> mDataList;

    // 定义接口CallBack
    public interface CallBack {
        void onSelectClick(MeasureListDataObject.DataBeanXX.DataBeanX mDataBean);
        void onLookupClick(MeasureListDataObject.DataBeanXX.DataBeanX mDataBean);
        void onDeleteClick(MeasureListDataObject.DataBeanXX.DataBeanX mDataBean);
    }

    public MeasureListDataAdapter(Activity activity, CallBack callBack, ArrayList<MeasureListDataObject.DataBeanXX.DataBeanX> dataList) {
        mActivity = activity;
        mCallBack = callBack;
        mDataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's XML layout params apply while
        // leaving the RecyclerView to attach the row itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_measure_list_data, parent, false));
    }

    /**
     * Looks up each row's views once at creation, so binds only set content.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        //body部分
        RelativeLayout layout_body;
        ImageView image_measure_list_data_icon;
        TextView text_measure_list_data_title;
        TextView text_measure_list_data_date;
        TextView text_measure_list_data_value;
        TextView text_measure_list_data_unit;


        ItemHolder(View itemView) {
            super(itemView);
            //body相关组件初始化
            layout_body = itemView.findViewById(R.id.layout_body);
            image_measure_list_data_icon = itemView.findViewById(R.id.image_measure_list_data_icon);
            text_measure_list_data_title = itemView.findViewById(R.id.text_measure_list_data_title);
            text_measure_list_data_date = itemView.findViewById(R.id.text_measure_list_data_date);
            text_measure_list_data_value = itemView.findViewById(R.id.text_measure_list_data_value);
            text_measure_list_data_unit = itemView.findViewById(R.id.text_measure_list_data_unit);
        }
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MeasureListDataObject.DataBeanXX.DataBeanX mDataBean = mDataList.get(position);
        String created_at = mDataBean.getCreated_at();
        mDataBean.getState();
        // getData() and getType() must be non-null; a null type makes the equals calls below
        // throw.
        String type = mDataBean.getData().getType();
        // "--" is kept for every value whose type does not match the record.
        String blood_height = "--";
        String blood_low = "--";
        String heart_rate = "--";
        String bp_value = "--";

        if (type.equals("blood")){
            blood_height = mDataBean.getData().getBlood_height();
            blood_low = mDataBean.getData().getBlood_low();
        }

        if (type.equals("heart")){
            heart_rate = mDataBean.getData().getHeart_rate();
        }

        // The "bp" type reads getNumber and is displayed below as a temperature in ℃.
        if (type.equals("bp")){
            bp_value = mDataBean.getData().getNumber();
        }

        if (type.equals("heart")){
            holder.image_measure_list_data_icon.setImageResource(R.mipmap.measure_list_data_heart_rate);
            holder.text_measure_list_data_title.setText("心率指数");
            holder.text_measure_list_data_value.setText(heart_rate);
            holder.text_measure_list_data_unit.setText("bpm");
        }else if (type.equals("blood")){
            holder.image_measure_list_data_icon.setImageResource(R.mipmap.measure_list_data_blood_pressure);
            holder.text_measure_list_data_title.setText("血压指数");
            // Blood shows as "high/low", for example "120/80".
            holder.text_measure_list_data_value.setText(blood_height+"/"+blood_low);
            holder.text_measure_list_data_unit.setText("mmHg");
        }else if (type.equals("bp")){
            holder.image_measure_list_data_icon.setImageResource(R.mipmap.measure_list_data_bp);
            holder.text_measure_list_data_title.setText("体温指数");
            holder.text_measure_list_data_value.setText(bp_value);
            holder.text_measure_list_data_unit.setText("℃");
        }else {
            // Unknown types reuse the heart-rate icon, show "--" and leave the unit empty.
            holder.image_measure_list_data_icon.setImageResource(R.mipmap.measure_list_data_heart_rate);
            holder.text_measure_list_data_title.setText("其他指数");
            holder.text_measure_list_data_value.setText("--");
            holder.text_measure_list_data_unit.setText("");
        }

        //时间格式处理
        String format_created_at = getFormatTime(created_at);
        Log.d(TAG, TAG2 + "format_created_at = " + format_created_at);
        holder.text_measure_list_data_date.setText(format_created_at);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    //时间格式处理
    //如果不是今日时间，显示 DateUtil.getMeasureListDataFormat 的格式
    //如果是今日时间，只显示  14:08格式，并在前面加上时段（凌晨/上午/中午/下午/晚上）
    public static String getFormatTime(String date_string){
        // Today is detected by comparing the two day strings from DateUtil for exact equality.
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);

        //如果不是今日时间，显示 DateUtil.getMeasureListDataFormat 的格式
        if (!dateDay.equals(nowDay)){
            return DateUtil.getMeasureListDataFormat(date_string);
        }

        //如果是今日时间，只显示  14:08格式，并在前面加上时段
        //定义日期格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //指定时间格式
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
        // Stays "" if parsing fails, so the result is then just the period label and a space.
        String date_string_1 = "";
        // date_string must match "yyyy-MM-dd HH:mm:ss"; on a ParseException the stack trace is
        // printed and the method carries on.
        try {
            //将字符串转换为时间格式
            Date date = simpleDateFormat.parse(date_string);
            //得到按照指定格式转换后的字符串
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            //格式不正确！
            e.printStackTrace();
        }

        //指定时间格式
        int date_int_2 = 0;
        // The string is parsed again to get the hour. If that fails, date_int_2 stays 0 and the凌晨
        // label is chosen.
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        try {
            //将字符串转换为时间格式
            Date date = simpleDateFormat.parse(date_string);
            //得到按照指定格式转换后的字符串
            date_int_2 = Integer.parseInt(df2.format(date));//字符串转int
        } catch (ParseException e) {
            //格式不正确！
            e.printStackTrace();
        }

        // Hour ranges: 18–23 晚上, 14–17 下午, 11–13 中午, 6–10 上午, 0–5 凌晨; for example, "… 14:08:00"
        // gives "下午 14:08".
        if (date_int_2>=18){
            return "晚上" + " "+ date_string_1;
        }else if (date_int_2>=14){
            return "下午" + " "+ date_string_1;
        }else if (date_int_2>=11){
            return "中午" + " "+ date_string_1;
        }else if (date_int_2>=6){
            return "上午" + " "+ date_string_1;
        }else {
            return "凌晨" + " "+ date_string_1;
        }
    }
}
