/*
 * Binds each ClassifyBean in a caller-owned list to a name label with an underline, coloring both
 * when the bean's select flag is set. Taps are forwarded to a CallBack with the row's position, id
 * and name, and one clickable flag can mute those reports for every row at once.
 */
package com.zalvofen.youshi.appActivity.activityUser.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityUser.entity.ClassifyBean;

import java.util.ArrayList;

public class AreaSelectHeadAdapter extends RecyclerView.Adapter<AreaSelectHeadAdapter.ItemHolder>{

    /**
     * Stored by reference, not copied, so edits the caller makes to this list appear only after a
     * RecyclerView notify call.
     */
    private ArrayList<ClassifyBean> classifyBeanList;// 数据列表
    private CallBack mCallBack;
    private boolean isClickable = true;

    // 构造器
    public AreaSelectHeadAdapter(CallBack mCallBack, ArrayList<ClassifyBean> classifyBeanList) {
        this.mCallBack = mCallBack;
        this.classifyBeanList = classifyBeanList;
    }

    // 重置是否可点击
    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemHolder holder = new ItemHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area_select_head, viewGroup, false));
        return holder;
    }

    // 加载数据
    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
        String name = classifyBeanList.get(i).getName();
        int id = classifyBeanList.get(i).getId();
        // The if below unboxes this flag, so a bean with a null select value makes the bind throw.
        Boolean isSelect = classifyBeanList.get(i).getSelect();
        itemHolder.text_name.setText(name);
        // Only the label takes taps, and the listener keeps the position, id and name read at this
        // bind until a later bind replaces it.
        itemHolder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, so setClickable also affects rows already on screen without
                // rebinding.
                if (isClickable) {
                    mCallBack.onItemClick(i, id, name);
                }
            }
        });
        // Both branches set colors because holders are recycled; without the else a reused row
        // would keep an earlier item's selected look.
        if (isSelect) {
            itemHolder.text_name.setTextColor(Color.parseColor("#F56C6C"));
            itemHolder.view_bottom_line.setBackgroundColor(Color.parseColor("#F56C6C"));
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#000000"));
            itemHolder.view_bottom_line.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    // 获取数据总数
    @Override
    public int getItemCount() {
        return classifyBeanList.size();
    }

    // 接口 用于按钮被点击时所触发的事件
    public interface CallBack {
        void onItemClick(int position, int id, String levelStr);
    }

    // ViewHolder
    class ItemHolder extends RecyclerView.ViewHolder{
        TextView text_name;
        View view_bottom_line;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
