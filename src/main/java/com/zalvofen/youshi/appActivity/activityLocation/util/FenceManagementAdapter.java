/*
 * A RecyclerView adapter that shows one row per fence from a list the caller owns, with name,
 * address and on/off icon. The switch, lookup and delete buttons each pass that row's data bean to
 * the CallBack. The list is kept by reference, so the owner must call a notify method after
 * changing it.
 */
package com.zalvofen.youshi.appActivity.activityLocation.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityLocation.entity.FenceManagementObject;

import java.util.ArrayList;

public class FenceManagementAdapter extends RecyclerView.Adapter<FenceManagementAdapter.ItemHolder> {

    private Activity mActivity;
    private CallBack mCallBack;
    //围栏列表数据
    private ArrayList<FenceManagementObject.DataBean> mDataList;

    public FenceManagementAdapter(Activity activity, CallBack callBack, ArrayList<FenceManagementObject.DataBean> dataList) {
        mActivity = activity;
        mCallBack = callBack;
        // The list is stored, not copied; FenceManagementUtil refills this same instance.
        mDataList = dataList;
    }


    //创建新View，被LayoutManager所调用
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fence_management, viewGroup, false);
        return new ItemHolder(view);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        // The bean is captured at bind time, so each click reports the row it was bound to even if
        // positions shift later.
        final FenceManagementObject.DataBean mDataBean = mDataList.get(position);
        mDataList.get(position).getId();
        String name = mDataList.get(position).getName();
        String address = mDataList.get(position).getAddress();
        int state = mDataList.get(position).getState();
        itemHolder.text_fence_name.setText(name);
        itemHolder.text_fence_address.setText(address);
        // 开关状态
        if(state == 1){
            // State 1 shows the off icon, and any other value shows the on icon.
            itemHolder.image_fence_switch.setImageResource(R.mipmap.item_icon_switch_off);
        }else {
            itemHolder.image_fence_switch.setImageResource(R.mipmap.item_icon_switch_on);
        }

        // Listeners are reset on every bind because holders are recycled across rows.
        itemHolder.image_fence_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onSelectClick(mDataBean);
            }
        });
        itemHolder.image_fence_lookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onLookupClick(mDataBean);
            }
        });
        itemHolder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onDeleteClick(mDataBean);
            }
        });
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素控件
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body; //根节点
        TextView text_fence_name; //名称
        TextView text_fence_address;//地址
        ImageView image_fence_switch;//开关
        ImageView image_fence_lookup;//查看
        ImageView image_delete;//删除

        /**
         * Child views are looked up once per holder and reused on each rebind.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            layout_body = (RelativeLayout) itemView.findViewById(R.id.layout_body);
            text_fence_name = (TextView) itemView.findViewById(R.id.text_fence_name);
            text_fence_address = (TextView) itemView.findViewById(R.id.text_fence_address);
            image_fence_switch = (ImageView) itemView.findViewById(R.id.image_fence_switch);
            image_fence_lookup = (ImageView) itemView.findViewById(R.id.image_fence_lookup);
            image_delete = (ImageView) itemView.findViewById(R.id.image_delete);
        }
    }
    //回调接口
    public interface CallBack {
        void onSelectClick(FenceManagementObject.DataBean mDataBean);
        void onLookupClick(FenceManagementObject.DataBean mDataBean);
        void onDeleteClick(FenceManagementObject.DataBean mDataBean);
    }
}
