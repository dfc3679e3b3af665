/*
 * Binds precision-medicine measurement records to list rows. onBindViewHolder reads one
 * PrecisionMedicineData from the list given at construction and uses its number to choose the
 * title, unit, icon and which value field to fill. It formats the record's created_at through
 * getFormatTime. The adapter keeps the caller's list by reference rather than copying it, so the
 * owner changes the rows by mutating that list and calling notifyDataSetChanged. Only rows with
 * number 20 show the arrow and forward taps to the CallBack. ItemHolder looks up a row's views
 * once per inflated item.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.util;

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
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity.PrecisionMedicineData;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PrecisionMedicineDataAdapter extends RecyclerView.Adapter<PrecisionMedicineDataAdapter.ItemHolder> {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PrecisionMedicineDataAdapter - ";

    private Activity mActivity;
    /**
     * Receives taps on clickable rows; it is invoked from the click listener set in
     * onBindViewHolder.
     */
    private PrecisionMedicineDataAdapter.CallBack mCallBack;

    /**
     * Backing rows read directly by getItemCount and onBindViewHolder, so adapter positions are
     * indices into this exact list.
     */
    private ArrayList<PrecisionMedicineData> mDataList;

    public PrecisionMedicineDataAdapter(Activity mActivity, CallBack mCallBack, ArrayList<PrecisionMedicineData> mDataList) {
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the layout's own layout params be applied.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_precision_medicine_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int pos) {
        final PrecisionMedicineData mDataBean = mDataList.get(pos);

        String created_at = mDataBean.getCreated_at();
        String value = mDataBean.getValue();
        int number = mDataBean.getNumber();

        // Number 12 rows get the blood-pressure title (血压指数) with mmHg and put the value in the
        // wide value field while blanking the short one, so a combined value such as "120/80" has
        // room.
        if (number == 12) {
            holder.text_measure_list_data_title.setText("血压指数");
            holder.text_measure_list_data_unit.setText("mmHg");
            holder.image_precision_medicine_data_item_icon.setImageResource(R.mipmap.precision_medicine_data_item_icon_12);
            holder.text_measure_list_data_value.setText(value);
            holder.text_measure_list_data_value_short.setText("");
            holder.image_arrow_right.setVisibility(View.GONE);
        }
        // Number 13 rows (血糖指数, mmol/L) use the short value field and blank the wide one; both
        // fields are set on every bind because a reused holder may still carry text from an
        // earlier row.
        if (number == 13) {
            holder.text_measure_list_data_title.setText("血糖指数");
            holder.text_measure_list_data_unit.setText("mmol/L");
            holder.image_precision_medicine_data_item_icon.setImageResource(R.mipmap.precision_medicine_data_item_icon_13);
            holder.text_measure_list_data_value.setText("");
            holder.text_measure_list_data_value_short.setText(value);
            holder.image_arrow_right.setVisibility(View.GONE);
        }
        // Number 20 rows (心率指数, bpm) also use the short field, and they are the only rows that
        // show the right arrow, matching the click handling below.
        if (number == 20) {
            holder.text_measure_list_data_title.setText("心率指数");
            holder.text_measure_list_data_unit.setText("bpm");
            holder.image_precision_medicine_data_item_icon.setImageResource(R.mipmap.precision_medicine_data_item_icon_20);
            holder.text_measure_list_data_value.setText("");
            holder.text_measure_list_data_value_short.setText(value);
            holder.image_arrow_right.setVisibility(View.VISIBLE);
        }

        String format_created_at = getFormatTime(created_at);
        Log.d(TAG, TAG2 + "format_created_at = " + format_created_at);
        holder.text_measure_list_data_date.setText(format_created_at);

        // The listener is either set or cleared on every bind; otherwise a recycled holder that
        // last showed a number 20 row would keep forwarding taps for the wrong item.
        if (number == 20) {
            holder.layout_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onItemClick(mDataBean);
                }
            });
        } else {
            holder.layout_body.setOnClickListener(null);
        }

    }

    /**
     * Formats created_at for the list. A date that is not today is handed to
     * DateUtil.getMeasureListDataFormat, and a time from today becomes a day-part word plus HH:mm.
     * The input is expected as yyyy-MM-dd HH:mm:ss. If parsing fails, the time text stays empty
     * and the hour stays 0, so the result is the early-morning word followed by a bare space.
     */
    public static String getFormatTime(String date_string) {
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);
        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        }

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_string_1 = "";
        SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("HH:mm");
        try {
            Date date = mSimpleDateFormat.parse(date_string);
            date_string_1 = mSimpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int date_int_2 = 0;
        SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("HH");
        try {
            Date date = mSimpleDateFormat.parse(date_string);
            date_int_2 = Integer.parseInt(mSimpleDateFormat2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date_string_2;
        // Hour buckets are checked from the top: 18–23 evening, 14–17 afternoon, 11–13 noon, 6–10
        // morning, 0–5 early morning. For example, 15:30:00 today gives hour 15, which returns "下午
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

        return date_string_2 + " " + date_string_1;
    }

    /**
     * Caches the row's views when the holder is created, so binding does not search the view tree
     * each time.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        ImageView image_precision_medicine_data_item_icon;
        ImageView image_arrow_right;
        TextView text_measure_list_data_title;
        TextView text_measure_list_data_date;
        TextView text_measure_list_data_value;
        TextView text_measure_list_data_value_short;
        TextView text_measure_list_data_unit;

        ItemHolder(View item) {
            super(item);
            layout_body = (RelativeLayout) item.findViewById(R.id.layout_body);
            image_precision_medicine_data_item_icon = (ImageView) item.findViewById(R.id.image_precision_medicine_data_item_icon);
            text_measure_list_data_title = (TextView) item.findViewById(R.id.text_measure_list_data_title);
            text_measure_list_data_date = (TextView) item.findViewById(R.id.text_measure_list_data_date);
            text_measure_list_data_value = (TextView) item.findViewById(R.id.text_measure_list_data_value);
            text_measure_list_data_value_short = (TextView) item.findViewById(R.id.text_measure_list_data_value_short);
            text_measure_list_data_unit = (TextView) item.findViewById(R.id.text_measure_list_data_unit);
            image_arrow_right = (ImageView) item.findViewById(R.id.image_arrow_right);
        }
    }

    /**
     * Implemented by the owner to handle taps on number 20 rows; it receives the data object bound
     * to the tapped row.
     */
    public interface CallBack {
        void onItemClick(final PrecisionMedicineData mDataBean);
    }
}
