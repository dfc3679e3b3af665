/*
 * Shows the fall-alarm devices as a row of tabs in a RecyclerView and formats timestamps for
 * display. The adapter reads rows from the list it is given without copying it. The owner fills
 * that list, calls setSelect, then notifyDataSetChanged. Each bound row colors itself by comparing
 * its position with the stored selection and passes taps, with that position and row, to the
 * CallBack. getFormatTime is a static helper that uses no adapter state. For other days it returns
 * a date format, and for today a period-of-day label plus HH:mm.
 */
package com.zalvofen.youshi.appActivity.activityFallAlarm.util;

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
import com.zalvofen.youshi.appActivity.activityFallAlarm.entity.FallAlarmList;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FallAlarmListAdapter extends RecyclerView.Adapter<FallAlarmListAdapter.ItemHolder> {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FallAlarmListAdapter - ";

    private Activity mActivity;
    private CallBack mCallBack;
    private ArrayList<FallAlarmList.DataBean> mDataList;
    /**
     * Position drawn as selected. It defaults to 0, so the first row is highlighted until
     * setSelect is called. An index outside the list highlights nothing.
     */
    int selectPosition;//选择了的tab的位置

    public interface CallBack {
        void onItemClick(int position, FallAlarmList.DataBean mDataBean);
    }

    public FallAlarmListAdapter(Activity mActivity, CallBack mCallBack, ArrayList<FallAlarmList.DataBean> mDataList) {
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    @Override
    public FallAlarmListAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_fall_alarm_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        final FallAlarmList.DataBean mDataBean = mDataList.get(position);
        String name = mDataBean.getType_name();
        Log.d(TAG,TAG2+"name = " + name);

        itemHolder.text_name.setText(name);

        // Only the selected row gets the highlight color and the bottom indicator. Every other row
        // is reset explicitly because recycled holders keep whatever their previous binding set.
        if (position == selectPosition) {
            itemHolder.text_name.setTextColor(Color.parseColor("#27AB83"));
            itemHolder.view_bottom.setVisibility(View.VISIBLE);
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#999999"));
            itemHolder.view_bottom.setVisibility(View.GONE);
        }

        // The listener only reports the tap. Moving the selection and redrawing are left to the
        // callback.
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(position, mDataBean);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_body;
        TextView text_name;
        View view_bottom;

        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            text_name = itemView.findViewById(R.id.text_name);
            view_bottom = itemView.findViewById(R.id.view_bottom);
        }
    }

    /**
     * Stores the index without redrawing, so callers must notify the adapter afterwards for the
     * highlight to move.
     */
    public void setSelect(int i) {
        selectPosition = i;
    }

    public static String getFormatTime(String date_string) {

        //判断是否是当天
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);
        // Any day other than today returns DateUtil's list format and skips the period-of-day
        // logic below.
        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        }


        //当天：时段加小时分钟
        String date_string_1 = "";
        String date_string_2 = "";

        date_string_1 = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
        // If parsing fails, the stack trace is printed and the time part stays empty.
        try {
            Date date = sdf.parse(date_string);
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        date_string_2 = "";
        int date_int_2 = 0;
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        try {
            Date date = sdf.parse(date_string);
            date_int_2 = Integer.parseInt(df2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Hours are checked from the top down, so each branch needs only a lower bound: 18-23
        // evening, 14-17 afternoon, 11-13 noon, 6-10 morning, 0-5 early hours. For example, 15:30
        // today yields the afternoon label, a space and "15:30". After a parse failure the hour
        // stays 0, so the early-hours label is chosen.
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
