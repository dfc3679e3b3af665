/*
 * Binds a list of device beans to RecyclerView rows and hands taps back to the screen through
 * IDialogControl. onBindViewHolder reads each bean's GPS and watch records. Where they are missing
 * it falls back to a placeholder address, a full battery and the default avatar, then sets three
 * click listeners that pass that same bean on. The adapter keeps the list reference it was given
 * rather than a copy, so the item count and binding follow the caller's list, and the caller must
 * notify the adapter after changing it.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page01.adapter;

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
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whUtil.GlideUtil;

import java.util.List;

/**
 * 首页设备列表：头像、名字、位置和电量，以及"详情"和"测量"两个入口。
 * A tap on the row or on 详情 opens the device (onItemClick / onItemClickInfo), a tap on 测量
 * opens its measurement (onItemClickMeasure). The name is drawn in selectColor and the place and
 * charge in defaultColor. Rows use the item_device layout.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ItemHolder> {

    private Activity mActivity;
    private List<DeviceObject.DataBean> deviceDataList;
    /**
     * Receives every tap; it must not be null, since each listener calls it directly.
     */
    private IDialogControl dialogControl;
    /**
     * Hex colour strings parsed by Color.parseColor on every bind; a string it cannot parse throws
     * IllegalArgumentException there.
     */
    private String selectColor;
    private String defaultColor;

    public DeviceAdapter(Activity activity, IDialogControl dialogControl,
                         List<DeviceObject.DataBean> deviceDataList,
                         String selectColor,
                         String defaultColor) {
        super();
        this.mActivity = activity;
        this.dialogControl = dialogControl;
        this.deviceDataList = deviceDataList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the root's layout params are honoured.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_device, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        final DeviceObject.DataBean dataBean = deviceDataList.get(position);

        // Shown when the item has no GPS data.
        String address = "获取中...";
        // The server sends the charge as a fraction; with no value the watch is shown full.
        double electricity = 1;
        if (dataBean.getMembers_gps() != null) {
            address = dataBean.getMembers_gps().getAddress();
        }
        if (dataBean.getMembercode() != null) {
            if (dataBean.getMembercode().getElectricity() != null) {
                // A non-numeric string makes parseDouble throw. Example: "0.856" gives 0.856,
                // shown below as 86%.
                electricity = Double.parseDouble(dataBean.getMembercode().getElectricity());
            }
            // 头像地址是路径，前面加上固定域名
            String url_image_avatar_all = "https://health.example" + dataBean.getMembercode().getHeadimgurl();
            // The avatar path is appended to a fixed host, with the default avatar passed as the
            // placeholder resource.
            GlideUtil.glide_placeholder(url_image_avatar_all, itemHolder.image_avatar, R.mipmap.avatar_default_man, mActivity);
        } else {
            // Rows are recycled, so without this reset a row could keep the avatar of the device
            // it showed before.
            itemHolder.image_avatar.setImageResource(R.mipmap.avatar_default_man);
        }

        itemHolder.text_name.setText(dataBean.getNickname());
        itemHolder.text_name.setTextColor(Color.parseColor(selectColor));
        itemHolder.text_location.setText(address);
        itemHolder.text_location.setTextColor(Color.parseColor(defaultColor));
        // Math.round returns a long, cast to int. Example: 0.856 × 100 = 85.6, rounded to 86,
        // shown as "86%"; the default 1 gives "100%".
        itemHolder.text_electricity.setText((int) Math.round(electricity * 100) + "%");
        itemHolder.text_electricity.setTextColor(Color.parseColor(defaultColor));

        // Listeners are set anew on every bind and capture this position's bean, so a recycled row
        // reports the device it shows now, not an earlier one.
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick(dataBean);
            }
        });
        itemHolder.text_device_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClickInfo(dataBean);
            }
        });
        itemHolder.text_device_measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClickMeasure(dataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return deviceDataList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        ImageView image_avatar;
        TextView text_name;
        TextView text_location;
        TextView text_electricity;
        TextView text_device_info;
        TextView text_device_measure;

        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            image_avatar = itemView.findViewById(R.id.image_avatar);
            text_name = itemView.findViewById(R.id.text_name);
            text_location = itemView.findViewById(R.id.text_location);
            text_electricity = itemView.findViewById(R.id.text_electricity);
            text_device_info = itemView.findViewById(R.id.text_device_info);
            text_device_measure = itemView.findViewById(R.id.text_device_measure);
        }
    }

    public interface IDialogControl {
        void onItemClick(DeviceObject.DataBean dataBean);

        void onItemClickInfo(DeviceObject.DataBean dataBean);

        void onItemClickMeasure(DeviceObject.DataBean dataBean);
    }
}
