/*
 * Binds a list of service project beans to RecyclerView rows, filling each row's image, text
 * fields and distance, and forwards a row tap to a CallBack with that row's bean. The constructor
 * keeps the caller's list reference instead of copying it, so the caller can change its contents
 * and then call notifyDataSetChanged. getFormatTime is a separate static helper that turns a
 * timestamp string into a short label, depending on whether the timestamp falls on the current
 * day.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServiceProjectObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ServicePromotionAdapter extends RecyclerView.Adapter<ServicePromotionAdapter.ItemHolder> {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServicePromotionAdapter - ";

    private Activity mActivity;
    private ServicePromotionAdapter.CallBack mCallBack;
    /**
     * This list is shared with the caller, and getItemCount and onBindViewHolder read it directly.
     * Its size must not change without notifying the adapter.
     */
    private ArrayList<ServiceProjectObject.DataBean> mDataList;

    /**
     * 初始化构造函数
     */

    public ServicePromotionAdapter(Activity context, ServicePromotionAdapter.CallBack callback, ArrayList<ServiceProjectObject.DataBean> data) {
        mActivity = context;
        mCallBack = callback;
        mDataList = data;
    }

    /**
     * 需要重写的三个方法
     */

    @Override
    public ServicePromotionAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot set to false so that the RecyclerView can attach
        // it itself. The holder looks up all child views once, at this point.
        return new ServicePromotionAdapter.ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_body_02_service_project, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {

        // The bean is final so that the click listener below can capture the bean for this
        // position.
        final ServiceProjectObject.DataBean mDataBean = mDataList.get(position);

        String logo = mDataBean.getImg();
        String name = mDataBean.getSmt_title();
        String sm_name = mDataBean.getSm_name();
        String sm_note = mDataBean.getSm_note();
        String score = mDataBean.getScore();
        int sold = mDataBean.getSold();
        String reality_price = mDataBean.getReality_price();
        String unit = mDataBean.getUnit();
        int distance_um = mDataBean.getDistance_um();

        GlideUtil.glide_placeholder(logo, itemHolder.image_logo, R.mipmap.logo_placeholder, mActivity);

        itemHolder.text_name.setText(name);
        itemHolder.text_store.setText(sm_name);
        itemHolder.text_tip.setText(sm_note);
        // Score and sold count share one TextView. For example, score 4.8 and 120 sold give "4.8 |
        // 120单".
        itemHolder.text_score_sold.setText(score + " | " + sold + "单");
        itemHolder.text_reality_price.setText(reality_price);
        itemHolder.text_unit.setText("元/" + unit);
        itemHolder.text_distance.setText(distance_um + "m");
        // Above 1000 metres, the metre text set just before is replaced, while exactly 1000 stays
        // "1000m". The product takes the scale of the 0.001 factor, so 1500 metres shows as
        // "1.500km".
        if (distance_um > 1000) {
            // 米换算成千米
            BigDecimal b1 = new BigDecimal(String.valueOf(distance_um));
            BigDecimal b2 = new BigDecimal("0.001");
            BigDecimal distance_km = b1.multiply(b2);
            itemHolder.text_distance.setText(distance_km + "km");

        }

        // 点击事件 - 条目
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 控件
     */

    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_body;
        ImageView image_logo;
        TextView text_name;
        TextView text_store;
        TextView text_tip;
        TextView text_score_sold;
        TextView text_reality_price;
        TextView text_unit;
        TextView text_distance;

        ItemHolder(View itemView) {
            super(itemView);

            layout_body = (LinearLayout) itemView.findViewById(R.id.layout_body);
            image_logo = (ImageView) itemView.findViewById(R.id.image_logo);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_store = (TextView) itemView.findViewById(R.id.text_store);
            text_tip = (TextView) itemView.findViewById(R.id.text_tip);
            text_score_sold = (TextView) itemView.findViewById(R.id.text_score_sold);
            text_reality_price = (TextView) itemView.findViewById(R.id.text_reality_price);
            text_unit = (TextView) itemView.findViewById(R.id.text_unit);
            text_distance = (TextView) itemView.findViewById(R.id.text_distance);
        }
    }

    /**
     * 把时间字符串转成格式化时间
     */

    public static String getFormatTime(String date_string) {

        // Only the day parts of now and the given string are compared. A string for any other day
        // gets DateUtil's list format.
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);

        // 不是当天
        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        }

        // 当天显示 时段 + 时分

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // If parsing fails, both values keep their defaults, so the result is the label for hour 0
        // followed by a space and an empty time.
        String date_string_1 = "";
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int date_int_2 = 0;
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_int_2 = Integer.parseInt(df2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String date_string_2;

        // The hour ranges are 18 to 23, 14 to 17, 11 to 13, 6 to 10, and 0 to 5 for the last
        // branch. For example, 15:30:00 today gives hour 15, which yields the second label
        // followed by " 15:30".
        if (date_int_2 >= 18) {
            date_string_2 = "晚上";
        } else if (date_int_2 >= 14) {
            date_string_2 = "下午";
        } else if (date_int_2 >= 11) {
            date_string_2 = "中午";
        } else if (date_int_2 >= 6) {
            date_string_2 = "上午";
        } else {
            date_string_2 = "凌晨";
        }

        return date_string_2 + " " + date_string_1;
    }

    /**
     * 回调
     */

    public interface CallBack {
        void onItemClick(ServiceProjectObject.DataBean mProjectDataBean);
    }
}
