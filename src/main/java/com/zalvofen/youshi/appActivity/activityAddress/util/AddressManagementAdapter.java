/*
 * Shows saved addresses as cards, one for each DataBean in a list the caller owns and shares with
 * this adapter, and reports taps back through CallBack. Each bind writes the name, the phone and
 * the joined address into a recycled ItemHolder, styles the card by status, and installs new click
 * listeners that capture that row's bean and status. Status 2 marks the default address. The
 * select icon and its label report onSelectClick only when status is 1, while edit, delete and
 * card taps always report.
 */
package com.zalvofen.youshi.appActivity.activityAddress.util;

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
import com.zalvofen.youshi.appActivity.activityAddress.entity.AddressManagementObject;

import java.util.ArrayList;

public class AddressManagementAdapter extends RecyclerView.Adapter<AddressManagementAdapter.ItemHolder> {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AddressManagementAdapter - ";

    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * The list is held by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged. getItemCount and onBindViewHolder both read it.
     */
    private ArrayList<AddressManagementObject.DataBean> mDataList;

    public AddressManagementAdapter(Activity mActivity, CallBack mCallBack, ArrayList<AddressManagementObject.DataBean> mDataList) {
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    /**
     * Listener for the four row actions; each method receives the bean of the row that was tapped.
     */
    public static interface CallBack {
        void onItemClick(AddressManagementObject.DataBean mDataBean);

        void onSelectClick(AddressManagementObject.DataBean mDataBean);

        void onDeleteClick(AddressManagementObject.DataBean mDataBean);

        void onModifyClick(AddressManagementObject.DataBean mDataBean);
    }

    @Override
    public AddressManagementAdapter.ItemHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_management, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddressManagementAdapter.ItemHolder itemHolder, int position) {
        final AddressManagementObject.DataBean mDataBean = mDataList.get(position);

        String name = mDataBean.getName();
        String phone = mDataBean.getPhone();
        String address = mDataBean.getAddress();
        String pcc_address = mDataBean.getPcc_address();
        // Captured as a final local so the click listeners below read the status this row had when
        // it was bound; a rebind replaces the listeners with ones that hold the new value.
        final int status = mDataBean.getStatus();

        itemHolder.text_name.setText(name);
        itemHolder.text_phone.setText(phone);
        // The two address parts are joined with no separator, so "Area" plus "Street 5" gives
        // "AreaStreet 5".
        itemHolder.text_address.setText(pcc_address + address);

        itemHolder.image_address_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 fires the select callback; on the default row (status 2) the tap
                // does nothing, and any other status is ignored as well.
                if (status == 1) {
                    mCallBack.onSelectClick(mDataBean);
                }
            }
        });

        itemHolder.text_set_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the icon, so the label and the icon act as one control.
                if (status == 1) {
                    mCallBack.onSelectClick(mDataBean);
                }
            }
        });

        itemHolder.image_address_management_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onModifyClick(mDataBean);
            }
        });

        itemHolder.image_address_management_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onDeleteClick(mDataBean);
            }
        });

        // Both branches set the background, icon, label and colour, so a recycled holder never
        // keeps the look of the row it showed before.
        if (status == 2) {
            itemHolder.layout_body.setBackgroundResource(R.drawable.radius_service_book_staff);
            itemHolder.image_address_select.setImageResource(R.mipmap.icon_select_999eb2_yes);

            itemHolder.text_set_default.setText("已设为默认");
            itemHolder.text_set_default.setTextColor(Color.parseColor("#27AB83"));
        } else {
            itemHolder.layout_body.setBackgroundResource(R.drawable.radius_full_ffffff_10dp);
            itemHolder.image_address_select.setImageResource(R.mipmap.icon_select_999eb2_not);

            itemHolder.text_set_default.setText("设为默认");
            itemHolder.text_set_default.setTextColor(Color.parseColor("#9B9B9B"));
        }

        // Set on every bind like the other listeners, so a recycled card reports the bean it
        // currently shows.
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the row's child views once for each inflated row, so binding does not repeat the
     * findViewById lookups.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        TextView text_name;
        TextView text_phone;

        TextView text_address;
        ImageView image_address_select;

        TextView text_set_default;
        ImageView image_address_management_edit;
        ImageView image_address_management_delete;

        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            text_name = itemView.findViewById(R.id.text_name);
            text_phone = itemView.findViewById(R.id.text_phone);

            text_address = itemView.findViewById(R.id.text_address);
            image_address_select = itemView.findViewById(R.id.image_address_select);

            text_set_default = itemView.findViewById(R.id.text_set_default);
            image_address_management_edit = itemView.findViewById(R.id.image_address_management_edit);
            image_address_management_delete = itemView.findViewById(R.id.image_address_management_delete);
        }
    }
}
