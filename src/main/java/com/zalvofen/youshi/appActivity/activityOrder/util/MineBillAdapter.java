/*
 * Feeds bill rows to a RecyclerView, one item_mine_bill view per element of a caller-owned list.
 * onCreateViewHolder inflates the row and ItemHolder looks up its text views once;
 * onBindViewHolder reads one bean by position and fills the title, price and time. The list is
 * held by reference, so the owner mutates it and calls a notify method to refresh the rows.
 */
package com.zalvofen.youshi.appActivity.activityOrder.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityOrder.entity.MineBillObject;

import java.util.ArrayList;

public class MineBillAdapter extends RecyclerView.Adapter<MineBillAdapter.ItemHolder> {

    public static final String TAG = "byWh";
    public static final String TAG2 = "MineBillAdapter - ";

    private Activity mActivity;
    /**
     * Same list object the caller passed in, not a copy; getItemCount and binding both read it
     * live.
     */
    private ArrayList<MineBillObject.DataBeanX.ListBean.DataBean> mDataList;

    private CallBack mCallBack;
    public interface CallBack{
        void onItemClick(MineBillObject.DataBeanX.ListBean.DataBean dataBean);
    }

    public MineBillAdapter(Activity activity, CallBack callBack, ArrayList<MineBillObject.DataBeanX.ListBean.DataBean> dataList) {
        mActivity = activity;
        mCallBack = callBack;
        mDataList = dataList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_bill, parent, false);
        return new ItemHolder(vItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Position indexes straight into the shared list, so the list must not shrink between the
        // notify call and binding.
        final MineBillObject.DataBeanX.ListBean.DataBean mDataBean = mDataList.get(position);

        int payType = mDataBean.getPay_type();
        // Only the first type entry is used. A missing or empty type_list leaves the title blank.
        String title = "";
        if (mDataBean.getType_list() != null && !mDataBean.getType_list().isEmpty()) {
            title = mDataBean.getType_list().get(0).getTitle();
        }
        String price = mDataBean.getPrice();
        String time = mDataBean.getPay_time();
        // Code 1, 2 and 3 each map to a fixed label; any other code, for example 0, keeps the
        // generic payment-method label.
        String strPayType = "支付方式";
        if (payType == 1) {
            strPayType = "现金支付";
        }else if (payType == 2) {
            strPayType = "支付宝支付";
        }else if (payType == 3) {
            strPayType = "微信支付";
        }
        // For code 3 with a first type title of "Repair" the row reads the code-3 label, a dash,
        // then "Repair"; with no type the text ends in a bare dash.
        holder.text_bill_title.setText(strPayType+"-"+title);
        // The price string is shown as given with a leading minus sign, so "25.00" appears as
        // "-25.00".
        holder.text_bill_price.setText("-"+price);
        holder.text_bill_time.setText(time);

    }

    @Override
    public int getItemCount() {
        // Size of the shared list at call time, so it follows whatever the owner last added or
        // cleared.
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder{

        RelativeLayout layout_body;

        TextView text_bill_title;
        TextView text_bill_price;
        TextView text_bill_time;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            layout_body = itemView.findViewById(R.id.layout_body);

            text_bill_title = itemView.findViewById(R.id.text_bill_title);
            text_bill_price = itemView.findViewById(R.id.text_bill_price);
            text_bill_time = itemView.findViewById(R.id.text_bill_time);

        }
    }
}
