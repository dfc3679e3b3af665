/*
 * Binds ClassifyBean entries to rows with a name label, giving selected beans a shaded background
 * and tinted text. The CallBack receives position, id, name and code when a row is tapped, as long
 * as the adapter-wide clickable flag is on.
 */
package com.zalvofen.youshi.appActivity.activityUser.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityUser.entity.ClassifyBean;

import java.util.ArrayList;

public class AreaSelectLevel04Adapter extends RecyclerView.Adapter<AreaSelectLevel04Adapter.ItemHolder>{

    /**
     * This is the caller's list, not a copy, so it must be non-null and edits to it appear after a
     * RecyclerView notify call.
     */
    private ArrayList<ClassifyBean> classifyBeanList;// 数据列表
    private CallBack mCallBack;
    private boolean isClickable = true;

    // 构造器
    public AreaSelectLevel04Adapter(CallBack mCallBack, ArrayList<ClassifyBean> classifyBeanList) {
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
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed so
        // layout params apply.
        ItemHolder holder = new ItemHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area_select, viewGroup, false));
        return holder;
    }

    // 加载数据
    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
        String name = classifyBeanList.get(i).getName();
        String code = classifyBeanList.get(i).getCode();
        int id = classifyBeanList.get(i).getId();
        // A null select value throws once the if below unboxes it.
        Boolean isSelect = classifyBeanList.get(i).getSelect();
        itemHolder.text_name.setText(name);
        // The whole layout_body takes taps; each bind installs a fresh listener holding that
        // bind's position, id, name and code.
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Evaluated when tapped, so setClickable takes effect on visible rows without a
                // rebind.
                if (isClickable) {
                    mCallBack.onItemClick(i, id, name, code);
                }
            }
        });
        // Both branches reset background and text color so recycled holders lose an earlier item's
        // highlight.
        if (isSelect) {
            itemHolder.layout_body.setBackgroundColor(Color.parseColor("#F1F4F3"));
            itemHolder.text_name.setTextColor(Color.parseColor("#F56C6C"));
        } else {
            itemHolder.layout_body.setBackgroundColor(Color.parseColor("#FFFFFF"));
            itemHolder.text_name.setTextColor(Color.parseColor("#000000"));
        }
    }

    // 获取数据总数
    @Override
    public int getItemCount() {
        return classifyBeanList.size();
    }

    // 接口 用于按钮被点击时所触发的事件
    public interface CallBack {
        void onItemClick(int position, int id, String levelStr, String levelCode);
    }

    // ViewHolder
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        TextView text_name;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            layout_body = (RelativeLayout) itemView.findViewById(R.id.layout_body);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
        }
    }
}
