/*
 * Binds a list of delay-time beans to rows that show the time text, colour the selected row
 * differently and draw a divider under every row except the last. The list is held by the same
 * reference the owner passes in, so the owner's changes appear once it calls notifyDataSetChanged.
 * Row taps go to the CallBack with the tapped bean, unless setClickable(false) has been called.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogRadarParameterDelayTime;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;

import java.util.ArrayList;

public class DialogRadarParameterDelayTimeAdapter extends RecyclerView.Adapter<DialogRadarParameterDelayTimeAdapter.ItemHolder> {

    private ArrayList<RadarParameterDelayTimeBean> mDataList;

    private CallBack mCallBack;

    /**
     * Checked at tap time, so switching it off affects rows that are already bound without
     * rebinding them.
     */
    private boolean isClickable = true;

    private Activity mActivity;

    public void setClickable(boolean myIsClickable) {
        isClickable = myIsClickable;
    }

    public DialogRadarParameterDelayTimeAdapter(CallBack myCallBack, ArrayList<RadarParameterDelayTimeBean> myDataList, Activity myActivity) {
        mCallBack = myCallBack;
        mDataList = myDataList;
        mActivity = myActivity;
    }

    //单击事件接口
    public interface CallBack {
        void onItemClick(RadarParameterDelayTimeBean mRadarParameterDelayTimeBean);
    }

    @Override
    public DialogRadarParameterDelayTimeAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_radar_parameter_delay_time_item, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, int position) {
        // The bean is captured as final, so the listener reports the bean bound at this position.
        // Rebinding a recycled holder replaces the listener.
        final RadarParameterDelayTimeBean mRadarParameterDelayTimeBean = mDataList.get(position);
        String mDelayTime = mRadarParameterDelayTimeBean.getDelayTime();
        Boolean isSelect = mRadarParameterDelayTimeBean.getSelect();
        itemHolder.text_name.setText(mDelayTime);
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    mCallBack.onItemClick(mRadarParameterDelayTimeBean);
                }
            }
        });
        // Both branches set a colour because recycled holders keep the colour from the row they
        // showed before. The selected bean gets #4A4A4A and all others get #CCCCCC.
        if (isSelect) {
            itemHolder.text_name.setTextColor(Color.parseColor("#4A4A4A"));
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#CCCCCC"));
        }

        // With the nine entries the util loads, positions 0 to 7 show the divider and position 8
        // hides it. Both branches are needed because holders are recycled.
        if (position != mDataList.size() - 1) {
            itemHolder.view_bottom_line.setVisibility(View.VISIBLE);
        } else {
            itemHolder.view_bottom_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the three views of one row layout so binding does not look them up again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;

        TextView text_name;

        View view_bottom_line;

        ItemHolder(View view) {
            super(view);
            layout_body = view.findViewById(R.id.layout_body);
            text_name = view.findViewById(R.id.text_name);
            view_bottom_line = view.findViewById(R.id.view_bottom_line);
        }
    }

}
