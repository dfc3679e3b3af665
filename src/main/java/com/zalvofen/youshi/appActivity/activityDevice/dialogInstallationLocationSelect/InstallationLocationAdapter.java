/*
 * RecyclerView adapter that draws one row per installation location from a list shared with
 * InstallationLocationUtil, showing the selected row in dark text and the others in light text. It
 * does not change selection itself. Each row tap passes its position, id, name and selected flag
 * to CallBack, and InstallationLocationUtil's callback updates the flags and refreshes the rows.
 */
package com.zalvofen.youshi.appActivity.activityDevice.dialogInstallationLocationSelect;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityDevice.entity.InstallationLocationObject;

import java.util.ArrayList;

public class InstallationLocationAdapter extends RecyclerView.Adapter<InstallationLocationAdapter.ItemHolder> {
    /**
     * The adapter holds the list by reference, so the owner's clear and add calls appear here
     * after notifyDataSetChanged.
     */
    private ArrayList<InstallationLocationObject.DataBean> mDataList;
    private CallBack mCallBack;

    public InstallationLocationAdapter(CallBack mCallBack, ArrayList<InstallationLocationObject.DataBean> mDataList) {
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    //是否可点击
    private boolean isClickable = true;

    /**
     * When false, row taps are ignored, but rows still draw their selection state.
     */
    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_type, viewGroup, false);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        int id = mDataList.get(position).getId();
        String name = mDataList.get(position).getName();
        Boolean isSelect = mDataList.get(position).getSelect();

        itemHolder.text_name.setText(name);

        // The listener captures this bind's position and flags; they stay current because each
        // selection change calls notifyDataSetChanged, which rebinds every row.
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    mCallBack.onItemClick(position, id, name, isSelect);
                }
            }
        });

        // Selected rows get dark text and the rest light text; for example, after tapping row 2 of
        // 3, only row 2 is dark.
        if (isSelect) {
            itemHolder.text_name.setTextColor(Color.parseColor("#4A4A4A"));
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#CCCCCC"));
        }

        // Reset to visible first because holders are recycled; a holder that last showed the final
        // row would otherwise keep its divider hidden.
        itemHolder.view_bottom_line.setVisibility(View.VISIBLE);
        // Only the last row hides its divider.
        if (position == mDataList.size() - 1) {
            itemHolder.view_bottom_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        TextView text_name;
        View view_bottom_line;

        ItemHolder(View inflate) {
            super(inflate);
            layout_body = inflate.findViewById(R.id.layout_body);
            text_name = inflate.findViewById(R.id.text_name);
            view_bottom_line = inflate.findViewById(R.id.view_bottom_line);
        }
    }

    public interface CallBack {
        void onItemClick(int index, int id, String name, boolean isSelect);
    }
}
