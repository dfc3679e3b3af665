/*
 * Lays out the time slots of one date two per row, so row n shows list entries 2n and 2n+1.
 * loadTime1 fills the left half, and loadTime2 fills the right half or hides it when the row has
 * no second entry. Each half formats start and end through DateUtil.getHourMinute over the slot's
 * day joined with the time, and colors itself by the slot's select flag. Taps go to CallBack with
 * full "day time" strings and the slot's index in the flat list, and selection state lives in the
 * beans, changed by the callback's owner.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookOptionalTimeObject;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.util.ArrayList;

public class ServiceOptionalTimeAdapter extends RecyclerView.Adapter<ServiceOptionalTimeAdapter.ItemHolder> {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceOptionalTimeAdapter - ";

    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Flat list of slots held by reference; row n shows entries 2n and 2n+1.
     */
    private ArrayList<ServiceBookOptionalTimeObject.DataBean.DateBean> mDataList;

    //构造方法
    public ServiceOptionalTimeAdapter(Activity activity,
                                      CallBack callback,
                                      ArrayList<ServiceBookOptionalTimeObject.DataBean.DateBean> dataList) {
        mActivity = activity;
        mCallBack = callback;
        mDataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_service_optional_time, viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        // Each call fills one half of the row independently, so their order does not matter.
        loadTime1(itemHolder, position);
        loadTime2(itemHolder, position);
    }

    private void loadTime1(ItemHolder itemHolder, int position) {
        Log.d(TAG, TAG2 + "loadTime1:(position * 2) = " + (position * 2));
        // Index 2n is always inside the list because getItemCount rounds up: with 5 slots there
        // are 3 rows and row 2 reads index 4.
        final ServiceBookOptionalTimeObject.DataBean.DateBean time1 = mDataList.get(position * 2);

        // A null slot returns before any view is set, so a recycled holder keeps the left half of
        // the slot it showed before.
        if (time1 == null) {
            return;
        }

        Log.d(TAG, TAG2 + "time1:" + time1.getStart());

        boolean is_select = time1.isSelect();
        String day = time1.getOne_day();
        String start_time = time1.getStart();
        String end_time = time1.getEnd();

        // The date and the time are joined with a space before DateUtil extracts the hour and
        // minute.
        String start_time_format = DateUtil.getHourMinute(day + " " + start_time);
        String end_time_format = DateUtil.getHourMinute(day + " " + end_time);

        itemHolder.text_time_start_1.setText(start_time_format);
        itemHolder.text_time_end_1.setText(end_time_format);
        // Both branches set background, text colors and arrow icon, since holders are reused with
        // either state.
        if (is_select) {
            itemHolder.layout_time_1.setBackgroundResource(R.drawable.radius_full_27ab83_6dp);
            itemHolder.text_time_start_1.setTextColor(Color.parseColor("#FFFFFF"));
            itemHolder.text_time_end_1.setTextColor(Color.parseColor("#FFFFFF"));
            itemHolder.image_time_arrow_1.setImageResource(R.mipmap.service_optional_time_arrow_ffffff);
        } else {
            itemHolder.layout_time_1.setBackgroundResource(R.drawable.radius_full_f1f4f3_6dp);
            itemHolder.text_time_start_1.setTextColor(Color.parseColor("#808080"));
            itemHolder.text_time_end_1.setTextColor(Color.parseColor("#808080"));
            itemHolder.image_time_arrow_1.setImageResource(R.mipmap.service_optional_time_arrow_8f939d);
        }

        itemHolder.layout_time_1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes full "day time" strings and the flat index 2n, not the row
                        // position, so the owner can address the slot in its list.
                        mCallBack.onSelectClick(day + " " + start_time, day + " " + end_time, position * 2);
                    }
                });
    }

    private void loadTime2(ItemHolder itemHolder, int position) {
        Log.d(TAG, TAG2 + "loadTime2:" +
                "(position * 2 + 1)  = " + (position * 2 + 1));
        Log.d(TAG, TAG2 + "时间2:" +
                "(position * 2 + 1) = " + (position * 2 + 1) +
                " - " + "mDataList.size() = " + mDataList.size());
        // The last row of an odd-length list has no second slot: with 5 slots row 2 asks for index
        // 5, which equals the size, so the right half is hidden.
        if ((position * 2 + 1) >= mDataList.size()) {
            itemHolder.layout_time_2.setVisibility(View.GONE);
            return;
        }

        final ServiceBookOptionalTimeObject.DataBean.DateBean time2 = mDataList.get(position * 2 + 1);

        if (time2 == null) {
            itemHolder.layout_time_2.setVisibility(View.GONE);
            return;
        }

        Log.d(TAG, TAG2 + "time2:" + time2.getStart());
        // Made visible again because this holder may have been hidden earlier for a short last
        // row.
        itemHolder.layout_time_2.setVisibility(View.VISIBLE);

        boolean is_select = time2.isSelect();
        String day = time2.getOne_day();
        String start_time = time2.getStart();
        String end_time = time2.getEnd();

        String start_time_format = DateUtil.getHourMinute(day + " " + start_time);
        String end_time_format = DateUtil.getHourMinute(day + " " + end_time);

        itemHolder.text_time_start_2.setText(start_time_format);
        itemHolder.text_time_end_2.setText(end_time_format);
        if (is_select) {
            itemHolder.layout_time_2.setBackgroundResource(R.drawable.radius_full_27ab83_6dp);
            itemHolder.text_time_start_2.setTextColor(Color.parseColor("#FFFFFF"));
            itemHolder.text_time_end_2.setTextColor(Color.parseColor("#FFFFFF"));
            itemHolder.image_time_arrow_2.setImageResource(R.mipmap.service_optional_time_arrow_ffffff);
        } else {
            itemHolder.layout_time_2.setBackgroundResource(R.drawable.radius_full_f1f4f3_6dp);
            itemHolder.text_time_start_2.setTextColor(Color.parseColor("#808080"));
            itemHolder.text_time_end_2.setTextColor(Color.parseColor("#808080"));
            itemHolder.image_time_arrow_2.setImageResource(R.mipmap.service_optional_time_arrow_8f939d);
        }

        itemHolder.layout_time_2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the flat index 2n+1 for the right-hand slot.
                        mCallBack.onSelectClick(day + " " + start_time, day + " " + end_time, position * 2 + 1);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Rows are the slot count divided by two, rounded up: 4 slots give 2 rows, 5 give 3, and
        // an empty list gives 0.
        if (mDataList.size() % 2 == 0) {
            return mDataList.size() / 2;
        } else {
            return mDataList.size() / 2 + 1;
        }
    }

    /**
     * Holds the views of both halves of a row; the _1 views show the even slot and the _2 views
     * the odd slot.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_time_1;
        TextView text_time_start_1;
        TextView text_time_end_1;
        ImageView image_time_arrow_1;
        
        LinearLayout layout_time_2;
        TextView text_time_start_2;
        TextView text_time_end_2;
        ImageView image_time_arrow_2;

        ItemHolder(View item) {
            super(item);

            layout_time_1 = item.findViewById(R.id.layout_time_1);
            text_time_start_1 = item.findViewById(R.id.text_time_start_1);
            text_time_end_1 = item.findViewById(R.id.text_time_end_1);
            image_time_arrow_1 = item.findViewById(R.id.image_time_arrow_1);

            layout_time_2 = item.findViewById(R.id.layout_time_2);
            text_time_start_2 = item.findViewById(R.id.text_time_start_2);
            text_time_end_2 = item.findViewById(R.id.text_time_end_2);
            image_time_arrow_2 = item.findViewById(R.id.image_time_arrow_2);
        }
    }


    public interface CallBack {
        /**
         * select_position is the index in the flat slot list, from 0 to size − 1.
         */
        void onSelectClick(String startTime, String endtime, int select_position);
    }
}
