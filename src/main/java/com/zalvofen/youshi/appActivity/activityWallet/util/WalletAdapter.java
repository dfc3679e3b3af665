/*
 * Binds a list of wallet transaction entries into RecyclerView rows, one inflated item_wallet
 * layout per entry, with the child views cached in ItemHolder. onBindViewHolder reads pay type,
 * title, price and creation time from the entry at the position. It picks a logo, then signs and
 * colors the price from the adapter-wide list type, and formats the time through getFormatTime.
 * The list is held by reference, so the owner changes it and then calls a notify method.
 * setWalletListType changes only the flag, which affects rows bound afterward.
 */
package com.zalvofen.youshi.appActivity.activityWallet.util;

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
import com.zalvofen.youshi.appActivity.activityWallet.entity.WalletDetailsObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ItemHolder> {

    //Log前缀
    public static final String TAG = "byWh";
    public static final String TAG2 = "WalletAdapter - ";

    public interface CallBack {
        void onItemClick(WalletDetailsObject.DataBeanX.ListBean.DataBean mDataBean);
        void onBookClick(WalletDetailsObject.DataBeanX.ListBean.DataBean mDataBean);        //预约点击
    }

    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Shared by reference with the caller; getItemCount and onBindViewHolder read it directly, so
     * any change to it must be followed by a notify call before the next layout.
     */
    private ArrayList<WalletDetailsObject.DataBeanX.ListBean.DataBean> mDataList;
    /**
     * Direction flag for every row: 1 renders amounts as outgoing (gray, minus sign), any other
     * value as incoming (red, plus sign). It defaults to 1.
     */
    int mWalletListType = 1;

    public WalletAdapter(Activity mActivity, WalletAdapter.CallBack mCallBack, ArrayList<WalletDetailsObject.DataBeanX.ListBean.DataBean> mDataList) {
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
    }

    @Override
    public WalletAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's own layout parameters are applied.
        return new WalletAdapter.ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(WalletAdapter.ItemHolder mItemHolder,final int position) {
        final WalletDetailsObject.DataBeanX.ListBean.DataBean mDataBean = mDataList.get(position);
        int pay_type = mDataBean.getPay_type();
        String created_at = mDataBean.getCreated_at();
        String price = mDataBean.getPrice();
        String title = mDataBean.getTitle();

        //item_wallet_list_logo 暂用
        if(pay_type == 1){
            mItemHolder.image_wallet_list_logo.setImageResource(R.mipmap.wallet_list_icon_01);
        }else if(pay_type == 2){
            mItemHolder.image_wallet_list_logo.setImageResource(R.mipmap.wallet_list_icon_02);
        }else if(pay_type == 3){
            mItemHolder.image_wallet_list_logo.setImageResource(R.mipmap.wallet_list_icon_03);
        }

        String str_price = "";
        // With list type 1 the logo is set again to icon 01, replacing the pay_type choice above
        // for every row. For example, price "12.50" becomes "-12.50" in #4A4A4A, while type 2
        // gives "+12.50" in #F56C6C.
        if(mWalletListType == 1){
            mItemHolder.image_wallet_list_logo.setImageResource(R.mipmap.wallet_list_icon_01);
            mItemHolder.text_wallet_list_price.setTextColor(Color.parseColor("#4A4A4A"));
            str_price = "-" + price;
        }else{
            mItemHolder.text_wallet_list_price.setTextColor(Color.parseColor("#F56C6C"));
            str_price = "+" + price;
        }

        mItemHolder.text_wallet_list_title.setText(title);
        mItemHolder.text_wallet_list_price.setText(str_price);


        // An unparsable time comes back as an empty string, which leaves the time view blank.
        String str_created_at_format = WalletAdapter.getFormatTime(created_at);
        mItemHolder.text_wallet_list_time.setText(str_created_at_format);

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * Rows already on screen are not rebound here; a notify call is needed for them to pick up the
     * new sign and color.
     */
    public void setWalletListType(int walletListType) {
        mWalletListType = walletListType;
    }

    /**
     * 时间格式  今年time形式: 9月28日 08:00
     *          其他年time形式: 2018年9月28日 08:00
     * @param dateStringIn  传入的时间字符串
     * @return 格式化后的时间字符串，解析失败时为空字符串
     */
    public static String getFormatTime(String dateStringIn) {
        boolean isNowYearFlag = false;

        //将时间转为 "yyyy-MM-dd HH:mm:ss" 格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //将时间转为只用年的格式
        SimpleDateFormat mSimpleDateFormatYear = new SimpleDateFormat("yyyy");
        Date dateIn = null;
        String dateYear = "";

        // If parsing fails, dateYear stays empty, so the year comparison below is false and the
        // other-year pattern is chosen.
        try {
            dateIn = simpleDateFormat.parse(dateStringIn);
            dateYear = mSimpleDateFormatYear.format(dateIn);
        } catch (ParseException e) {
            e.printStackTrace();
        }



        //获得当前年
        Date nowYearDate = new Date();
        // The current year comes from the device clock in the default time zone, the same zone the
        // input is parsed in.
        String nowYear = mSimpleDateFormatYear.format(nowYearDate);

        //判断年
        if (dateYear.equals(nowYear)) {
            isNowYearFlag = true;
        }

        String dateStringOut = "";
        SimpleDateFormat mSimpleDateFormat01 = new SimpleDateFormat("M月d日 HH:mm");
        SimpleDateFormat mSimpleDateFormat02 = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        SimpleDateFormat mSimpleDateFormat = null;

        // For example, "2018-09-28 08:00:00" gives "2018年9月28日 08:00", unless the device year is
        // 2018, in which case it gives "9月28日 08:00".
        if (isNowYearFlag) {
            //为今年
            mSimpleDateFormat = mSimpleDateFormat01;
        } else {
            //为其他年
            mSimpleDateFormat = mSimpleDateFormat02;
        }

        try {
            // The input is parsed a second time. On failure dateStringOut keeps its empty default,
            // and that is what is returned. Parsing is lenient by default, so an out-of-range
            // field such as month 13 rolls over instead of failing.
            dateIn = simpleDateFormat.parse(dateStringIn);
            dateStringOut = mSimpleDateFormat.format(dateIn);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStringOut;
    }

    /**
     * Looks up each row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;             //背景
        ImageView image_wallet_list_logo;       //标识
        TextView text_wallet_list_title;        //描述
        TextView text_wallet_list_price;        //金额
        TextView text_wallet_list_time;         //时间

        ItemHolder(View item) {
            super(item);

            layout_body = item.findViewById(R.id.layout_body);
            image_wallet_list_logo = item.findViewById(R.id.image_wallet_list_logo);
            text_wallet_list_title = item.findViewById(R.id.text_wallet_list_title);
            text_wallet_list_price = item.findViewById(R.id.text_wallet_list_price);
            text_wallet_list_time = item.findViewById(R.id.text_wallet_list_time);

        }
    }
}
