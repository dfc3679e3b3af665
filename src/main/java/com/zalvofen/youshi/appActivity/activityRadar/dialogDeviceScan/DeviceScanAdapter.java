/*
 * Binds each Bluetooth scan result in the list to a row showing its name, a strong/medium/weak
 * signal label, a product name and image, and one or two action buttons. The adapter keeps the
 * caller's list by reference instead of copying it, so the owner changes rows by mutating that
 * list and then calling notifyDataSetChanged. A tap on either button is passed to the CallBack
 * along with that row's SearchResult.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogDeviceScan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.util.List;

public class DeviceScanAdapter extends RecyclerView.Adapter<DeviceScanAdapter.ItemHolder> {

    private Context mContext;
    private CallBack callBack;
    /**
     * Held by reference; DialogDeviceScan passes its static list here and refills it in place.
     */
    private List<SearchResult> dataList;


    /**
     * Implemented by the owning dialog; each method receives the SearchResult of the tapped row.
     */
    public interface CallBack {
        void onNetworkConfigurationClick(SearchResult dataBean);
        void onParameterConfigurationClick(SearchResult dataBean);
    }

    public DeviceScanAdapter(Context context, CallBack callBack, List<SearchResult> dataList) {
        this.mContext = context;
        this.callBack = callBack;
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_scan_device, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        final SearchResult mSearchResult = dataList.get(position);
        // These are the same fixed values for every row; nothing in this adapter replaces them
        // with data from the scan result.
        String product_name = "未知产品";
        String product_image_url_bottom_half = "未知产品图片名称";

        String name = mSearchResult.getName();
        String address = mSearchResult.getAddress();
        int rssi = mSearchResult.rssi;

        itemHolder.text_blue_name.setText(name);
        itemHolder.text_mac_address.setText(address);
        itemHolder.text_sign.setText("强("+rssi+")");
        // The MAC line is shown only when MainApplication.get_is_debug() returns true. Visibility
        // is set on every bind, so a recycled row never keeps its earlier state.
        if(MainApplication.get_is_debug()){
            itemHolder.text_mac_address.setVisibility(View.VISIBLE);
        }else {
            itemHolder.text_mac_address.setVisibility(View.GONE);
        }
        // Overwrites the text set above. In dBm, -55 gives strong, and both -60 and -80 give
        // medium because the first test is strict and the second is inclusive. -81 gives weak.
        if(rssi>-60){
            itemHolder.text_sign.setText("强");
        }else if(rssi>=-80){
            itemHolder.text_sign.setText("中");
        }else {
            itemHolder.text_sign.setText("弱");
        }

        itemHolder.text_goods_name.setText(product_name);
        String product_image_url = "https://images.example/"+product_image_url_bottom_half;
        GlideUtil.glide_placeholder(product_image_url, itemHolder.image_device,R.mipmap.nopng, mContext );

        // Reset to GONE before the name check because holders are recycled; without it, a row
        // reused from an ED719 device would keep showing the second button.
        itemHolder.text_button_02.setVisibility(View.GONE);
        if (name.contains("ED719") ){
            itemHolder.text_button_02.setVisibility(View.VISIBLE);
        }


        // Listeners are attached again on each bind so they capture this position's SearchResult,
        // not the one the holder showed before it was recycled.
        itemHolder.text_button_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onNetworkConfigurationClick(mSearchResult);
            }
        });
        itemHolder.text_button_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onParameterConfigurationClick(mSearchResult);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once at creation, so onBindViewHolder only has to set values.
     */
    class ItemHolder extends RecyclerView.ViewHolder{
        LinearLayout layout_body;
        TextView text_goods_name;
        TextView text_sign;
        ImageView image_device;
        TextView text_blue_name;
        TextView text_mac_address;
        TextView text_button_01;
        TextView text_button_02;


        ItemHolder(@NonNull View item) {
            super(item);

            layout_body = item.findViewById(R.id.layout_body);
            text_goods_name = item.findViewById(R.id.text_goods_name);
            text_sign = item.findViewById(R.id.text_sign);
            image_device = item.findViewById(R.id.image_device);
            text_blue_name = item.findViewById(R.id.text_blue_name);
            text_button_01 = item.findViewById(R.id.text_button_01);
            text_button_02 = item.findViewById(R.id.text_button_02);
            text_mac_address = item.findViewById(R.id.text_mac_address);
        }

    }
}
