/*
 * Binds a list of ServiceBookOptionalTimeObject.DataBean entries to date cells. Each cell shows a
 * day string and a Chinese weekday label, both taken from the entry's key through DateUtil, and is
 * styled by the entry's select flag. A tap hands the bound entry and its position to the CallBack.
 * The adapter never changes selection itself, so a new selection shows only after the caller
 * updates the flags and rebinds. The static getFormatTime helper has nothing to do with the list:
 * it turns a date-time string into DateUtil's list format, or, for today, into a period-of-day
 * label plus HH:mm.
 */
package com.zalvofen.youshi.appActivity.activitySleep.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookOptionalTimeObject;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SleepOptionalDateAdapter extends RecyclerView.Adapter<SleepOptionalDateAdapter.ItemHolder> {

    public static final String TAG2 = "SleepOptionalDateAdapter - ";
    public static final String TAG = "byWh";

    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * The list is stored by reference, not copied, and getItemCount reads its size on every call.
     * Changes the caller makes to it appear once the adapter is notified.
     */
    private ArrayList<ServiceBookOptionalTimeObject.DataBean> mDataList;

    public SleepOptionalDateAdapter(Activity activity, CallBack callBack, ArrayList<ServiceBookOptionalTimeObject.DataBean> dataList) {
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the returned view itself; passing
        // the parent still lets the item's layout params resolve against it.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_optional_date, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, final int position) {
        // Entries are fetched by position on every bind, so the list must not shrink between
        // getItemCount and bind without a notify call.
        final ServiceBookOptionalTimeObject.DataBean mDataBean = mDataList.get(position);
        String key = mDataBean.getKey();
        boolean isSelect = mDataBean.isSelect();

        // 获取日期
        String day = DateUtil.getDay(key);
        Log.d(TAG, TAG2 + "day = " + day);
        // 获取星期
        int week = DateUtil.getDayOfWeek(key);

        itemHolder.text_day.setText(day);

        // Values 1 to 7 map to Sunday through Saturday. Any other value sets no text, so a
        // recycled holder keeps the weekday label of the row it showed before.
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

        // Both branches set the background and both text colors because holders are reused.
        // Without the else branch, a holder that last drew a selected row would stay highlighted.
        if (isSelect) {
            itemHolder.layout_body.setBackgroundResource(R.drawable.radius_full_27ab83_10dp);
            itemHolder.text_day.setTextColor(Color.parseColor("#FFFFFF"));
            itemHolder.text_week.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            itemHolder.layout_body.setBackgroundResource(R.drawable.radius_full_3b403e_10dp);
            itemHolder.text_day.setTextColor(Color.parseColor("#7C8C89"));
            itemHolder.text_week.setTextColor(Color.parseColor("#7C8C89"));
        }

        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound, not a position looked up
                // at click time.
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

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            layout_body = itemView.findViewById(R.id.layout_body);
            text_day = itemView.findViewById(R.id.text_day);
            text_week = itemView.findViewById(R.id.text_week);
        }
    }

    public interface CallBack {
        void onItemClick(ServiceBookOptionalTimeObject.DataBean mDataBean, int position);
    }

    /**
     * Returns DateUtil's list format for any day other than today. For today it returns a label
     * such as 下午 followed by a space and the HH:mm time, read from an input in yyyy-MM-dd HH:mm:ss
     * form.
     */
    public static String getFormatTime(String date_string) {
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);
        // Whether the day is today is decided by comparing the two year-month-day strings from
        // DateUtil as text.
        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        }
        // The input is parsed twice with this pattern: once for the HH:mm text and once for the
        // hour used to pick the label.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_string_1 = "";
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
        try {
            Date date = formatter.parse(date_string);
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            // If parsing fails, the time text stays empty and the hour stays 0, so the method
            // returns 凌晨 followed by a single space.
            e.printStackTrace();
        }
        int date_int_2 = 0;
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        try {
            Date date = formatter.parse(date_string);
            date_int_2 = Integer.parseInt(df2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date_string_2;
        // Thresholds are checked from the highest down, so each hour falls into exactly one band.
        // For example, 14:05 gives hour 14, which fails >= 18 but passes >= 14, so the result is
        // 下午 14:05. Hour 13 would give 中午, and hour 5 would give 凌晨.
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

}
