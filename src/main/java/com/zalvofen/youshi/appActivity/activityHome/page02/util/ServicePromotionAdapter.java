/*
 * Binds promotion items to list rows that show an image, title, score with sales count, current
 * price, a struck-through list price and a favorite icon. Tapping the row reports the item through
 * onItemClick, while tapping the favorite icon reports it through onSwitchClick, so the CallBack
 * decides what either tap does. The list object passed to the constructor is read directly, and
 * its owner must notify the adapter after changing it. getFormatTime is a static helper that uses
 * no adapter state.
 */
package com.zalvofen.youshi.appActivity.activityHome.page02.util;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServicePromotionObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 商项目-适配器
 */
public class ServicePromotionAdapter extends RecyclerView.Adapter<ServicePromotionAdapter.ItemHolder> {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceListBySoldAdapter - ";

    private Activity mActivity;
    /**
     * Owned by the caller; getItemCount returns its size, so an empty list simply shows no rows.
     */
    private ArrayList<ServicePromotionObject.DataBean> mDataList;
    private CallBack mCallBack;

    /*============================================构造函数==============================================*/
    public ServicePromotionAdapter(Activity activity, CallBack callBack, ArrayList<ServicePromotionObject.DataBean> dataList) {
        mActivity = activity;
        mCallBack = callBack;
        mDataList = dataList;
    }

    /*============================================数据载入==============================================*/
    @Override
    public ServicePromotionAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ServicePromotionAdapter.ItemHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_home_body_02_service_promotion, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServicePromotionAdapter.ItemHolder itemHolder, int position) {

        // Final so both click listeners can capture the item bound at this position.
        final ServicePromotionObject.DataBean mDataBean = mDataList.get(position);
        String logo = mDataBean.getImg();
        String name = mDataBean.getSmt_title();
        String score = mDataBean.getScore();
        int sold = mDataBean.getSold();
        String reality_price = mDataBean.getReality_price();
        String show_price = mDataBean.getShow_price();
        int is_follow = mDataBean.getIs_follow();

        GlideUtil.glide_placeholder(logo, itemHolder.image_logo, R.mipmap.logo_placeholder, mActivity);
        itemHolder.text_name.setText(name);
        // Score and sales count share one label; for example, score "4.9" and sold 30 show "4.9 |
        // 30单".
        itemHolder.text_score_sold.setText(score + " | " + sold + "单");
        itemHolder.text_reality_price.setText(reality_price);
        itemHolder.text_show_price.setText("￥" + show_price);
        // Html.fromHtml renders the s tag as strikethrough, so show_price "99" displays a
        // crossed-out "￥ 99".
        itemHolder.text_show_price.setText(Html.fromHtml("<s>￥ " + show_price + "</s>"));
        // Only an is_follow value of 1 shows the filled favorite icon, and 0 or any other value
        // shows the empty one. The icon is set in both branches so a recycled row never keeps its
        // previous item's state.
        if (is_follow == 1) {
            itemHolder.image_favorite.setImageResource(R.mipmap.item_icon_irregular_favorite_on);
        } else {
            itemHolder.image_favorite.setImageResource(R.mipmap.item_icon_irregular_favorite_off);
        }

        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });

        // The favorite icon has its own listener, so its taps go to onSwitchClick instead of the
        // row's onItemClick. The icon image is not changed here on tap.
        itemHolder.image_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onSwitchClick(mDataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /*============================================其他方法==============================================*/
    //相对时间，工具类
    public static String getFormatTime(String date_string) {
        // Only a timestamp on today's date gets the period-plus-time form; other days are
        // formatted by DateUtil.getMeasureListDataFormat.
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);
        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        } else {

            String date_string_1 = "";
            SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(date_string);
                date_string_1 = df1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Defaults to hour 0, so an unparsable string yields the 凌晨 label with an empty time
            // after it.
            int date_int_2 = 0;
            SimpleDateFormat df2 = new SimpleDateFormat("HH");
            try {
                Date date = simpleDateFormat.parse(date_string);
                date_int_2 = Integer.parseInt(df2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String date_string_2;
            // Bands are checked from the top: 18 and above gives 晚上, 14-17 下午, 11-13 中午, 6-10 上午,
            // and anything lower 凌晨. For example, today's 07:05 gives "上午 07:05".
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

    /*============================================单元ItemHolder==============================================*/
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        ImageView image_logo;
        TextView text_name, text_score_sold, text_reality_price, text_show_price;
        ImageView image_favorite;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            // Each cast must match the view type declared for that id in
            // item_home_body_02_service_promotion, otherwise creating the holder fails.
            layout_body = (RelativeLayout) itemView.findViewById(R.id.layout_body);
            image_logo = (ImageView) itemView.findViewById(R.id.image_logo);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_score_sold = (TextView) itemView.findViewById(R.id.text_score_sold);
            text_reality_price = (TextView) itemView.findViewById(R.id.text_reality_price);
            text_show_price = (TextView) itemView.findViewById(R.id.text_show_price);
            image_favorite = (ImageView) itemView.findViewById(R.id.image_favorite);
        }
    }

    /*============================================接口事件==============================================*/
    public interface CallBack {
        void onItemClick(ServicePromotionObject.DataBean mDataBean);
        void onSwitchClick(ServicePromotionObject.DataBean mDataBean);
    }
}
