/*
 * Binds followed staff members to rows inflated from item_follow_staff. Each row shows an avatar,
 * name, phone, score with service count, a favourite icon, and a TagFlowLayout of up to four tags
 * built from the member's msmt titles. Taps on the row body, the camera icon and the favourite
 * icon go to CallBack's onItemClick, onCallClick and onFollowClick respectively. The list is kept
 * by reference, so its owner edits it and then notifies the adapter.
 */
package com.zalvofen.youshi.appActivity.activityFollow.util;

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
import com.zalvofen.youshi.appActivity.activityFollow.entity.FollowStaffObject;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class FollowStaffAdapter extends RecyclerView.Adapter<FollowStaffAdapter.ItemHolder> {
    public static final String TAG2 = "FollowStaffAdapter - ";
    public static final String TAG = "byWh";

    private Activity mActivity;
    private CallBack mCallBack;
    private ArrayList<FollowStaffObject.DataBeanX.DataBean> mDataList;

    public interface CallBack {
        void onItemClick(FollowStaffObject.DataBeanX.DataBean mDataBean);
        void onCallClick(FollowStaffObject.DataBeanX.DataBean mDataBean);
        void onFollowClick(FollowStaffObject.DataBeanX.DataBean mDataBean);
    }

    /**
     * Caches each row's child views once per inflation, so recycled holders skip findViewById on
     * later binds.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        ImageView image_staff_avatar;
        TextView text_staff_name, text_staff_phone, text_staff_score_sold;
        ImageView image_staff_camera, image_staff_favorite;
        TagFlowLayout tag_flow_layout_staff_tag;

        ItemHolder(View item) {
            super(item);
            layout_body = item.findViewById(R.id.layout_body);
            image_staff_avatar = item.findViewById(R.id.image_staff_avatar);
            text_staff_name = item.findViewById(R.id.text_staff_name);
            text_staff_phone = item.findViewById(R.id.text_staff_phone);
            text_staff_score_sold = item.findViewById(R.id.text_staff_score_sold);
            image_staff_camera = item.findViewById(R.id.image_staff_camera);
            image_staff_favorite = item.findViewById(R.id.image_staff_favorite);
            tag_flow_layout_staff_tag = item.findViewById(R.id.tag_flow_layout_staff_tag);
        }
    }

    public FollowStaffAdapter(Activity mActivity, CallBack mCallBack, ArrayList<FollowStaffObject.DataBeanX.DataBean> mDataList) {
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_follow_staff, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        FollowStaffObject.DataBeanX.DataBean mDataBean = mDataList.get(position);

        // 头像
        String staff_avatar_url = mDataBean.getM_headimgurl();
        // 姓名
        String staff_name = mDataBean.getM_realname();
        // 手机号
        String staff_phone = mDataBean.getM_phone();
        // 评分
        String staff_score = mDataBean.getMs_fraction();
        // 服务单量
        int staff_sold = mDataBean.getService_count();
        // is_follow is fixed at 1, so the first branch below runs on every bind and the favourite
        // icon always shows service_book_favorite_on.
        int is_follow = 1;

        // 头像
        GlideUtil.glide_placeholder(staff_avatar_url, itemHolder.image_staff_avatar, R.mipmap.avatar_default_man, mActivity);
        // 姓名
        itemHolder.text_staff_name.setText(staff_name);
        // 手机号
        itemHolder.text_staff_phone.setText(staff_phone);
        // 评分
        itemHolder.text_staff_score_sold.setText(staff_score + " | " + staff_sold + "单");
        // 关注
        if (is_follow == 1) {
            itemHolder.image_staff_favorite.setImageResource(R.mipmap.service_book_favorite_on);
        } else {
            itemHolder.image_staff_favorite.setImageResource(R.mipmap.service_book_favorite_off);
        }

        // Listeners are reset on each bind, and each closure captures the bean bound now, so a
        // recycled row reports its current staff member.
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });

        itemHolder.image_staff_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onCallClick(mDataBean);
            }
        });

        itemHolder.image_staff_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onFollowClick(mDataBean);
            }
        });

        // Tags are rebuilt on every bind; otherwise a recycled holder's flow layout would keep the
        // previous row's tags.
        loadStaffTag(itemHolder.tag_flow_layout_staff_tag, mDataBean);
    }

    /**
     * First sets an adapter with two fixed labels, then replaces it with one built from getMsmt().
     * The second setAdapter decides which tags are shown. getMsmt() must be non-null.
     */
    private void loadStaffTag(TagFlowLayout tag_flow_layout_staff_tag, FollowStaffObject.DataBeanX.DataBean mDataBean) {
        final String[] mStaffTagGroup = {"打扫卫生", "细致耐心"};
        final LayoutInflater mInflater = LayoutInflater.from(mActivity);
        tag_flow_layout_staff_tag.setAdapter(new TagAdapter<String>(mStaffTagGroup) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The parent is passed only so the layout params apply; TagFlowLayout adds the
                // returned view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_staff_tag, tag_flow_layout_staff_tag, false);
                tv.setText(s);
                return tv;
            }
        });

        String[] mStaffTagGroup1 = mStaffTagGroup;

        // An empty msmt list gives one empty-string tag, so a single blank tag view is drawn.
        if (mDataBean.getMsmt().size() == 0) {
            mStaffTagGroup1 = new String[]{""};
        }
        if (mDataBean.getMsmt().size() == 1) {
            mStaffTagGroup1 = new String[]{mDataBean.getMsmt().get(0).getMechanism_type().getTitle()};
        }
        // Starts with title 0, and the i < 4 check joins only indices 1 to 3, capping the result
        // at four titles. Example: six entries join titles 0–3 and skip 4 and 5.
        if (mDataBean.getMsmt().size() > 1) {
            String history_string = mDataBean.getMsmt().get(0).getMechanism_type().getTitle();
            for (int i = 1; i < mDataBean.getMsmt().size(); i++) {
                if (i < 4) {
                    history_string = history_string + "," + mDataBean.getMsmt().get(i).getMechanism_type().getTitle();
                }
            }
            Log.d(TAG, TAG2 + "history_string:\n" + history_string);

            // Splitting on commas turns a title that contains a comma into several tags. split
            // also drops trailing empty strings, so a blank last title disappears.
            mStaffTagGroup1 = history_string.split(",");
        }

        // A separate final variable is needed because mStaffTagGroup1 is reassigned above, and the
        // anonymous TagAdapter can capture only an effectively final local.
        final String[] finalMStaffTagGroup1 = mStaffTagGroup1;
        tag_flow_layout_staff_tag.setAdapter(new TagAdapter<String>(finalMStaffTagGroup1) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_staff_tag, tag_flow_layout_staff_tag, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
