/*
 * Binds assessment records into RecyclerView rows. Each row shows a version title, an avatar, a
 * name, a grade name, an update time and a total score coloured by band, and a tap hands the
 * record to the CallBack given at construction. The adapter reads straight from the list passed
 * in, so the owner of that list changes it and then calls notifyDataSetChanged. A static helper
 * turns a yyyy-MM-dd HH:mm:ss string into a shorter Chinese-style date, dropping the year when the
 * date falls in the current year.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess.util;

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
import com.zalvofen.youshi.appActivity.activityAbilityAssess.entity.AbilityAssessListObject;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AbilityAssessListAdapter extends
        RecyclerView.Adapter<AbilityAssessListAdapter.ItemHolder> {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AbilityAssessListAdapter - ";
    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read the owner's list live.
     */
    private ArrayList<AbilityAssessListObject.DataBeanX.DataBean> mDataList;

    /**
     * Starts at 1 and is replaced through setWalletListType.
     */
    int mWalletListType = 1;

    // 实例化
    public AbilityAssessListAdapter(Activity mActivity, CallBack mCallBack, ArrayList<AbilityAssessListObject.DataBeanX.DataBean> mDataList) {

        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row to the parent itself.
        ItemHolder holder = new ItemHolder(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.activity_ability_assess_list_item,
                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final AbilityAssessListObject.DataBeanX.DataBean mDataBean = mDataList.get(position);
        // toString() is called on version and img_url, so a null in either field makes binding
        // fail.
        String version = mDataBean.getVersion().toString();
        String avatarUrl = mDataBean.getImg_url().toString(); //头像
        String name = mDataBean.getRealname();
        String grade_name = mDataBean.getGrade_name();//评分名
        String updated_at = mDataBean.getUpdated_at();
        int score1 = mDataBean.getFraction(); //总评分
        int score2 = mDataBean.getFoundation(); //基础知识
        int score3 = mDataBean.getState_of_mind();//心态习惯
        int score4 = mDataBean.getParticipation(); //参与度

        // The shown total sums all four fields, fraction included. For example, 40 + 20 + 15 + 10
        // gives 85, which falls in the blue band.
        int scoreAll = score1 + score2 + score3 + score4;


        holder.text_title.setText(version);
        //头像
        GlideUtil.glide_placeholder(avatarUrl, holder.image_avatar, R.mipmap.avatar_default_man, mActivity);
        holder.text_name.setText(name);
        holder.text_grade_name.setText(grade_name);
        // Concatenating with an empty string shows the text null when updated_at is null, instead
        // of failing.
        holder.text_updated_at.setText("" + updated_at);
        holder.text_score.setText(scoreAll + "分");

        // Colour bands: 90 and above is green, 66–89 blue, 46–65 yellow, 30–45 red and 0–29 dark
        // red. Any other sum sets no colour, so a recycled row keeps the colour from its previous
        // binding.
        if (scoreAll >= 90) {
            holder.text_grade_name.setTextColor(Color.parseColor("#27AB83"));
            holder.text_score.setTextColor(Color.parseColor("#27AB83"));
        } else if (scoreAll >= 66 && scoreAll <= 89) {
            holder.text_grade_name.setTextColor(Color.parseColor("#4A90E2"));
            holder.text_score.setTextColor(Color.parseColor("#4A90E2"));
        } else if (scoreAll >= 46 && scoreAll <= 65) {
            holder.text_grade_name.setTextColor(Color.parseColor("#FFBB02"));
            holder.text_score.setTextColor(Color.parseColor("#FFBB02"));
        } else if (scoreAll >= 30 && scoreAll <= 45) {
            holder.text_grade_name.setTextColor(Color.parseColor("#F56C6C"));
            holder.text_score.setTextColor(Color.parseColor("#F56C6C"));
        } else if (scoreAll >= 0 && scoreAll <= 29) {
            holder.text_grade_name.setTextColor(Color.parseColor("#910000"));
            holder.text_score.setTextColor(Color.parseColor("#910000"));
        }

        // A new listener is set on every bind, so a recycled row reports the record now at its
        // position through the captured mDataBean.
        holder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onItemClick(mDataBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so the view only catches up with changes after the
        // owner calls notifyDataSetChanged.
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        TextView text_title;
        ImageView image_avatar;
        TextView text_name;
        TextView text_grade_name;
        TextView text_updated_at;
        TextView text_score;




        /**
         * ===================================返回子项的的控件================================
         *
         */
        ItemHolder(View itemView) {
            super(itemView);

            layout_body = (RelativeLayout) itemView.findViewById(R.id.layout_body);
            // text_title is looked up with the id from the com.wh.view library's R class, unlike
            // the other views in this holder.
            text_title = (TextView) itemView.findViewById(com.wh.view.R.id.text_title);
            image_avatar = (ImageView) itemView.findViewById(R.id.image_avatar);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_grade_name = (TextView) itemView.findViewById(R.id.text_grade_name);
            text_updated_at = (TextView) itemView.findViewById(R.id.text_updated_at);
            text_score = (TextView) itemView.findViewById(R.id.text_score);

        }
    }

    // 点击事件回调
    public interface CallBack {
        /**
         * Receives the record bound to the tapped row.
         */
        void onItemClick(AbilityAssessListObject.DataBeanX.DataBean mDataBean);
    }


    //===================== 设置列表类型 =====================
    public void setWalletListType(int walletListType) {
        mWalletListType = walletListType;
    }



    //===================== 处理数据 =====================
    public static String getFormatTime(String dateStringIn) {
        // ----------------------------------------------------------------------------
        // 返回 Date 对象
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // ----------------------------------------------------------------------------
        // 输出年份
        // 当前年份
        boolean isNowYearFlag = true; // true:是，false:否
        // If parsing fails, dateYear stays empty and never equals the current year, so a bad input
        // selects the long format below.
        String dateYear = ""; // 输入
        SimpleDateFormat mSimpleDateFormatYear = new SimpleDateFormat("yyyy");
        Date date; // 解析
        try {
            date = simpleDateFormat.parse(dateStringIn);
            dateYear = mSimpleDateFormatYear.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date now = new Date();
        String nowYear = mSimpleDateFormatYear.format(now);
        // Only the four-digit year is compared, so any date in the current calendar year, past or
        // future, gets the short format.
        if (!dateYear.equals(nowYear)) {
            isNowYearFlag = false;
        }
        // ----------------------------------------------------------------------------
        // 输出日期
        String dateStringOut = "";
        // M and d drop leading zeros, while HH:mm keeps them; for example, a time of 9:05 prints
        // as 09:05.
        SimpleDateFormat mSimpleDateFormat01 = new SimpleDateFormat("M月d日 HH:mm"); // 输出
        SimpleDateFormat mSimpleDateFormat02 = new SimpleDateFormat("yyyy年M月d日 HH:mm"); // 输出
        SimpleDateFormat mSimpleDateFormat = mSimpleDateFormat01; // 输出
        if (!isNowYearFlag) {
            mSimpleDateFormat = mSimpleDateFormat02;
        }
        try {
            // The input is parsed a second time for output. On failure nothing is assigned, and
            // the initial dateStringOut is returned.
            date = simpleDateFormat.parse(dateStringIn);
            dateStringOut = mSimpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // ----------------------------------------------------------------------------
        return dateStringOut;
    }

}
