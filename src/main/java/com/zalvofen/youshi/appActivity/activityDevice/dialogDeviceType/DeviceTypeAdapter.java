/*
 * Binds a list of device-type entries to rows that show a name and an image loaded through
 * GlideUtil with a placeholder. The selected entry's name is drawn dark grey and the others light
 * grey. The list is held by reference, so its owner changes it and calls notifyDataSetChanged;
 * DeviceTypeUtil does both. Row taps are forwarded to a CallBack with the position and that row's
 * name, number and selection flag, unless setClickable(false) has switched forwarding off.
 */
package com.zalvofen.youshi.appActivity.activityDevice.dialogDeviceType;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityDevice.entity.DeviceTypeObject;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.util.ArrayList;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.ItemHolder>  {

    private Activity mActivity;

    private CallBack mCallBack;
    private ArrayList<DeviceTypeObject.DataBean> mDataList;

    /**
     * When false, taps are ignored, but rows still bind and render normally.
     */
    private boolean isClickable=true;

    public interface CallBack {
        void onItemClick(int position, String name, int number,boolean isSelect);
    }

    public DeviceTypeAdapter(CallBack callBack, ArrayList<DeviceTypeObject.DataBean> dataList, Activity mActivity) {
        this.mCallBack = callBack;
        this.mDataList = dataList;
        this.mActivity = mActivity;
    }
    /**
     * Takes effect on the next tap without rebinding, because the click listener reads the field
     * at click time.
     */
    public void setClickable(boolean b){
        isClickable=b;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row proper layout params while
        // leaving attachment to RecyclerView.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        // These values are captured at bind time, and the click listener reports them as of the
        // last bind.
        String name = mDataList.get(position).getName();
        String photo_img = mDataList.get(position).getPhoto_img();
        int number = mDataList.get(position).getNumber();
        // Unboxed at the colour check below, so each entry's select flag must be non-null;
        // DeviceTypeUtil builds every entry with false.
        Boolean isSelect = mDataList.get(position).getSelect();

        itemHolder.text_name.setText(name);
        GlideUtil.glide_placeholder(photo_img,itemHolder.image_device_icon,R.mipmap.logo_placeholder_device_type,mActivity);

        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the final bind-time position captured by this listener.
                if(isClickable) mCallBack.onItemClick(position, name,number,isSelect);
            }
        });

        if (isSelect) {
            itemHolder.text_name.setTextColor(Color.parseColor("#4A4A4A"));
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#CCCCCC"));
        }

        // Reset to VISIBLE first because holders are recycled: one hidden as the last row may
        // later show a middle row. With three items, rows 0 and 1 show the line and row 2 hides
        // it.
        itemHolder.view_bottom_line.setVisibility(View.VISIBLE);
        if(position==mDataList.size()-1)itemHolder.view_bottom_line.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the four views, found once per inflated row and reused on every bind.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        // 控件
        RelativeLayout layout_body;
        TextView text_name;
        ImageView image_device_icon;
        View view_bottom_line;

        ItemHolder(View itemView) {
            super(itemView);

            // 获取控件
            this.layout_body = (RelativeLayout) itemView.findViewById(R.id.layout_body);
            this.text_name = (TextView) itemView.findViewById(R.id.text_name);
            this.image_device_icon = (ImageView) itemView.findViewById(R.id.image_device_icon);
            this.view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }

    }
}
