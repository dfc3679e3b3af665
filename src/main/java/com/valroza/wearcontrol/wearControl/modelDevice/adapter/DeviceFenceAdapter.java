/*
 * Binds a list of fence entries (FenceListObject.DataBean) to RecyclerView rows inflated from
 * item_device_fence. Each row shows the fence's name, its address and an on/off switch image
 * chosen from its state string. The row's lookup, delete and switch views each pass the entry at
 * the bound position to the matching IDialogControl method. The adapter itself changes no data, so
 * the caller carries out lookups, deletions and toggles. Because the list is kept by reference,
 * the caller must notify the adapter after editing it so that rows and positions stay in step.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.FenceListObject;

import java.util.List;

/**
 * 电子围栏适配器
 */
public class DeviceFenceAdapter extends RecyclerView.Adapter<DeviceFenceAdapter.ItemHolder> {

    private Context mContext;
    /**
     * 回调函数
     */
    private IDialogControl dialogControl;

    /**
     * 构建回调函数接口
     */
    public interface IDialogControl {
        /**
         * 查看地址回调函数
         */
        void onLookup(FenceListObject.DataBean fenceBean);

        /**
         * 删除围栏回调函数
         */
        void onDelete(FenceListObject.DataBean fenceBean);

        /**
         * 围栏开关回调函数
         */
        void onSwitchClick(FenceListObject.DataBean fenceBean);
    }

    /**
     * 围栏列表
     */
    private List<FenceListObject.DataBean> fenceListObject;

    /**
     * Finds the row's child views once per inflated row; RecyclerView reuses the holder for other
     * positions, so onBindViewHolder must overwrite every field it depends on.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_body;
        TextView text_fence_name;
        TextView text_fence_address;
        TextView text_fence_lookup;
        TextView text_fence_delete;
        ImageView image_fence_switch;

        ItemHolder(View view) {
            super(view);
            layout_body = view.findViewById(R.id.layout_body);
            text_fence_name = (TextView) view.findViewById(R.id.text_fence_name);
            text_fence_address = (TextView) view.findViewById(R.id.text_fence_address);
            text_fence_lookup = (TextView) view.findViewById(R.id.text_fence_lookup);
            text_fence_delete = (TextView) view.findViewById(R.id.text_fence_delete);
            image_fence_switch = (ImageView) view.findViewById(R.id.image_fence_switch);
        }
    }

    private String selectColor;
    private String defaultColor;

    /**
     * 适配器构造方法
     */
    public DeviceFenceAdapter(Context context, IDialogControl dialogControl, List<FenceListObject.DataBean> fenceListObject, String selectColor, String defaultColor) {
        mContext = context;
        this.dialogControl = dialogControl;
        // Stored by reference: getItemCount and every click read this list live, so removing an
        // entry without notifying the adapter can leave a bound position pointing at another fence
        // or past the end of the list.
        this.fenceListObject = fenceListObject;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView while letting RecyclerView attach the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_fence, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        String fence_name = fenceListObject.get(position).getName();
        String fence_address = fenceListObject.get(position).getAddress();
        // The state string must be non-null because equals is called on it directly; only "1" and
        // "2" set an image during this bind.
        String fence_height = fenceListObject.get(position).getState();
        holder.text_fence_name.setText(fence_name);
        holder.text_fence_address.setText(fence_address);
        // 设置开关(1=关）(2=开)
        if (fence_height.equals("1")) {
            holder.image_fence_switch.setImageResource(R.mipmap.device_locate_info_turn_off);
        } else if (fence_height.equals("2")) {
            holder.image_fence_switch.setImageResource(R.mipmap.device_locate_info_turn_on);
        }
        // 查看按钮事件
        holder.text_fence_lookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time but the list is read at click time, so the
                // callback gets whatever entry sits at that index when the click happens.
                dialogControl.onLookup(fenceListObject.get(position));
            }
        });
        // 删除按钮事件
        holder.text_fence_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onDelete(fenceListObject.get(position));
            }
        });
        // 设置开关事件
        holder.image_fence_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onSwitchClick(fenceListObject.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the live list size, so it changes as soon as the caller's list
        // changes.
        return fenceListObject.size();
    }

}
