/*
 * Binds a list of followed service items to RecyclerView rows inflated from item_follow_service.
 * Each row gets an image, a title, a store name, a note, a score-and-count line, a price and a
 * unit. Taps on the row body or the favourite icon are reported through CallBack. The list is held
 * by reference, so its owner changes it and must then call a notify method. getFormatTime is a
 * separate static helper with no link to the binding code: it turns a "yyyy-MM-dd HH:mm:ss"
 * timestamp into either a DateUtil list format or a day-period label plus HH:mm.
 */
package com.zalvofen.youshi.appActivity.activityFollow.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityFollow.entity.FollowServiceObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FollowServiceAdapter extends RecyclerView.Adapter<FollowServiceAdapter.ItemHolder> {
    public static final String TAG2 = "ServiceProjectAdapter - ";
    public static final String TAG = "byWh";

    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Shared with the caller, not copied: getItemCount and onBindViewHolder read its current
     * contents on each call, so edits made elsewhere show only after the adapter is notified.
     */
    private ArrayList<FollowServiceObject.DataBeanX.DataBean> mDataList;

    public interface CallBack {
        void onItemClick(FollowServiceObject.DataBeanX.DataBean mDataBean);
        void onFollowClick(FollowServiceObject.DataBeanX.DataBean mDataBean);
    }

    /**
     * Looks up each child view once per inflated row, so later binds of a recycled holder reuse
     * these references instead of searching the view tree again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        ImageView image_logo;
        TextView text_name, text_store, text_tip, text_score_sold, text_reality_price, text_unit, text_distance;
        ImageView image_service_favorite;

        ItemHolder(View item) {
            super(item);
            layout_body = item.findViewById(R.id.layout_body);
            image_logo = item.findViewById(R.id.image_logo);
            text_name = item.findViewById(R.id.text_name);
            text_store = item.findViewById(R.id.text_store);
            text_tip = item.findViewById(R.id.text_tip);
            text_score_sold = item.findViewById(R.id.text_score_sold);
            text_reality_price = item.findViewById(R.id.text_reality_price);
            text_unit = item.findViewById(R.id.text_unit);
            text_distance = item.findViewById(R.id.text_distance);
            image_service_favorite = item.findViewById(R.id.image_service_favorite);
        }
    }

    public FollowServiceAdapter(Activity mActivity, CallBack mCallBack, ArrayList<FollowServiceObject.DataBeanX.DataBean> mDataList) {
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout params from the XML apply.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_follow_service, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        FollowServiceObject.DataBeanX.DataBean mDataBean = mDataList.get(position);
        String logo = mDataBean.getSmt_img();
        String name = mDataBean.getSmt_title();
        String sm_name = mDataBean.getSm_name();
        String sm_note = mDataBean.getSm_name();
        String smt_note = mDataBean.getSmt_note();
        String score = mDataBean.getSmt_score();
        String sold = mDataBean.getSmt_id();
        String reality_price = mDataBean.getSmt_reality_price();
        String unit = mDataBean.getSmt_unit();

        // Loads the logo through GlideUtil, passing R.mipmap.logo_placeholder as the placeholder
        // image for this view.
        GlideUtil.glide_placeholder(logo, itemHolder.image_logo, R.mipmap.logo_placeholder, mActivity);
        itemHolder.text_name.setText(name);
        itemHolder.text_store.setText(sm_name);
        itemHolder.text_tip.setText(sm_note);
        // This second setText replaces the first one, so text_tip ends up showing smt_note.
        itemHolder.text_tip.setText(smt_note);
        // Example: score "4.8" and sold "12" give "4.8 | 12单".
        itemHolder.text_score_sold.setText(score + " | " + sold + "单");
        itemHolder.text_reality_price.setText(reality_price);
        itemHolder.text_unit.setText("元/" + unit);
        // Distance is the fixed text "0m" for every item.
        itemHolder.text_distance.setText("0m");

        // Listeners are set again on every bind because holders are recycled. Each closure
        // captures this bind's mDataBean, so a tap reports the item the row currently shows.
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });

        itemHolder.image_service_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onFollowClick(mDataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Compares the timestamp's date part with today's, both taken from DateUtil. Any other day is
     * formatted by DateUtil.getMeasureListDataFormat. A same-day timestamp becomes a period label
     * followed by HH:mm.
     */
    public static String getFormatTime(String date_string) {
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);

        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // If parsing fails, the time text stays empty and the hour stays 0 below, so the
            // result is the earliest-hour label followed by a blank time.
            String date_string_1 = "";
            SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
            try {
                Date date = simpleDateFormat.parse(date_string);
                date_string_1 = df1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Parses the same string again, this time to read the hour as an int for choosing the
            // label.
            int date_int_2 = 0;
            SimpleDateFormat df2 = new SimpleDateFormat("HH");
            try {
                Date date = simpleDateFormat.parse(date_string);
                date_int_2 = Integer.parseInt(df2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String date_string_2;
            // The bands are checked from the highest down, so each hour lands in the first band it
            // reaches: 18–23, 14–17, 11–13, 6–10, or 0–5. Example: "…15:30:00" gives hour 15,
            // which yields "下午 15:30".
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
}
