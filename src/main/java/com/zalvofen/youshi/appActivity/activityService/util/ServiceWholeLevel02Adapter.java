/*
 * Shows a list of service items in a RecyclerView, one row per ServiceProjectObject.DataBean, and
 * reports a row tap through CallBack. The owner passes in a list it keeps. getItemCount and
 * onBindViewHolder read that same list on every call, so the owner must call a notify method after
 * changing it. Rows are inflated from item_home_body_02_service_project, and each row's views are
 * looked up once in ItemHolder. The static getFormatTime helper turns a "yyyy-MM-dd HH:mm:ss"
 * string into a short label and does not touch adapter state.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ServiceWholeLevel02Adapter extends RecyclerView.Adapter<ServiceWholeLevel02Adapter.ItemHolder> {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceWholeLevel02Adapter - ";

    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Held by reference, not copied: the owner changes this list and the adapter reads it live.
     */
    private ArrayList<ServiceProjectObject.DataBean> mDataList;

    public ServiceWholeLevel02Adapter(Activity context, CallBack callBack, ArrayList<ServiceProjectObject.DataBean> dataList) {
        mActivity = context;
        mCallBack = callBack;
        mDataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. Passing
        // the parent still lets the row's layout params be resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_body_02_service_project, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        // RecyclerView supplies a position from 0 to getItemCount()-1, which stays valid as long
        // as the list only changes together with a notify call.
        ServiceProjectObject.DataBean mDataBean = mDataList.get(position);
        String logo = mDataBean.getImg();
        String name = mDataBean.getSmt_title();
        String sm_name = mDataBean.getSm_name();
        String sm_note = mDataBean.getSm_note();
        String smt_note = mDataBean.getSmt_note();
        String score = mDataBean.getScore();
        int sold = mDataBean.getSold();
        String reality_price = mDataBean.getReality_price();
        String unit = mDataBean.getUnit();
        int distance_um = mDataBean.getDistance_um();

        GlideUtil.glide_placeholder(logo, itemHolder.image_logo, R.mipmap.logo_placeholder, mActivity);
        itemHolder.text_name.setText(name);
        itemHolder.text_store.setText(sm_name);
        itemHolder.text_tip.setText(sm_note);
        itemHolder.text_tip.setText(smt_note);
        // Joins rating and sales count, e.g. score "4.8" and sold 12 give "4.8 | 12单".
        itemHolder.text_score_sold.setText(score + " | " + sold + "单");
        itemHolder.text_reality_price.setText(reality_price);
        // A unit of "次" is shown as "元/次". The price next to it is shown as the raw string.
        itemHolder.text_unit.setText("元/" + unit);
        // Distance is shown as a whole number of metres, e.g. 350 becomes "350m".
        itemHolder.text_distance.setText(distance_um + "m");

        // Each bind sets a new listener, replacing the one for the row's previous item, so a tap
        // reports the bean bound at that moment. mCallBack must be non-null, or a tap throws.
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

    // 获取时间
    public static String getFormatTime(String date_string) {
        // A date other than today is formatted by DateUtil.getMeasureListDataFormat. A time today
        // becomes a period-of-day word plus "HH:mm". Whether the input is today is decided by
        // comparing DateUtil's year-month-day strings for now and for the input.
        String res_time = "";

        // 获取当前天的日期字符串
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        // 获取该时间的日期字符串
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);
        if (!dateDay.equals(nowDay)) {
            res_time = DateUtil.getMeasureListDataFormat(date_string);
        } else {
            String date_string_1 = "";
            SimpleDateFormat df2 = null;
            // The same-day branch needs the input to match this pattern. The input is parsed
            // twice, once for the HH:mm text and once for the hour.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
            try {
                Date date = simpleDateFormat.parse(date_string);
                date_string_1 = df1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing fails, this stays 0 and date_string_1 stays empty, so a bad string yields
            // the early-morning word followed by a space.
            int date_int_2 = 0;
            df2 = new SimpleDateFormat("HH");
            try {
                Date date = simpleDateFormat.parse(date_string);
                date_int_2 = Integer.parseInt(df2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String date_string_2 = "";
            // Hour buckets are 18-23 evening, 14-17 afternoon, 11-13 midday, 6-10 morning and 0-5
            // early morning. For example, a time of 15:30 today gives hour 15 and returns "下午
            // 15:30".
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

            res_time = date_string_2 + " " + date_string_1;
        }
        return res_time;
    }

    /**
     * Caches the row's views so that binding never repeats the findViewById lookups.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_body;
        ImageView image_logo;
        TextView text_name, text_store, text_tip, text_score_sold, text_reality_price, text_unit, text_distance;

        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            image_logo = itemView.findViewById(R.id.image_logo);
            text_name = itemView.findViewById(R.id.text_name);
            text_store = itemView.findViewById(R.id.text_store);
            text_tip = itemView.findViewById(R.id.text_tip);
            text_score_sold = itemView.findViewById(R.id.text_score_sold);
            text_reality_price = itemView.findViewById(R.id.text_reality_price);
            text_unit = itemView.findViewById(R.id.text_unit);
            text_distance = itemView.findViewById(R.id.text_distance);
        }
    }

    /**
     * Implemented by the owner to receive the bean of the tapped row.
     */
    public interface CallBack {
        void onItemClick(ServiceProjectObject.DataBean mDataBean);
    }

}
