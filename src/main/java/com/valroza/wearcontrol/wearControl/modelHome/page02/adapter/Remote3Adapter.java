/*
 * Binds WatchObject.DataBean entries to item_remote rows, showing nickname, address, battery
 * level, online state and avatar. For each row, onBindViewHolder substitutes fallback text when
 * the address is empty and converts the electricity fraction to a rounded percent that picks the
 * battery icon. It then switches the video icon on online_state, loads the avatar through
 * GlideUtil with a default image, and sends a tap on the row to IDialogControl.onItemClick.
 * HomePage02Util builds a fresh instance for each parsed watch list and passes its Activity as the
 * Context.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page02.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page02.entity.WatchObject;
import com.valroza.wearcontrol.whUtil.GlideUtil;

import java.util.List;

public class Remote3Adapter extends RecyclerView.Adapter<Remote3Adapter.ItemHolder>
{

    /**
     * Used only for the avatar image load.
     */
    private Context mContext;
    /**
     * Shared by reference with HomePage02Util's watch list field.
     */
    private List<WatchObject.DataBean> watchDataList;
    private IDialogControl dialogControl;
    private String selectColor;
    private String defaultColor;


    public Remote3Adapter(Context mContext, IDialogControl dialogControl,
                         List<WatchObject.DataBean> watchDataList,
                         String selectColor,
                         String defaultColor) {
        super();
        this.mContext = mContext;

        this.dialogControl = dialogControl;
        this.watchDataList = watchDataList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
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
        String address = "获取中...";
        double electricity = 1;

        //头像
        avatar_url = watchDataList.get(position).getMembercode().getHeadimgurl();

        //用户姓名
        name = watchDataList.get(position).getNickname();
        member_code = watchDataList.get(position).getMembercode().getId() + "";
        client_id = watchDataList.get(position).getMembercode().getId() + "";

        //地址信息

        address = watchDataList.get(position).getAddress();
        // An empty address is replaced by a fallback message; because equals is called on the
        // value, the address must not be null.
        if (address.equals(""))
        {
            address= "获取用户位置失败";
        }

        //电量
        String electricity_string = watchDataList.get(position).getMembercode().getElectricity();
        electricity = Double.parseDouble(electricity_string);


        // Multiplies before rounding: "0.456" gives 45.6, which rounds to 46, and the second icon
        // set then shows electric_40 because 46 is under 49.
        int int_electricity = (int) Math.round(electricity * 100);

        itemHolder.text_name.setText(name);
        itemHolder.text_location.setText(address);
        itemHolder.text_location.setSelected(true);

        itemHolder.text_electricity.setText(int_electricity + "%");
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

        // Only an online_state of 1 shows the active video icon; any other value shows the off
        // icon.
        int online_state = watchDataList.get(position).getMembercode().getOnline_state();
        if (online_state==1)
        {
            itemHolder.home_body_03_video.setImageResource(R.mipmap.home_body_03_video);
        }
        else
            {
                itemHolder.home_body_03_video.setImageResource(R.mipmap.home_body_03_video_off);

            }

        //Click to notify the selected item
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the WatchObject bean at the bound position to the callback.
                dialogControl.onItemClick(watchDataList.get(position));
            }
        });


        // The avatar path from the bean is appended to a fixed server prefix, so an empty path
        // yields just the prefix.
        String avatar_url_1st = "https://server.example" + avatar_url;


        // avatar_default_man is passed to GlideUtil as the placeholder resource, together with the
        // Context stored by the constructor.
        GlideUtil.glide_placeholder(avatar_url_1st, itemHolder.image_avatar, R.mipmap.avatar_default_man, mContext);

    }

    @Override
    public int getItemCount() {
        return watchDataList.size();
    }

    /**
     * Same view lookups as the other adapters, plus the video state icon.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        ImageView image_avatar;

        TextView text_name;
        TextView text_location;

        ImageView image_electricity;
        TextView text_electricity;

        ImageView home_body_03_video;

        ItemHolder(View itemView) {
            super(itemView);

            layout_body = itemView.findViewById(R.id.layout_body);
            image_avatar = itemView.findViewById(R.id.image_avatar);

            text_name = itemView.findViewById(R.id.text_name);
            text_location = itemView.findViewById(R.id.text_location);
            image_electricity = itemView.findViewById(R.id.image_electricity);
            text_electricity = itemView.findViewById(R.id.text_electricity);

            home_body_03_video = itemView.findViewById(R.id.home_body_03_video);

        }
    }

    /**
     * Implemented by the caller to react to a tapped watch row.
     */
    public interface IDialogControl {
        void onItemClick(WatchObject.DataBean itemBean);
    }
}
