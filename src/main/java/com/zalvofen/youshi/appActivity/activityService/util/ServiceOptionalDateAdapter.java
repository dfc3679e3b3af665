/*
 * Renders one card per selectable date from a list owned by the caller. Each bind derives the day
 * number and a weekday label from the bean's key through DateUtil and colors the card by the
 * bean's select flag. It forwards taps to CallBack with the bean and its position; changing
 * selection and refreshing are left to the callback's owner. The static getFormatTime helper is
 * separate from binding and turns a timestamp string into display text.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookOptionalTimeObject;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ServiceOptionalDateAdapter extends RecyclerView.Adapter<ServiceOptionalDateAdapter.ItemHolder> {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceOptionalDateAdapter - ";

    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Held by reference, not copied: the owner changes this list and then notifies the adapter,
     * and getItemCount reads its current size.
     */
    private ArrayList<ServiceBookOptionalTimeObject.DataBean> mDataList;

    //构造方法
    public ServiceOptionalDateAdapter(Activity activity,
                                      CallBack callback,
                                      ArrayList<ServiceBookOptionalTimeObject.DataBean> dataList) {
        mActivity = activity;
        mCallBack = callback;
        mDataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_service_optional_date, viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        // Final so the click listener below can capture the bean bound at this position.
        final ServiceBookOptionalTimeObject.DataBean mDataBean = mDataList.get(position);

        String key = mDataBean.getKey();
        boolean isSelect = mDataBean.isSelect();

        String day = DateUtil.getDay(key);
        Log.d(TAG, TAG2 + "day = " + day);
        int week = DateUtil.getDayOfWeek(key);

        itemHolder.text_day.setText(day);

        // Expects 1 for Sunday through 7 for Saturday; any other value leaves whatever label a
        // recycled holder already showed.
        switch (week) {
            case 1:
                itemHolder.text_week.setText("周日");
                break;
            case 2:
                itemHolder.text_week.setText("周一");
                break;
            case 3:
                itemHolder.text_week.setText("周二");
                break;
            case 4:
                itemHolder.text_week.setText("周三");
                break;
            case 5:
                itemHolder.text_week.setText("周四");
                break;
            case 6:
                itemHolder.text_week.setText("周五");
                break;
            case 7:
                itemHolder.text_week.setText("周六");
                break;
        }

        // Both branches set the background and both text colors, because a recycled holder may
        // still carry the other state.
        if (isSelect) {
            itemHolder.layout_body.setBackgroundResource(R.drawable.radius_full_27ab83_10dp);
            itemHolder.text_day.setTextColor(Color.parseColor("#FFFFFF"));
            itemHolder.text_week.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            itemHolder.layout_body.setBackgroundResource(R.drawable.radius_full_ffffff_10dp);
            itemHolder.text_day.setTextColor(Color.parseColor("#7C8C89"));
            itemHolder.text_week.setTextColor(Color.parseColor("#7C8C89"));
        }

        // Reports the position from this bind; ServiceOptionalDateUtil calls notifyDataSetChanged
        // after each change, which rebinds every card and keeps it current.
        itemHolder.layout_body.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onItemClick(mDataBean, position);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_body;
        TextView text_day;
        TextView text_week;

        ItemHolder(View item) {
            super(item);

            layout_body = item.findViewById(R.id.layout_body);
            text_day = item.findViewById(R.id.text_day);
            text_week = item.findViewById(R.id.text_week);
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss": a day other than today goes to
     * DateUtil.getMeasureListDataFormat, while today's value becomes a part-of-day label plus
     * HH:mm.
     */
    public static String getFormatTime(String date_string) {
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);

        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        }

        // Stays empty if parsing fails, and the hour below then stays 0.
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
        // Hours 18–23 give 晚上, 14–17 下午, 11–13 中午, 6–10 上午 and 0–5 凌晨; today at 15:30:00 returns
        // "下午 15:30".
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

        date_string = date_string_2 + " " + date_string_1;
        return date_string;
    }


    /**
     * Implemented by the list owner, which decides how a tap changes selection.
     */
    public interface CallBack {
        void onItemClick(ServiceBookOptionalTimeObject.DataBean dataBean,
                         int position);
    }
}
