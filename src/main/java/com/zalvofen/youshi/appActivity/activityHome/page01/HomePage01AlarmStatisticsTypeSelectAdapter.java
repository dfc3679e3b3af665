/*
 * Shows a list of ClassifyBean categories as tappable items, painting each with its name and a
 * highlighted or plain look taken from the bean's select flag. The adapter only reads the caller's
 * list and never changes selection itself, so the list's owner updates the flags and then calls a
 * notify method to repaint. Taps go out through CallBack with the row's position, id, name and
 * code, unless setClickable has turned clicks off.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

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

public class HomePage01AlarmStatisticsTypeSelectAdapter
        extends RecyclerView.Adapter<HomePage01AlarmStatisticsTypeSelectAdapter.ItemHolder> {
    /**
     * Held by reference and read on every bind and count, so changes made by the owner appear
     * after a notify call.
     */
    private ArrayList<ClassifyBean> classifyBeanList;
    private CallBack mCallBack;

    public interface CallBack {
        void onItemClick(int position, int id, String name, String code);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_background;
        TextView text_name;

        ItemHolder(View itemView) {
            super(itemView);
            layout_background = itemView.findViewById(R.id.layout_background);
            text_name = itemView.findViewById(R.id.text_name);
        }
    }

    public HomePage01AlarmStatisticsTypeSelectAdapter(CallBack callBack, ArrayList<ClassifyBean> classifyBeanList) {
        mCallBack = callBack;
        this.classifyBeanList = classifyBeanList;
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_body_01_alarm_statistics_type, parent, false);
        return new ItemHolder(view);
    }


    /**
     * Checked when the tap happens, not when the row is bound, so turning it off also silences
     * rows already on screen.
     */
    private boolean isClickable = true;


    public void setClickable(boolean newClickable) {
        isClickable = newClickable;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        final String name = classifyBeanList.get(position).getName();
        final String code = classifyBeanList.get(position).getCode();
        final int id = classifyBeanList.get(position).getId();
        Boolean isSelect = classifyBeanList.get(position).getSelect();

        holder.text_name.setText(name);
        holder.layout_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    // Passes the values captured at bind time, so the receiver gets the row's id,
                    // name and code without reading the list again.
                    mCallBack.onItemClick(position, id, name, code);
                }
            }
        });

        // Both branches set background and text colour because holders are recycled and would
        // otherwise keep a previous row's look.
        if (isSelect) {
            holder.layout_background.setBackgroundResource(R.drawable.radius_full_27ab83_8dp);
            holder.text_name.setTextColor(Color.parseColor("#FFFFFF"));


        } else {
            holder.layout_background.setBackgroundResource(R.drawable.radius_full_f1f4f3_8dp);
            holder.text_name.setTextColor(Color.parseColor("#93A399"));
        }
    }


    @Override
    public int getItemCount() {
        return classifyBeanList.size();
    }
}
