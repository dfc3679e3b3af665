/*
 * Binds a list of service orders to RecyclerView rows. Each row shows the store, the order number,
 * the first service's image, title and note, the price, the creation time, a state label, and the
 * action buttons that the order's state allows. The adapter reads the list passed to its
 * constructor directly, so the owner fills or clears that list and then notifies the adapter.
 * Every tap on the row body or a button is handed to a CallBack with the row's bean, and the
 * adapter starts nothing itself. A static helper turns a timestamp string into a day-part word
 * plus HH:mm when it falls on today.
 */
package com.zalvofen.youshi.appActivity.activityHome.page03.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page03.entity.ServiceOrderListObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//订单列表的适配器
public class ServiceOrderListAdapter extends RecyclerView.Adapter<ServiceOrderListAdapter.ItemHolder> {
    /**
     * Log tag and message prefix, written on every bind and every getItemCount call.
     */
    public static final String TAG = "byWh", TAG2 = "ServiceOrderListAdapter - ";

    private Activity mActivity;
    /**
     * Must be set before any row is tapped, because every listener calls it directly.
     */
    private CallBack mCallBack;
    /**
     * Held by reference, not copied, so whatever the owner adds or clears here is what
     * getItemCount and onBindViewHolder see after the owner calls a notify method.
     */
    private ArrayList<ServiceOrderListObject.DataBeanX.DataBean> mDataList;

    public ServiceOrderListAdapter(Activity mActivity, CallBack mCallBack, ArrayList<ServiceOrderListObject.DataBeanX.DataBean> mDataList) {
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    /**
     * Looks up the row's views once per inflated row, so that binding does no further lookups.
     * Each id must exist in item_home_body_03_order, or its field is null.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        //flag = 主体
        RelativeLayout layout_body;

        //flag = 头部 店名和订单号
        TextView text_store;
        TextView text_order_number;

        //flag = 中间 内容
        ImageView image_logo;
        TextView text_service_name;
        TextView text_service_note;
        TextView text_total_price;
        TextView text_created_at;

        //flag = 底部 状态和按钮
        TextView text_state;

        TextView text_button_cancel_order;
        TextView text_button_pay_now;
        TextView text_button_delete_order;
        TextView text_button_buy_again;
        TextView text_button_go_evaluate;

        ItemHolder(View item) {
            super(item);

            layout_body = item.findViewById(R.id.layout_body);

            text_store = item.findViewById(R.id.text_store);
            text_order_number = item.findViewById(R.id.text_order_number);

            image_logo = item.findViewById(R.id.image_logo);
            text_service_name = item.findViewById(R.id.text_service_name);
            text_service_note = item.findViewById(R.id.text_service_note);
            text_total_price = item.findViewById(R.id.text_total_price);
            text_created_at = item.findViewById(R.id.text_created_at);

            text_state = item.findViewById(R.id.text_state);

            text_button_cancel_order = item.findViewById(R.id.text_button_cancel_order);
            text_button_pay_now = item.findViewById(R.id.text_button_pay_now);
            text_button_delete_order = item.findViewById(R.id.text_button_delete_order);
            text_button_buy_again = item.findViewById(R.id.text_button_buy_again);
            text_button_go_evaluate = item.findViewById(R.id.text_button_go_evaluate);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false so that the RecyclerView attaches the row itself. The
        // view type i is ignored, so every row uses this one layout.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_body_03_order, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        Log.d(TAG, TAG2 + "position = " + position);

        // position comes from the RecyclerView and must be below mDataList.size(), so the list
        // should only change together with a notify call.
        ServiceOrderListObject.DataBeanX.DataBean mDataBean = mDataList.get(position);

        String store = mDataBean.getMechanism_name();
        String order_number = mDataBean.getOrder_number();

        // Only the first entry of type_list is shown. An empty type_list throws
        // IndexOutOfBoundsException here, so each order must carry at least one service.
        String service_logo = mDataBean.getType_list().get(0).getImg_url();
        String service_name = mDataBean.getType_list().get(0).getTitle();
        String service_note = mDataBean.getType_list().get(0).getNote();

        String total_price = mDataBean.getPrice();
        // The creation time is shown exactly as the bean holds it, with no formatting applied.
        String created_at = mDataBean.getCreated_at();

        // state picks the label, its color and the buttons. State 1 shows cancel and pay, states 2
        // and 3 show only cancel, and states 4, 5 and 8 show no button. State 6 shows evaluate and
        // buy again, and states 7 and 9 show delete and buy again.
        int state = mDataBean.getState();

        GlideUtil.glide_placeholder(service_logo, itemHolder.image_logo, R.mipmap.logo_placeholder, mActivity);

        itemHolder.text_store.setText(store);
        // The label prefix is hard-coded, which the SetTextI18n suppression on this method allows.
        itemHolder.text_order_number.setText("订单号：" + order_number);

        itemHolder.text_service_name.setText(service_name);

        itemHolder.text_service_note.setText(service_note);

        itemHolder.text_total_price.setText(total_price);

        itemHolder.text_created_at.setText(created_at);

        //flag = 设置主体为点击事件，跳转到订单详情
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });

        //flag = 设置各个按钮为 隐藏，然后根据状态判断显示哪些
        itemHolder.text_button_cancel_order.setVisibility(View.GONE);
        itemHolder.text_button_pay_now.setVisibility(View.GONE);
        itemHolder.text_button_delete_order.setVisibility(View.GONE);
        itemHolder.text_button_buy_again.setVisibility(View.GONE);
        itemHolder.text_button_go_evaluate.setVisibility(View.GONE);

        // A state outside 1 to 9 leaves every button hidden and keeps text_state's text and color
        // from the previous bind. State 8 uses the same waiting color as states 2 to 4.
        switch (state) {
            //flag = 未支付
            case 1:
                itemHolder.text_state.setText("待付款");
                itemHolder.text_state.setTextColor(Color.parseColor("#F56C6C"));
                itemHolder.text_button_cancel_order.setVisibility(View.VISIBLE);
                itemHolder.text_button_pay_now.setVisibility(View.VISIBLE);
                break;

            case 2:
                itemHolder.text_state.setText("待服务");
                itemHolder.text_state.setTextColor(Color.parseColor("#F5A623"));
                itemHolder.text_button_cancel_order.setVisibility(View.VISIBLE);
                break;
            // Renders identically to state 2: same label, color and cancel button.
            case 3:
                itemHolder.text_state.setText("待服务");
                itemHolder.text_state.setTextColor(Color.parseColor("#F5A623"));
                itemHolder.text_button_cancel_order.setVisibility(View.VISIBLE);
                break;

            case 4:
                itemHolder.text_state.setText("准备中");
                itemHolder.text_state.setTextColor(Color.parseColor("#F5A623"));
                break;
            case 5:
                itemHolder.text_state.setText("进行中");
                itemHolder.text_state.setTextColor(Color.parseColor("#27AB83"));
                break;

            case 6:
                itemHolder.text_state.setText("待评价");
                itemHolder.text_state.setTextColor(Color.parseColor("#F5A623"));
                itemHolder.text_button_go_evaluate.setVisibility(View.VISIBLE);
                itemHolder.text_button_buy_again.setVisibility(View.VISIBLE);
                break;

            //flag = 完成
            case 7:
                itemHolder.text_state.setText("已完成");
                itemHolder.text_state.setTextColor(Color.parseColor("#C3C3C3"));
                itemHolder.text_button_delete_order.setVisibility(View.VISIBLE);
                itemHolder.text_button_buy_again.setVisibility(View.VISIBLE);
                break;

            case 8:
                itemHolder.text_state.setText("等待分发");
                itemHolder.text_state.setTextColor(Color.parseColor("#F5A623"));
                break;

            //flag = 取消
            case 9:
                // Shares the grey color and the delete and buy-again buttons with state 7; only
                // the label text differs.
                itemHolder.text_state.setText("已取消");
                itemHolder.text_state.setTextColor(Color.parseColor("#C3C3C3"));
                itemHolder.text_button_delete_order.setVisibility(View.VISIBLE);
                itemHolder.text_button_buy_again.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are attached to all five buttons whatever the state. A GONE view receives no
        // touches, so only the buttons the switch made visible can fire.
        itemHolder.text_button_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onCancelClick(mDataBean);
            }
        });

        itemHolder.text_button_pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onPayClick(mDataBean);
            }
        });

        itemHolder.text_button_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onDeleteClick(mDataBean);
            }
        });

        itemHolder.text_button_buy_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onBuyAgainClick(mDataBean);
            }
        });

        itemHolder.text_button_go_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onGoEvaluateClick(mDataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, TAG2 + "getItemCount = " + mDataList.size());
        // An empty list gives zero rows. In that case ServiceOrderListUtil hides this RecyclerView
        // and shows its own empty view instead.
        return mDataList.size();
    }

    /**
     * Implemented by the owner. Every method receives the bean bound to the tapped row at the time
     * of the tap.
     */
    public interface CallBack {
        void onItemClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean);

        void onCancelClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean);

        void onPayClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean);

        void onDeleteClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean);

        void onBuyAgainClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean);

        void onGoEvaluateClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean);
    }

    /**
     * When DateUtil's day string for the input differs from its day string for now, the result is
     * DateUtil's list format. Otherwise it is a day-part word, a space and the 24-hour HH:mm. The
     * today path expects yyyy-MM-dd HH:mm:ss; for an input with hour 13 and minute 05 it yields 中午
     * 13:05.
     */
    public static String getFormatTime(String date_string) {
        //flag = 分今天和不是今天两种情况
        String now_string = DateUtil.getNowYearMonthDayNormal();
        String date_string_2 = DateUtil.getYearMonthDayNormal(date_string);

        //flag = (1) 当前时间不是今天的，交给DateUtil格式化
        if (!date_string_2.equals(now_string)) return DateUtil.getMeasureListDataFormat(date_string);

        //flag = (2) 当前时间是今天了，按照 上午/中午 8:12 的形式返回
        String date_morandafternoon;
        String date_hhmm = "";

        // Parsing and both output formats use the default time zone, so the hour printed is the
        // hour written in the input.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_hhmm = df.format(date);
        } catch (ParseException e) {
            // On a parse failure, date_hhmm stays empty and the stack trace is printed, so the
            // result is just the day-part word followed by a space.
            e.printStackTrace();
        }

        // Stays 0 if parsing fails, which falls into the 凌晨 branch.
        int date_HH = 0;

        SimpleDateFormat df_HH = new SimpleDateFormat("HH");
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_HH = Integer.parseInt(df_HH.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Buckets by hour: 18 to 23 give 晚上, 14 to 17 give 下午, 11 to 13 give 中午, 6 to 10 give 上午,
        // and 0 to 5 give 凌晨. The checks run from the highest bound down, so each hour lands in
        // exactly one bucket.
        if (date_HH >= 18) date_morandafternoon = "晚上";
        else if (date_HH >= 14) date_morandafternoon = "下午";
        else if (date_HH >= 11) date_morandafternoon = "中午";
        else if (date_HH >= 6) date_morandafternoon = "上午";
        else date_morandafternoon = "凌晨";

        return date_morandafternoon + " " + date_hhmm;
    }
}
