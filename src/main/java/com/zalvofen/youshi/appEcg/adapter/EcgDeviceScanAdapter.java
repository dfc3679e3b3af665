/*
 * Fills RecyclerView rows with Bluetooth devices from a scan, showing each one's name, MAC
 * address, a signal strength label and a fixed product name and icon. The row button's text and
 * action depend on the user type from EcgConstants: a visitor connects and a normal user binds,
 * and the chosen action goes to the CallBack along with the device. The list passed to the
 * constructor is kept as given and read on every bind and count.
 */
package com.zalvofen.youshi.appEcg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appEcg.util.EcgConstants;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.util.List;

public class EcgDeviceScanAdapter extends RecyclerView.Adapter<EcgDeviceScanAdapter.ItemHolder> {
    private Context mContext;
    private List<SearchResult> dataList;
    private CallBack callBack;

    /**
     * Receives row button actions; which method is called is decided by the user type read when
     * the row was bound.
     */
    public interface CallBack {
        void onConnectClick(SearchResult searchResult);

        void onBindClick(SearchResult searchResult, String productType);

        void onItemClick(SearchResult searchResult);
    }

    public EcgDeviceScanAdapter(Context context, CallBack callBack, List<SearchResult> dataList) {
        this.mContext = context;
        this.callBack = callBack;
        this.dataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ecg_scan_device, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int i) {
        final SearchResult mSearchResult = dataList.get(i);

        final String name = mSearchResult.getName();
        final String product_name = "星脉ECG";
        final String product_type = "ECG";
        final String address = mSearchResult.getAddress();
        final int rssi = mSearchResult.rssi;

        final String user_type = EcgConstants.get_user_type();

        itemHolder.text_blue_name.setText(name);
        // Names longer than 14 characters wrap: a 20-character name shows its first 14 characters,
        // then the remaining 6 on a second line.
        if (name.length() > 14) {
            itemHolder.text_blue_name.setText(name.substring(0, 14) + "\n" + name.substring(14, name.length()));
        }
        itemHolder.text_mac_address.setText(address);
        itemHolder.text_sign.setText("强(" + rssi + ")");

        // The MAC address appears only in debug mode.
        if (EcgConstants.get_is_debug()) {
            itemHolder.text_mac_address.setVisibility(View.VISIBLE);
        } else {
            itemHolder.text_mac_address.setVisibility(View.GONE);
        }

        // Maps RSSI in dBm to a label: -55 is strong, -60 and -80 are medium (-60 is not above
        // -60), and -81 is weak.
        if (rssi > -60) {
            itemHolder.text_sign.setText("强");
        } else {
            if (rssi >= -80) {
                itemHolder.text_sign.setText("中");
            } else {
                itemHolder.text_sign.setText("弱");
            }
        }

        itemHolder.text_goods_name.setText(product_name);
        GlideUtil.glide_placeholder("", itemHolder.image_device, R.mipmap.device_icon_01, mContext);

        // Only "visitor" and "normal" set the text; for any other type the button keeps the
        // layout's or an earlier bind's text, and a click does nothing.
        if (user_type.equals("visitor")) {
            itemHolder.text_button.setText("连接");
        }

        if (user_type.equals("normal")) {
            itemHolder.text_button.setText("绑定");
        }

        // user_type is captured at bind time, so a later change of user type takes effect only
        // after the row is bound again.
        itemHolder.text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user_type.equals("visitor")) {
                    callBack.onConnectClick(mSearchResult);
                }
                if (user_type.equals("normal")) {
                    callBack.onBindClick(mSearchResult, product_type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_body;
        TextView text_goods_name, text_sign, text_blue_name, text_button, text_mac_address;
        ImageView image_device;

        ItemHolder(View view) {
            super(view);
            layout_body = view.findViewById(R.id.layout_body);
            text_goods_name = view.findViewById(R.id.text_goods_name);
            text_sign = view.findViewById(R.id.text_sign);
            image_device = view.findViewById(R.id.image_device);
            text_blue_name = view.findViewById(R.id.text_blue_name);
            text_button = view.findViewById(R.id.text_button);
            text_mac_address = view.findViewById(R.id.text_mac_address);
        }
    }
}
