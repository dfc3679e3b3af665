/*
 * Binds a list of DeviceObject.DataBean entries to rows of the item_remote layout, showing each
 * device's nickname, address and battery level. onBindViewHolder reads the bean at the row
 * position, turns its electricity fraction into a whole percent and picks a battery icon from that
 * percent. It also wires a click on the row body to IDialogControl.onItemClick with that bean. The
 * list is held by reference, so its size at each getItemCount call decides how many rows show.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page02.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;

import java.util.List;

public class Remote2Adapter extends RecyclerView.Adapter<Remote2Adapter.ItemHolder>
{

    /**
     * Assigned directly from the constructor argument, so later changes to the caller's list
     * appear after the next notify call.
     */
    private List<DeviceObject.DataBean> remoteDataList;
    /**
     * Receives the bean of a tapped row.
     */
    private IDialogControl dialogControl;
    private String selectColor;
    private String defaultColor;

    public Remote2Adapter(IDialogControl dialogControl,
                         List<DeviceObject.DataBean> remoteDataList,
                         String selectColor,
                         String defaultColor) {
        super();

        this.dialogControl = dialogControl;
        this.remoteDataList = remoteDataList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        ItemHolder itemHolder = new ItemHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_remote, viewGroup, false));
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {

        String avatar_url = "";
        String name = "";
        String member_code = "";
        String client_id = "";
        // Placeholder text that stays in the row unless a GPS record supplies an address.
        String address = "获取中...";
        // A default of 1 becomes 100% when the device has no GPS record or no electricity value.
        double electricity = 1;

        //头像
        avatar_url = remoteDataList.get(position).getMembercode().getHeadimgurl();

        //用户姓名
        name = remoteDataList.get(position).getNickname();
        member_code = remoteDataList.get(position).getMembercode().getId() + "";
        client_id = remoteDataList.get(position).getMembercode().getId() + "";
        //地址信息
        if (remoteDataList.get(position).getMembers_gps() != null) {
            address = remoteDataList.get(position).getMembers_gps().getAddress();

            //电量
            if (remoteDataList.get(position).getMembercode().getElectricity()!= null) {
                String electricity_string = remoteDataList.get(position).getMembercode().getElectricity();
                // Expects a fraction such as "0.45"; a non-numeric string makes parseDouble throw
                // NumberFormatException.
                electricity = Double.parseDouble(electricity_string);
            }
        }

        // Converts the fraction to a percent and rounds it: "0.45" gives 45, and "0.29" gives 29.
        int int_electricity = (int) Math.round(electricity * 100);

        itemHolder.text_name.setText(name);
        itemHolder.text_location.setText(address);
        // A selected TextView is what lets a marquee ellipsize setting scroll text that is too
        // long.
        itemHolder.text_location.setSelected(true);

        itemHolder.text_electricity.setText(int_electricity + "%");
        // First icon set, in steps of 20 from 100 down to 0; a negative percent matches no branch
        // here.
        if (int_electricity >= 100) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_100);
        } else if (int_electricity >= 80) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_80);
        } else if (int_electricity >= 60) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_60);
        } else if (int_electricity >= 40) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_40);
        } else if (int_electricity >= 0) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electricity_20);
        }

        //The electric_* icons replace the electricity_* icon set above
        if (int_electricity > 99) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_100);
        } else if (int_electricity >= 89) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_90);
        } else if (int_electricity >= 79) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_80);
        } else if (int_electricity >= 69) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_70);
        } else if (int_electricity >= 59) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_60);
        } else if (int_electricity >= 49) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_50);
        } else if (int_electricity >= 39) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_40);
        } else if (int_electricity >= 29) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_30);
        } else if (int_electricity >= 19) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_20);
        } else if (int_electricity >= 9) {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_10);
        } else {
            itemHolder.image_electricity.setImageResource(R.mipmap.electric_10);
        }

        //Click to notify the selected item
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                dialogControl.onItemClick(remoteDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return remoteDataList.size();
    }

    /**
     * Caches the item_remote child views once per inflated row, so each bind skips findViewById.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        ImageView image_avatar;

        TextView text_name;
        TextView text_location;

        ImageView image_electricity;
        TextView text_electricity;

        ItemHolder(View itemView) {
            super(itemView);

            layout_body = itemView.findViewById(R.id.layout_body);
            image_avatar = itemView.findViewById(R.id.image_avatar);

            text_name = itemView.findViewById(R.id.text_name);
            text_location = itemView.findViewById(R.id.text_location);
            image_electricity = itemView.findViewById(R.id.image_electricity);
            text_electricity = itemView.findViewById(R.id.text_electricity);
        }
    }

    /**
     * Implemented by the caller to react to a tapped device row.
     */
    public interface IDialogControl {
        void onItemClick(DeviceObject.DataBean itemBean);
    }
}
