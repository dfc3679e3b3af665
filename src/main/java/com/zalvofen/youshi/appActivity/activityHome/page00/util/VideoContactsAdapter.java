/*
 * Lays out contacts in a vertical RecyclerView, three per row, and supplies a helper that turns a
 * timestamp into a short display string. getItemCount divides the contact list into rows of three,
 * rounding up. onBindViewHolder then fills each row's three cells from list indices position*3,
 * position*3+1 and position*3+2, hiding the second and third cells when those indices fall past
 * the end. Each filled cell passes its contact to CallBack.onItemClick on tap, and because the
 * list is held by reference, the owner can change it and call notifyDataSetChanged.
 */
package com.zalvofen.youshi.appActivity.activityHome.page00.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page00.entity.VideoContactsObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoContactsAdapter extends RecyclerView.Adapter<VideoContactsAdapter.ItemHolder> {

    public static final String TAG = "byWh";
    public static final String TAG2 = "VideoContactsAdapter - ";

    private Activity mActivity;

    private CallBack mCallBack;

    /**
     * The list object the owner passes in; the adapter stores the reference, so entries the owner
     * adds show up after a notify call.
     */
    private ArrayList<VideoContactsObject.DataBean> mDataList;

    public VideoContactsAdapter(Activity mActivity,
                                CallBack mCallBack,
                                ArrayList<VideoContactsObject.DataBean> mDataList) {
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view;
        view = layoutInflater.inflate(R.layout.item_home_body_00_contacts, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        /*每行显示三个联系人*/
        int count;
        Log.d(TAG, TAG2 + "getItemCount = " + mDataList.size());
        // Rounds up: 7 contacts give 7/3 = 2 with remainder 1, so 3 rows; 6 contacts give exactly
        // 2; an empty list gives 0 rows and no binding at all.
        if (mDataList.size() % 3 == 0) {
            count = mDataList.size() / 3;
        } else {
            count = mDataList.size() / 3 + 1;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {

        // All three cells are bound on every call because rows are recycled; the second and third
        // methods set visibility each time, so a reused row does not keep a cell left from an
        // earlier binding.
        loadContacts1(itemHolder, position);
        loadContacts2(itemHolder, position);
        loadContacts3(itemHolder, position);

    }

    private void loadContacts1(ItemHolder itemHolder, int position) {
        Log.d(TAG, TAG2 + "loadContacts1:(position * 3) = " + (position * 3));
        // The first index of a row is always inside the list because getItemCount counts any
        // partial row, e.g. row 2 of 7 contacts reads index 6. A null entry returns early and
        // leaves whatever the recycled cell showed before.
        VideoContactsObject.DataBean mDataBean = mDataList.get(position * 3);
        if (mDataBean == null) {
            return;
        }
        Log.d(TAG, TAG2 + "mDataBean:" + mDataBean.getRealname());

        String real_name = mDataBean.getRealname();
        String avatar_url = mDataBean.getHeadimgurl();

        //图标
        GlideUtil.glide_placeholder(avatar_url, itemHolder.image_avatar_1, R.mipmap.avatar_default_man, mActivity);
        //昵称
        itemHolder.text_name_1.setText(real_name);

        // A new listener is set on every bind and captures this row's contact, replacing the one
        // left by any earlier binding of the same holder.
        itemHolder.layout_contacts_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });

    }

    private void loadContacts2(ItemHolder itemHolder, int position) {
        Log.d(TAG, TAG2 + "loadContacts2:(position * 3 + 1)  = " + (position * 3 + 1));
        //超出列表范围时隐藏
        Log.d(TAG, TAG2 + "联系人2:(position * 3 + 1) = " + (position * 3 + 1) + " - mDataList.size() = " + mDataList.size());
        // Hides the second cell when its index passes the end: with 7 contacts, row 2 asks for
        // index 7, and 7 >= 7 hides it.
        if ((position * 3 + 1) >= mDataList.size()) {
            itemHolder.layout_contacts_2.setVisibility(View.GONE);
            return;
        }

        VideoContactsObject.DataBean mDataBean = mDataList.get(position * 3 + 1);
        if (mDataBean == null) {
            itemHolder.layout_contacts_2.setVisibility(View.GONE);
            return;
        }
        Log.d(TAG, TAG2 + "mDataBean:" + mDataBean.getRealname());
        // Visibility is restored here because a recycled holder may have had this cell hidden
        // while it showed a shorter row.
        itemHolder.layout_contacts_2.setVisibility(View.VISIBLE);

        String real_name = mDataBean.getRealname();
        String avatar_url = mDataBean.getHeadimgurl();

        //图标
        GlideUtil.glide_placeholder(avatar_url, itemHolder.image_avatar_2, R.mipmap.avatar_default_man, mActivity);
        //昵称
        itemHolder.text_name_2.setText(real_name);

        itemHolder.layout_contacts_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });


    }

    private void loadContacts3(ItemHolder itemHolder, int position) {
        Log.d(TAG, TAG2 + "loadContacts3:(position * 3 + 2)  = " + (position * 3 + 2));
        /*超出列表范围时隐藏*/
        Log.d(TAG, TAG2 + "联系人3:(position * 3 + 2) = " + (position * 3 + 2) + " - mDataList.size() = " + mDataList.size());
        // Same bounds rule for the third cell: with 8 contacts, row 2 asks for index 8 and hides
        // this cell, while index 7 in the second cell is still shown.
        if ((position * 3 + 2) >= mDataList.size()) {
            itemHolder.layout_contacts_3.setVisibility(View.GONE);
            return;
        }

        VideoContactsObject.DataBean mDataBean = mDataList.get(position * 3 + 2);
        if (mDataBean == null) {
            itemHolder.layout_contacts_3.setVisibility(View.GONE);
            return;
        }
        Log.d(TAG, TAG2 + "mDataBean:" + mDataBean.getRealname());
        itemHolder.layout_contacts_3.setVisibility(View.VISIBLE);

        String real_name = mDataBean.getRealname();
        String avatar_url = mDataBean.getHeadimgurl();

        //图标
        GlideUtil.glide_placeholder(avatar_url, itemHolder.image_avatar_3, R.mipmap.avatar_default_man, mActivity);
        //昵称
        itemHolder.text_name_3.setText(real_name);


        itemHolder.layout_contacts_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mDataBean);
            }
        });

    }

    /**
     * item
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_contacts_1;

        ImageView image_avatar_1;

        TextView text_name_1;

        LinearLayout layout_contacts_2;

        ImageView image_avatar_2;

        TextView text_name_2;

        LinearLayout layout_contacts_3;

        ImageView image_avatar_3;

        TextView text_name_3;

        /**
         * Looks up the container, avatar and name views of all three cells once per holder, so
         * each bind can reuse them.
         */
        ItemHolder(View item) {
            super(item);
            layout_contacts_1 = item.findViewById(R.id.layout_contacts_1);

            image_avatar_1 = item.findViewById(R.id.image_avatar_1);/*图标*/
            text_name_1 = item.findViewById(R.id.text_name_1);/*名称*/

            layout_contacts_2 = item.findViewById(R.id.layout_contacts_2);

            image_avatar_2 = item.findViewById(R.id.image_avatar_2);/*图标*/
            text_name_2 = item.findViewById(R.id.text_name_2);/*名称*/

            layout_contacts_3 = item.findViewById(R.id.layout_contacts_3);

            image_avatar_3 = item.findViewById(R.id.image_avatar_3);/*图标*/
            text_name_3 = item.findViewById(R.id.text_name_3);/*名称*/

        }
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" timestamp: for a day other than today it returns
     * DateUtil.getMeasureListDataFormat's result, and for today it returns a day-period label, a
     * space and the "HH:mm" time.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getFormatTime(String date_string) {
        String nowDay = DateUtil.getNowYearMonthDayNormal();

        String dateDay = DateUtil.getYearMonthDayNormal(date_string);

        // Compares the date part of the timestamp with today's date, both in the form DateUtil
        // produces.
        if (!dateDay.equals(nowDay)) {
            return DateUtil.getMeasureListDataFormat(date_string);
        }

        /*今天，判断时段*/
        String date_string_1 = "";
        /*转换时间的格式，不需要年月日，只需要：时分，格式为："HH:mm"*/
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If parsing fails the stack trace is printed and the time part stays an empty string.
            Date date = simpleDateFormat.parse(date_string);
            date_string_1 = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Hour of day from 0 to 23; it stays 0 when parsing fails, which falls into the lowest
        // band below.
        int date_int_2 = 0;
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        try {
            Date date = simpleDateFormat.parse(date_string);
            date_int_2 = Integer.parseInt(df2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date_string_2;

        // Bands by hour are 18 and later, 14 to 17, 11 to 13, 6 to 10, and 0 to 5; e.g. a
        // timestamp ending in 15:42:10 gives hour 15, the second band, and a result of that band's
        // label followed by " 15:42".
        if (date_int_2 >= 18) {
            date_string_2 = "晚上";
        } else if (date_int_2 >= 14) {
            date_string_2 = "下午";
        } else if (date_int_2 >= 11) {
            date_string_2 = "中午";
        } else if (date_int_2 >= 6) {
            date_string_2 = "上午";
        } else {
            date_string_2 = "凌晨";
        }

        return date_string_2 + " " + date_string_1;
    }

    /**
     * callback
     */
    public interface CallBack {
        /**
         * Implemented by the owner to receive the contact whose cell was tapped.
         */
        void onItemClick(VideoContactsObject.DataBean item);
    }
}
