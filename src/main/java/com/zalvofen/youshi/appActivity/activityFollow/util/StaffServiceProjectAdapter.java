/*
 * Shows StaffDetailsObject.DataBean.MsmtListBean entries one per row in
 * item_staff_service_project, binding image, title, store name, note, price and unit from each
 * entry. The list comes from the constructor and is kept by reference. Taps on the row body go to
 * CallBack.onItemClick and taps on the book button go to onBookClick, each with that row's entry.
 * A separate static helper, getFormatTime, turns a date-time string into a display label and uses
 * none of the adapter's state.
 */
package com.zalvofen.youshi.appActivity.activityFollow.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityFollow.entity.StaffDetailsObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StaffServiceProjectAdapter extends RecyclerView.Adapter<StaffServiceProjectAdapter.ItemHolder> {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceProjectAdapter - ";

    private CallBack mCallBack;
    private Activity mActivity;
    private ArrayList<StaffDetailsObject.DataBean.MsmtListBean> mDataList;

    public StaffServiceProjectAdapter(Activity activity, CallBack callBack, ArrayList<StaffDetailsObject.DataBean.MsmtListBean> dataList) {
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemHolder mItemHolder = new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_staff_service_project, viewGroup, false));
        return mItemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, which is
        // mDataList.size() - 1, so get stays in range as long as changes to the list are followed
        // by notifications.
        final StaffDetailsObject.DataBean.MsmtListBean mDataBean = mDataList.get(position);

        String logo = mDataBean.getSmt_img();
        String name = mDataBean.getSmt_title();
        String sm_name = mDataBean.getSm_name();
        String sm_note = mDataBean.getSmt_note();
        String smt_note = mDataBean.getSmt_note();
        String reality_price = mDataBean.getSmt_reality_price();
        String unit = mDataBean.getSmt_unit();


        GlideUtil.glide_placeholder(logo, itemHolder.image_logo, R.mipmap.logo_placeholder, mActivity);

        itemHolder.text_name.setText(name);
        itemHolder.text_store.setText(sm_name);
        itemHolder.text_tip.setText(sm_note);
        itemHolder.text_tip.setText(smt_note);
        itemHolder.text_reality_price.setText(reality_price);
        // The unit text gets a 元/ prefix; for example, a unit of h shows as 元/h.
        itemHolder.text_unit.setText("元/" + unit);
        // Distance is a fixed 0m label; nothing is read from the entry for it.
        itemHolder.text_distance.setText("0m");
        // Both listeners capture this bind's entry and replace any listeners left from an earlier
        // bind of the recycled holder.
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });
        itemHolder.text_book_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onBookClick(mDataBean);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        ImageView image_logo;
        TextView text_name;
        TextView text_store;
        TextView text_tip;
        TextView text_score_sold;
        TextView text_reality_price;
        TextView text_unit;
        TextView text_distance;
        TextView text_book_now;

        ItemHolder(@NonNull View item) {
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
            text_book_now = item.findViewById(R.id.text_book_now);
        }
    }

    public interface CallBack {
        void onItemClick(StaffDetailsObject.DataBean.MsmtListBean bean);

        void onBookClick(StaffDetailsObject.DataBean.MsmtListBean bean);
    }

    /**
     * Builds a label from a date_string in the pattern yyyy-MM-dd HH:mm:ss. If its day differs
     * from today (both compared as DateUtil's normal year-month-day strings),
     * DateUtil.getMeasureListDataFormat formats it. Otherwise the result is a period word followed
     * by HH:mm.
     */
    public static String getFormatTime(String date_string) {
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);
        if (!dateDay.equals(nowDay)) {//不是今天
            return DateUtil.getMeasureListDataFormat(date_string);
        }

        //是今天===========================================================
        String date_string_1 = "";
        //根据具体时间返回 上午下午晚上   上午：6:00-11:00    中午：11:00-14:00  下午：14:00-18:00    晚上：18:00-24:00     凌晨：0:00-6:00
        //根据具体时间返回时分
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");//设置要获取的时间格式

        // The string is parsed twice with the same pattern, once for the HH:mm text and once for
        // the hour. If parsing fails, the text stays empty and the hour stays 0.
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The default of 0 sends a failed parse into the last branch, which gives 凌晨 followed by a
        // space and an empty time.
        int date_int_2 = 0;
        SimpleDateFormat df2 = new SimpleDateFormat("HH");//设置要获取的时间格式
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_int_2 = Integer.parseInt(df2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date_string_2;
        // The branches test the hour from the top down, so each needs only a lower bound. For
        // example, 13 fails >= 18 and >= 14 but passes >= 11, giving 中午; 6 gives 上午, and 5 gives
        // 凌晨.
        if (date_int_2 >= 18) {//晚上
            date_string_2 = "晚上";
        } else if (date_int_2 >= 14) {//下午
            date_string_2 = "下午";
        } else if (date_int_2 >= 11) {//中午
            date_string_2 = "中午";
        } else if (date_int_2 >= 6) {//上午
            date_string_2 = "上午";
        } else {//凌晨0-6
            date_string_2 = "凌晨";
        }
        // The period and time are joined by one space; for example, an hour of 15 with time 15:30
        // gives 下午 15:30.
        return date_string_2 + " " + date_string_1;
    }
}
