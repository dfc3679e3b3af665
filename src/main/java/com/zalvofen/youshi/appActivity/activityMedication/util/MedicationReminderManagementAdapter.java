/*
 * Binds a caller-owned list of medication reminder entries to RecyclerView rows, each showing a
 * five-character time, a note, a pill icon and an on/off switch icon. Row state drives the look:
 * state 1 shows the off switch, grey time and closed pill icon, and state 2 shows the on switch,
 * black time and a pill icon chosen from send_state. Taps on the delete and switch icons go
 * through CallBack with the row's data bean. The adapter never changes the list itself.
 */
package com.zalvofen.youshi.appActivity.activityMedication.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMedication.entity.MedicationReminderManagementObject;

import java.util.ArrayList;

public class MedicationReminderManagementAdapter extends RecyclerView.Adapter<MedicationReminderManagementAdapter.ItemHolder>
{
    /* variable */
    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Same list instance the caller passed in, so entries changed there appear here after a notify
     * call; getItemCount reads its size directly.
     */
    private ArrayList<MedicationReminderManagementObject.DataBean> mDataList;

    /* Adapter functions */
    public MedicationReminderManagementAdapter(Activity activity, CallBack callback,
                                               ArrayList<MedicationReminderManagementObject.DataBean> dataList)
    {
        this.mActivity = activity;
        this.mCallBack  = callback;
        this.mDataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int type)
    {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_medication_reminder_management, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position)
    {
        /* fetch data */
        int id = mDataList.get(position).getId();
        String time = mDataList.get(position).getTime();
        String message = mDataList.get(position).getMessage();
        int state = mDataList.get(position).getState();
        int send_state = mDataList.get(position).getSend_state();

        /* make time same style*/
        String time_left_5 = time.substring(0, 5);

        /* set data to UI */
        itemHolder.text_time.setText(time_left_5);
        itemHolder.text_tip.setText("备注：" + message);
        // A state other than 1 or 2 leaves the switch image and time color as the recycled holder
        // last had them.
        if(state == 1) {
            itemHolder.image_switch.setImageResource(R.mipmap.item_icon_switch_off);
            itemHolder.text_time.setTextColor(Color.parseColor("#C3C3C3"));
        } else if(state == 2) {
            itemHolder.image_switch.setImageResource(R.mipmap.item_icon_switch_on);
            itemHolder.text_time.setTextColor(Color.parseColor("#000000"));
        }

        if(state==1) { // 1: close
            itemHolder.image_pill.setImageResource(R.mipmap.medication_reminder_icon_reminder_close);
        } else if(state==2){
            // With state 2, send_state 0 or 1 shows the unknown icon and only send_state 2 reaches
            // the confirm icon; other values keep the previous image.
            if(send_state==0 || send_state==1) {
                itemHolder.image_pill.setImageResource(R.mipmap.medication_reminder_icon_reminder_unknown);
            } else if(send_state==0 || send_state==2) {
                itemHolder.image_pill.setImageResource(R.mipmap.medication_reminder_icon_reminder_confirm);
            }
        }

        itemHolder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up by the bound position when the tap happens, so it returns
                // whatever sits at that index at that moment.
                mCallBack.onDeleteClick(mDataList.get(position));
            }
        });

        itemHolder.image_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onSwitchClick(mDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mDataList.size();
    }

    /**
     * Caches each inflated row's child views once, so binding avoids repeated findViewById
     * lookups.
     */
    class ItemHolder extends RecyclerView.ViewHolder
    {
        LinearLayout layout_body;
        ImageView image_pill, image_delete, image_switch;
        TextView text_time, text_tip;

        ItemHolder(View view)
        {
            super(view);
            layout_body = view.findViewById(R.id.layout_body);
            image_pill = view.findViewById(R.id.image_pill);
            text_time = view.findViewById(R.id.text_time);
            text_tip = view.findViewById(R.id.text_tip);
            image_delete = view.findViewById(R.id.image_delete);
            image_switch = view.findViewById(R.id.image_switch);
        }
    }

    // callback interface
    public interface CallBack
    {
        void onSwitchClick(MedicationReminderManagementObject.DataBean dataBean);
        void onDeleteClick(MedicationReminderManagementObject.DataBean dataBean);
    }
}
