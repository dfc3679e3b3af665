/*
 * Binds a list of user records to rows of the item_user_management layout, showing name, phone or
 * VIP expiry, avatar and the common-user mark. It forwards taps on the select, profile and unbind
 * icons to the CallBack given at construction. onBindViewHolder reads the row's fields from
 * mDataList, wires three click listeners that capture those values, and loads the avatar into both
 * image views. It then leaves the VIP layout to processingVipView. The adapter keeps the caller's
 * list itself, so the caller changes rows by mutating that list and notifying the adapter.
 */
package com.zalvofen.youshi.appActivity.activityUser.adapter;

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
import com.zalvofen.youshi.appActivity.activityUser.entity.UserManagementObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;

public class UserManagementAdapter extends RecyclerView.Adapter<UserManagementAdapter.ItemHolder> {
    public static final String TAG = "byWh";
    public static final String TAG2 = "UserManagementAdapter - ";

    private Activity mActivity;
    /**
     * This is the caller's list, not a copy; getItemCount and the unbind guard both read its
     * current size.
     */
    private ArrayList<UserManagementObject.DataBean> mDataList;
    private CallBack mCallBack;

    public UserManagementAdapter(
            Activity activity,
            CallBack callBack,
            ArrayList<UserManagementObject.DataBean> dataList
    ) {
        mActivity = activity;
        mCallBack = callBack;
        mDataList = dataList;
    }

    /**
     * All three callbacks receive the same six values, captured when the row was bound, so
     * position is the row's index at bind time.
     */
    public interface CallBack {
        // 设置：常用用户
        void onSelectClick(
                int position,
                int id,
                String realname,
                String member_idcard_num,
                String member_id,
                int is_check
        );

        // 查看：个人资料
        void onModifyClick(
                int position,
                int id,
                String realname,
                String member_idcard_num,
                String member_id,
                int is_check
        );

        // 解除：绑定
        void onUnbindClick(
                int position,
                int id,
                String realname,
                String member_idcard_num,
                String member_id,
                int is_check
        );
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not repeat findViewById;
     * an id missing from the layout leaves its field null.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        // 整体：布局
        RelativeLayout layout_body;
        // 选择：常用用户
        ImageView image_user_management_select;
        // 常用：图标 - 显示 / 隐藏
        ImageView image_user_management_common_use_icon;
        // 头像：大
        ImageView image_user_management_vip_avatar_big;
        // 头像：小 - 含 外框
        ImageView image_user_management_vip_avatar_small;
        // 头像：小 - 含 外框
        RelativeLayout layout_user_management_vip_avatar_small;
        // 皇冠：图标
        ImageView image_user_management_vip_crown;
        // VIP：图标
        ImageView image_user_management_vip_icon;
        // 姓名
        TextView text_name;
        // 手机
        TextView text_phone;
        // 查看：个人资料
        ImageView image_user_management_personal_profile;
        // 解除：绑定
        ImageView image_user_management_unbind;

        ItemHolder(View v) {
            super(v);
            // 整体：布局
            layout_body = v.findViewById(R.id.layout_body);
            // 选择：常用用户
            image_user_management_select = v.findViewById(R.id.image_user_management_select);
            // 常用：图标 - 显示 / 隐藏
            image_user_management_common_use_icon = v.findViewById(R.id.image_user_management_common_use_icon);
            // 头像：大
            image_user_management_vip_avatar_big = v.findViewById(R.id.image_user_management_vip_avatar_big);
            // 头像：小 - 含 外框
            image_user_management_vip_avatar_small = v.findViewById(R.id.image_user_management_vip_avatar_small);
            // 头像：小 - 含 外框
            layout_user_management_vip_avatar_small = v.findViewById(R.id.layout_user_management_vip_avatar_small);
            // 皇冠：图标
            image_user_management_vip_crown = v.findViewById(R.id.image_user_management_vip_crown);
            // VIP：图标
            image_user_management_vip_icon = v.findViewById(R.id.image_user_management_vip_icon);
            // 姓名
            text_name = v.findViewById(R.id.text_name);
            // 手机
            text_phone = v.findViewById(R.id.text_phone);
            // 查看：个人资料
            image_user_management_personal_profile = v.findViewById(R.id.image_user_management_personal_profile);
            // 解除：绑定
            image_user_management_unbind = v.findViewById(R.id.image_user_management_unbind);
        }
    }

    @Override
    public UserManagementAdapter.ItemHolder onCreateViewHolder(
            ViewGroup viewGroup,
            int viewType
    ) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout params from the XML apply.
        return new UserManagementAdapter.ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_management, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(
            UserManagementAdapter.ItemHolder itemHolder,
            int position
    ) {
        // All values are read up front so that the listeners below capture this row's data as it
        // was at bind time.
        int id = mDataList.get(position).getId();
        mDataList.get(position).getSex();
        String name = mDataList.get(position).getRealname();
        String id_card_number = mDataList.get(position).getMember_idcard_num();
        String phone = mDataList.get(position).getMobile();
        String member_id = mDataList.get(position).getMember_id();
        String avatar_url = mDataList.get(position).getHeadimgurl();
        int is_check = mDataList.get(position).getIs_check();

        itemHolder.text_name.setText(name);
        itemHolder.text_phone.setText(phone);

        // 选择：常用用户
        int is_check_copy = is_check;
        // The select icon reports only when the row is not the common user (is_check 0); any other
        // value makes the tap do nothing.
        itemHolder.image_user_management_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_check == 0) {
                    mCallBack.onSelectClick(
                            position,
                            id,
                            name,
                            id_card_number,
                            member_id,
                            is_check
                    );
                }
            }
        });
        // 查看：个人资料
        itemHolder.image_user_management_personal_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile taps are forwarded with no condition.
                mCallBack.onModifyClick(
                        position,
                        id,
                        name,
                        id_card_number,
                        member_id,
                        is_check_copy
                );
            }
        });
        // 解除：绑定
        itemHolder.image_user_management_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 常用用户且不止一个用户时，不允许直接解绑
                if (is_check_copy == 1) {
                    // A common user cannot be unbound while other users remain; with 3 rows the
                    // toast is shown and the callback is skipped, but with 1 row the unbind goes
                    // through.
                    if (mDataList.size() > 1) {
                        ToastUtil.show(mActivity, "解绑前请先修改常用用户");
                        return;
                    }
                }

                mCallBack.onUnbindClick(
                        position,
                        id,
                        name,
                        id_card_number,
                        member_id,
                        is_check_copy
                );
            }
        });

        // Glide 加载头像
        GlideUtil.glide_placeholder(
                avatar_url, // 数据源 - 链接 / 文件
                itemHolder.image_user_management_vip_avatar_big, // 要显示的 ImageView
                R.mipmap.avatar_default_man, // 占位图
                mActivity
        );// 头像：大
        // The same URL goes into both avatar views because processingVipView decides afterwards
        // which one is visible.
        GlideUtil.glide_placeholder(
                avatar_url, // 数据源 - 链接 / 文件
                itemHolder.image_user_management_vip_avatar_small, // 要显示的 ImageView
                R.mipmap.avatar_default_man, // 占位图
                mActivity
        );// 头像：小

        // 判断：条目内容
        if (is_check_copy == 1) {
            // Both branches set the icon and the visibility explicitly, so a recycled holder never
            // keeps the previous row's state.
            itemHolder.image_user_management_select.setImageResource(R.mipmap.icon_select_999eb2_yes);
            itemHolder.image_user_management_common_use_icon.setVisibility(View.VISIBLE);
        } else {
            itemHolder.image_user_management_select.setImageResource(R.mipmap.icon_select_999eb2_not);
            itemHolder.image_user_management_common_use_icon.setVisibility(View.GONE);
        }

        // 获取：用户数据
        int is_vip = mDataList.get(position).getIs_vip();
        // The expiry comes as a string of seconds, and processingVipView parses it only for VIP
        // rows.
        String vip_have_expired_time = mDataList.get(position).getVip_have_expired_time();
        // 处理：VIP相关布局，是否显示
        processingVipView(is_vip, vip_have_expired_time, itemHolder, phone);
    }// onBindViewHolder

    // 处理：VIP相关布局，是否显示
    private void processingVipView(
            int is_vip,
            String vip_have_expired_time,
            ItemHolder holder,
            String phone
    ) {
        // 判断：是否是VIP
        boolean isVIP = false;
        // Only is_vip equal to 2 counts as VIP; any other value takes the non-VIP branch.
        if (is_vip == 2) {
            isVIP = true;
        }

        // 判断：是否是VIP
        if (isVIP) {
            // 隐藏：大头像，显示：小头像
            holder.image_user_management_vip_avatar_big.setVisibility(View.GONE);
            // VIP rows swap the big avatar for the framed small one and show the crown and the VIP
            // icon.
            holder.layout_user_management_vip_avatar_small.setVisibility(View.VISIBLE);
            // 显示：皇冠
            holder.image_user_management_vip_crown.setVisibility(View.VISIBLE);
            // 显示：VIP图标
            holder.image_user_management_vip_icon.setVisibility(View.VISIBLE);

            // For a VIP row the expiry string must hold a whole number of seconds, because
            // Long.parseLong rejects anything else; it is then multiplied by 1000 for DateUtil, so
            // 1700000000 becomes 1700000000000 ms.
            long time_seconds = Long.parseLong(vip_have_expired_time);
            Log.d(TAG, TAG2 + "会员到期时间 - 时间戳秒钟 = " + time_seconds);

            // 时间戳：秒钟 转换为 毫秒
            long time_millisecond = time_seconds * 1000;
            Log.d(TAG, TAG2 + "会员到期时间 - 时间戳毫秒 = " + time_millisecond);
            // 时间戳：毫秒 长整型 转 可阅读
            String created_at_normal = DateUtil.getTimeByTimestamp(time_millisecond);
            Log.d(TAG, TAG2 + "会员到期时间 - 可阅读时间 = " + created_at_normal);
            // 可阅读：截取年月日
            String time_to_expire = DateUtil.getYearMonthDayNormal(created_at_normal);
            Log.d(TAG, TAG2 + "会员到期时间 - 截取年月日 = " + time_to_expire);

            // At first the phone line shows the expiry date with a suffix in place of the phone
            // number.
            holder.text_phone.setText(time_to_expire + "到期");

            // 点击：在 手机号 与 到期时间 之间切换
            holder.text_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle compares the current text with the captured phone: if the phone
                    // is shown it switches to the expiry, otherwise back to the phone.
                    if (holder.text_phone.getText().toString().equals(phone)) {
                        holder.text_phone.setText(time_to_expire + "到期");
                    } else {
                        holder.text_phone.setText(phone);
                    }
                }
            });
        } else {
            // 显示：大头像，隐藏：小头像
            holder.image_user_management_vip_avatar_big.setVisibility(View.VISIBLE);
            // Non-VIP rows reverse every VIP change, so a recycled holder from a VIP row is fully
            // reset.
            holder.layout_user_management_vip_avatar_small.setVisibility(View.GONE);
            // 隐藏：皇冠
            holder.image_user_management_vip_crown.setVisibility(View.GONE);
            // 隐藏：VIP图标
            holder.image_user_management_vip_icon.setVisibility(View.GONE);
            // 非VIP：清除复用条目留下的切换点击事件
            holder.text_phone.setOnClickListener(null);
        }
    }// processingVipView

    @Override
    public int getItemCount() {
        // The row count follows the live size of mDataList.
        return mDataList.size();
    }
}
