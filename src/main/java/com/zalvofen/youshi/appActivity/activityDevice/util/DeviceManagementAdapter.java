/*
 * Shows a flat list of device records as rows of two device cards, where row r holds list items 2r
 * and 2r+1. For each row, onBindViewHolder fills the left card with loadDevice1 and then the right
 * card with loadDevice2, which hides the right card when its index runs past the list or the item
 * is null. Each card's unbind, collection and configuration icons pass that device's id, name,
 * key, member id and common-use flag, with the row position, to the CallBack. The adapter keeps
 * the list it was given, not a copy, so the owner changes that list and then calls
 * notifyDataSetChanged.
 */
package com.zalvofen.youshi.appActivity.activityDevice.util;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.entity.DeviceListObject;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.util.ArrayList;

public class DeviceManagementAdapter extends RecyclerView.Adapter<DeviceManagementAdapter.ItemHolder> {
    public final static String TAG = "byWh";
    public final static String TAG2 = "DeviceManagementAdapter - ";
    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Same list object the constructor received. Both cards of a row read from it by index, so its
     * order decides which devices share a row.
     */
    private ArrayList<DeviceListObject.DataBeanX.DataBean> mDataList;

    /**
     * Each method gets the row position and the device fields captured when the row was bound. For
     * a right-hand card the position is still the row index, not the list index (position * 2 +
     * 1).
     */
    public interface CallBack {
        void onUnbindClick(int position, int id, String name, String key, String member_id, int is_check);
        void onSelectClick(int position, int id, String name, String key, String member_id, int is_check);
        void onConfigurationClick(int position, int id, String name, String key, String member_id, int is_check);
    }

    public DeviceManagementAdapter(Activity activity, CallBack callBack, ArrayList<DeviceListObject.DataBeanX.DataBean> dataSet) {
        mActivity = activity;
        mCallBack = callBack;
        this.mDataList = dataSet;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself; passing the
        // parent still applies the row's layout params.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_management, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {

        // Both card loaders run on every bind. A recycled holder may still show values from an
        // earlier row, so each loader must overwrite every view it owns.
        loadDevice1(itemHolder, position);
        loadDevice2(itemHolder, position);

    }

    // Two devices per row
    @Override
    public int getItemCount() {
        // Rounds the pair count up so a leftover odd device gets its own row. For example, 4
        // devices give 2 rows and 5 devices give 5 / 2 + 1 = 3 rows, where the last row has only a
        // left card. An empty list gives 0 rows.
        if (mDataList.size() % 2 == 0) {
            return mDataList.size() / 2;
        } else {
            return mDataList.size() / 2 + 1;
        }
    }

    /**
     * Caches the views of both cards in a row. The _1 fields are the left card and the _2 fields
     * are the right card, both from item_device_management.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_device_1;
        TextView text_device_name_1;
        ImageView image_device_management_point_1;
        ImageView image_device_management_device_1;
        ImageView image_device_management_unbind_1;
        ImageView image_device_management_collection_1;
        ImageView image_device_management_device_configuration_1;

        RelativeLayout layout_device_2;
        TextView text_device_name_2;
        ImageView image_device_management_point_2;
        ImageView image_device_management_device_2;
        ImageView image_device_management_unbind_2;
        ImageView image_device_management_collection_2;
        ImageView image_device_management_device_configuration_2;

        ItemHolder(View item) {
            super(item);
            layout_device_1 = item.findViewById(R.id.layout_device_1);
            text_device_name_1 = item.findViewById(R.id.text_device_name_1);
            image_device_management_point_1 = item.findViewById(R.id.image_device_management_point_1);
            image_device_management_device_1 = item.findViewById(R.id.image_device_management_device_1);
            image_device_management_unbind_1 = item.findViewById(R.id.image_device_management_unbind_1);
            image_device_management_collection_1 = item.findViewById(R.id.image_device_management_collection_1);
            image_device_management_device_configuration_1 = item.findViewById(R.id.image_device_management_device_configuration_1);

            layout_device_2 = item.findViewById(R.id.layout_device_2);
            text_device_name_2 = item.findViewById(R.id.text_device_name_2);
            image_device_management_point_2 = item.findViewById(R.id.image_device_management_point_2);
            image_device_management_device_2 = item.findViewById(R.id.image_device_management_device_2);
            image_device_management_unbind_2 = item.findViewById(R.id.image_device_management_unbind_2);
            image_device_management_collection_2 = item.findViewById(R.id.image_device_management_collection_2);
            image_device_management_device_configuration_2 = item.findViewById(R.id.image_device_management_device_configuration_2);
        }
    }

    private void loadDevice1(ItemHolder itemHolder, int position){
        Log.d(TAG, TAG2 + "loadDevice1:(position * 2) = " + (position * 2));
        // Because getItemCount rounds up, position * 2 is always a valid index. For example, with
        // 5 devices the rows read indexes 0, 2 and 4.
        DeviceListObject.DataBeanX.DataBean device1 = mDataList.get(position * 2);
        if (device1 == null){
            return;
        }
        Log.d(TAG, TAG2 + "device1:" + device1.getType_name());

        int id = device1.getId();
        String member_id = device1.getMem_id();
        String name = device1.getType_name();
        String key = device1.getKey();
        int online_state = device1.getOnline_state();
        String device_real_url = device1.getImg();
        String device_real_url2 = device1.getPhoto_img();
        int is_check = device1.getIn_common_use();
        final int type_number = device1.getType_number();

        itemHolder.text_device_name_1.setText(name);
        // Only online_state 1 shows the online dot. Any other value, including 0 or an unexpected
        // code, shows the offline dot.
        if (online_state == 1){
            itemHolder.image_device_management_point_1.setImageResource(R.mipmap.device_management_point_online);
        }else {
            itemHolder.image_device_management_point_1.setImageResource(R.mipmap.device_management_point_offline);
        }
        // The thumbnail comes from photo_img, not img. nopng is shown as the placeholder while it
        // loads.
        GlideUtil.glide_placeholder(device_real_url2, itemHolder.image_device_management_device_1, R.mipmap.nopng, mActivity);
        // A new listener is attached on every bind and replaces the one left on a recycled view.
        // It captures this device's values at bind time, so later edits to the list reach it only
        // after a rebind.
        itemHolder.image_device_management_unbind_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onUnbindClick(position, id, name, key, member_id, is_check);
            }
        });
        // A star is shown as on only when in_common_use is 1. The click passes the current value
        // unchanged, so any toggling is up to the callback.
        if (is_check == 1){
            itemHolder.image_device_management_collection_1.setImageResource(R.mipmap.device_management_collection_on);
        }else {
            itemHolder.image_device_management_collection_1.setImageResource(R.mipmap.device_management_collection_off);
        }
        itemHolder.image_device_management_collection_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onSelectClick(position, id, name, key, member_id, is_check);
            }
        });
        // Only devices whose type_number equals this constant get the configuration icon; all
        // others get nopng. The click listener below is attached in both cases.
        if (type_number == 1643182334){
            itemHolder.image_device_management_device_configuration_1.setImageResource(R.mipmap.device_management_device_configuration);
        }else {
            itemHolder.image_device_management_device_configuration_1.setImageResource(R.mipmap.nopng);
        }
        itemHolder.image_device_management_device_configuration_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onConfigurationClick(position, id, name, key, member_id, is_check);
            }
        });
    }

    private void loadDevice2(ItemHolder itemHolder, int position){
        Log.d(TAG, TAG2 + "loadDevice2:(position * 2 + 1)  = " + (position * 2 + 1));
        Log.d(TAG, TAG2 + "设备2:(position * 2 + 1) = " + (position * 2 + 1) + " - mDataList.size() = " + mDataList.size());
        // This guards the last row of an odd-sized list. For example, with 5 devices row 2 would
        // need index 5, which is not below size 5, so the right card is hidden.
        if (position * 2 + 1 >= mDataList.size()) {
            itemHolder.layout_device_2.setVisibility(View.GONE);
            return;
        }
        DeviceListObject.DataBeanX.DataBean device2 = mDataList.get(position * 2 + 1);
        if (device2 == null) {
            itemHolder.layout_device_2.setVisibility(View.GONE);
            return;
        }
        Log.d(TAG, TAG2 + "device2:" + device2.getType_name());

        // Sets the card visible again because a holder recycled from a short last row may have
        // left it GONE.
        itemHolder.layout_device_2.setVisibility(View.VISIBLE);
        int id = device2.getId();
        String member_id = device2.getMem_id();
        String name = device2.getType_name();
        String key = device2.getKey();
        int online_state = device2.getOnline_state();
        String device_real_url = device2.getImg();
        String device_real_url2 = device2.getPhoto_img();
        int is_check = device2.getIn_common_use();
        final int type_number = device2.getType_number();

        itemHolder.text_device_name_2.setText(name);
        if (online_state == 1){
            itemHolder.image_device_management_point_2.setImageResource(R.mipmap.device_management_point_online);
        }else {
            itemHolder.image_device_management_point_2.setImageResource(R.mipmap.device_management_point_offline);
        }
        GlideUtil.glide_placeholder(device_real_url2, itemHolder.image_device_management_device_2, R.mipmap.nopng, mActivity);
        itemHolder.image_device_management_unbind_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the left card, this passes the row position, not the list index of this
                // device.
                mCallBack.onUnbindClick(position, id, name, key, member_id, is_check);
            }
        });
        if (is_check == 1){
            itemHolder.image_device_management_collection_2.setImageResource(R.mipmap.device_management_collection_on);
        }else {
            itemHolder.image_device_management_collection_2.setImageResource(R.mipmap.device_management_collection_off);
        }
        itemHolder.image_device_management_collection_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onSelectClick(position, id, name, key, member_id, is_check);
            }
        });
        if (type_number == 1643182334){
            itemHolder.image_device_management_device_configuration_2.setImageResource(R.mipmap.device_management_device_configuration);
        }else {
            itemHolder.image_device_management_device_configuration_2.setImageResource(R.mipmap.nopng);
        }
        itemHolder.image_device_management_device_configuration_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onConfigurationClick(position, id, name, key, member_id, is_check);
            }
        });
    }
}
