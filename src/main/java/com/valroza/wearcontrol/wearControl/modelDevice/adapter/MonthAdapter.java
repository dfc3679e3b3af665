/*
 * Shows a list of MonthBean entries as tappable text rows inflated from item_week_month, and
 * styles each row's text color and background by its selected flag. A tap reports the row's
 * position, id, name and lock flag to IDialogControl. The adapter never changes selection itself,
 * so the caller updates the beans and notifies the adapter to restyle the rows.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.MonthBean;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ItemHolder> {

    /**
     * 回调函数
     */
    private IDialogControl dialogControl;

    /**
     * 构建回调函数接口
     */
    public interface IDialogControl {
        /**
         * 点击回调函数
         */
        void onItemClick(int position, int id, String name, Boolean isLock);
    }

    /**
     * Kept by reference from the constructor; it is read on every bind and for the item count.
     */
    private ArrayList<MonthBean> monthBeanList;

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text_name;

        ItemHolder(View view) {
            super(view);
            text_name = view.findViewById(R.id.text_name);
        }
    }

    /**
     * 适配器构造方法
     */
    public MonthAdapter(IDialogControl dialogControl, ArrayList<MonthBean> monthBeanList) {
        this.dialogControl = dialogControl;
        this.monthBeanList = monthBeanList;
    }

    @Override
    public MonthAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_week_month, viewGroup, false);
        return new MonthAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthAdapter.ItemHolder holder, final int position) {
        // These values are read once per bind and captured by the click listener, so a click
        // reports the values from the last bind even if the bean has changed since then.
        String name = monthBeanList.get(position).getName();
        int id = monthBeanList.get(position).getId();
        Boolean isSelect = monthBeanList.get(position).getSelect();
        Boolean isLock = monthBeanList.get(position).getLock();
        holder.text_name.setText(name);
        // 设置点击事件
        holder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLock is passed through without being checked here, so any blocking of locked
                // entries is left to the callback.
                dialogControl.onItemClick(position, id, name, isLock);
            }
        });
        // isSelect is unboxed in this test, so getSelect must not return null; both branches set
        // color and background so a reused row drops its previous style.
        if (isSelect) { // 选中样式
            holder.text_name.setTextColor(Color.parseColor("#FFFFFF"));
            holder.text_name.setBackgroundResource(R.drawable.radius_full_4894ae_2dp);
        } else { // 未选中样式
            holder.text_name.setTextColor(Color.parseColor("#4A4A4A"));
            holder.text_name.setBackgroundResource(R.mipmap.nopng);
        }
    }

    @Override
    public int getItemCount() {
        return monthBeanList.size();
    }

}
