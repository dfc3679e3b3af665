/*
 * Binds search-result service items to rows of a RecyclerView and reports a tapped row to the
 * caller. The adapter keeps a reference to the list it is given, so the list's owner changes it
 * and then notifies the adapter. Each bind reads one item by position and fills the holder's
 * views. It then replaces the row's click listener with one that passes that item to the CallBack.
 * A static helper formats a timestamp string as a period-of-day label plus hours and minutes when
 * it falls on the current day.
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

public class ServiceSearchResultAdapter extends RecyclerView.Adapter<ServiceSearchResultAdapter.ItemHolder> {

    final public static String TAG = "byWh";
    final public static String TAG2 = "ServiceSearchResultAdapter - ";


    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Held by reference, so changes made by its owner show up once the adapter is notified.
     */
    private ArrayList<ServiceProjectObject.DataBean> mDataList;

    public ServiceSearchResultAdapter(Activity activity, CallBack callBack, ArrayList<ServiceProjectObject.DataBean> arrayList) {
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.mDataList = arrayList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the row's layout params apply, while attachToRoot stays false
        // because RecyclerView attaches the row itself.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_body_02_service_project, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, int position) {

        final ServiceProjectObject.DataBean mDataBean = mDataList.get(position);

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



        // Loads the image URL into the logo view, with the placeholder drawable shown until it
        // arrives.
        GlideUtil.glide_placeholder(logo, itemHolder.image_logo, R.mipmap.logo_placeholder, mActivity);
        itemHolder.text_name.setText(name);
        itemHolder.text_store.setText(sm_name);
        itemHolder.text_tip.setText(smt_note);
        // Score and sold count are joined by " | " and followed by a count suffix; score "4.8"
        // with 120 sold starts as "4.8 | 120".
        itemHolder.text_score_sold.setText(score + " | " + sold + "单");
        itemHolder.text_reality_price.setText(reality_price);
        itemHolder.text_unit.setText("元/" + unit);
        // The int distance gets an "m" suffix, so 350 shows as "350m".
        itemHolder.text_distance.setText(distance_um + "m");

        // A new listener is set on each bind so a recycled row reports the item now bound to it,
        // not the one it showed before.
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

    // Same day: period of day plus HH:mm; otherwise the DateUtil list format
    public static String getFormatTime(String date_string) {

        // Both days are compared as DateUtil day strings; any day other than today goes to the
        // list format instead.
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);
        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        }

        String date_string_1 = "";
        String date_string_2 = "";
        int date_int_2 = 0;

        // Input is expected as yyyy-MM-dd HH:mm:ss; this pattern parses it twice below, once for
        // the HH:mm text and once for the hour.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        try {
            Date date = simpleDateFormat.parse(date_string);
            // The hour, 0 to 23, picks the label below; if parsing fails it stays 0 and the HH:mm
            // text stays empty.
            date_int_2 = Integer.parseInt(df2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Ranges are 18–23, 14–17, 11–13, 6–10 and 0–5; for 15:30 the 14 branch is taken, and the
        // result is that label, a space and "15:30".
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
     * Finds every child view once when the row is created, so each bind only sets values.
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
     * Implemented by the adapter's owner; it receives the item bound to the tapped row.
     */
    public interface CallBack {
        void onItemClick(ServiceProjectObject.DataBean dataBean);
    }

}
