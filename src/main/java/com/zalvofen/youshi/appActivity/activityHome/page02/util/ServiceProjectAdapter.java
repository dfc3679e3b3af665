/*
 * Binds service items to list rows. Each row shows an image, title, store name, note, score with
 * sales count, price with unit and a distance, and a tap on the row hands the item to the
 * CallBack. The adapter reads from the list object given to its constructor, so the owner of that
 * list must call a notify method after changing it. getFormatTime is a static helper that turns a
 * timestamp into a relative label and uses no adapter state.
 */
package com.zalvofen.youshi.appActivity.activityHome.page02.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServiceProjectObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 商项目-适配器
 */
public class ServiceProjectAdapter extends RecyclerView.Adapter<ServiceProjectAdapter.ItemHolder> {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceProjectAdapter - ";

    private Activity mActivity;
    /**
     * Shared with the caller rather than copied here; getItemCount and onBindViewHolder read it on
     * every pass.
     */
    private ArrayList<ServiceProjectObject.DataBean> mDataList;
    private CallBack mCallBack;

    /*============================================构造函数==============================================*/
    public ServiceProjectAdapter(Activity activity, CallBack callBack, ArrayList<ServiceProjectObject.DataBean> dataList) {
        mActivity = activity;
        mCallBack = callBack;
        mDataList = dataList;
    }

    /*============================================数据载入==============================================*/
    @Override
    public ServiceProjectAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ServiceProjectAdapter.ItemHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_home_body_02_service_project, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceProjectAdapter.ItemHolder itemHolder, int position) {

        // Declared final so the click listener below can capture the item for this position.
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

        GlideUtil.glide_placeholder(logo, itemHolder.image_logo, R.mipmap.logo_placeholder, mActivity);
        itemHolder.text_name.setText(name);
        itemHolder.text_store.setText(sm_name);
        itemHolder.text_tip.setText(sm_note);
        itemHolder.text_tip.setText(smt_note);
        // Score and sales count are joined into one label; for example, score "4.8" and sold 12
        // give "4.8 | 12单".
        itemHolder.text_score_sold.setText(score + " | " + sold + "单");
        itemHolder.text_reality_price.setText(reality_price);
        itemHolder.text_unit.setText("元/" + unit);
        itemHolder.text_distance.setText(distance_um + "m");
        // Up to 1000 the distance stays in metres. Above that it is scaled with BigDecimal, so
        // 1500 times 0.001 keeps scale 3 and shows "1.500km", while exactly 1000 still shows
        // "1000m".
        if (distance_um > 1000) {
            BigDecimal b1 = new BigDecimal(String.valueOf(distance_um));
            BigDecimal b2 = new BigDecimal("0.001");
            BigDecimal distance_km = b1.multiply(b2);
            itemHolder.text_distance.setText(distance_km + "km");
        }

        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // recycled rows report the item they currently show.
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

    /*============================================其他方法==============================================*/
    //相对时间，工具类
    public static String getFormatTime(String date_string) {
        // Whether the timestamp falls on the current day is decided by comparing DateUtil's day
        // strings. Any other day is formatted entirely by DateUtil.getMeasureListDataFormat.
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        String dateDay = DateUtil.getYearMonthDayNormal(date_string);
        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        } else {

            String date_string_1 = "";
            SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
            // Input is expected as yyyy-MM-dd HH:mm:ss. If parsing fails, the error is only
            // printed and date_string_1 stays empty.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(date_string);
                date_string_1 = df1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Starts at 0, so a parse failure falls into the 凌晨 band and the result becomes that
            // label followed by a space and an empty time.
            int date_int_2 = 0;
            SimpleDateFormat df2 = new SimpleDateFormat("HH");
            try {
                Date date = simpleDateFormat.parse(date_string);
                date_int_2 = Integer.parseInt(df2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String date_string_2;
            // Hour bands are 18-23 晚上, 14-17 下午, 11-13 中午, 6-10 上午 and 0-5 凌晨; for example, 15:30
            // on the same day returns "下午 15:30".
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
        LinearLayout layout_body;
        ImageView image_logo;
        TextView text_name, text_store, text_tip, text_score_sold, text_reality_price, text_unit, text_distance;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            // Each cast requires the item layout to declare that id with this view type, otherwise
            // creating the holder fails.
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

    /*============================================接口事件==============================================*/
    public interface CallBack {
        void onItemClick(ServiceProjectObject.DataBean mDataBean);
    }
}
