/*
 * Adapter that shows ServiceSoldObject items as rows with a logo and a name, and reports the
 * tapped row's item through CallBack. It keeps the list object it is given, so the caller changes
 * that list and then notifies the adapter. It also has a static helper that formats a timestamp:
 * days other than today are formatted by DateUtil, and times from today become a part-of-day label
 * followed by hours and minutes.
 */
package com.zalvofen.youshi.appActivity.activityHome.page02.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServiceSoldObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ServiceSoldListAdapter extends RecyclerView.Adapter<ServiceSoldListAdapter.ItemHolder>
{
    /**
     * Log Flag
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceListBySoldAdapter - ";

    /**
     * main data
     */
    private Activity mActivity;
    /**
     * Holds the caller's list object rather than a copy, so getItemCount and onBindViewHolder see
     * changes once the caller notifies this adapter.
     */
    private ArrayList<ServiceSoldObject.DataBean> mDataList;


    public ServiceSoldListAdapter(Activity mainActivity, CallBack mainCallBack, ArrayList<ServiceSoldObject.DataBean> dataBeanArrayList)
    {
        this.mActivity = mainActivity;
        // mCallBack is declared at the end of the class; row taps call it without a null check.
        this.mCallBack = mainCallBack;
        this.mDataList = dataBeanArrayList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ItemHolder
        (
                LayoutInflater.from(parent.getContext()).inflate
                        (
                                R.layout.item_home_body_02_service_sold,
                                parent,
                                false
                        )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder viewHolder, int position)
    {
        // The item is captured as final so each listener reports the item bound at this position;
        // rebinding a recycled holder replaces the listener.
        final ServiceSoldObject.DataBean mDataBean = mDataList.get(position);
        String logoImg = mDataBean.getLogo();
        String name = mDataBean.getName();

        // init view
        GlideUtil.glide_placeholder(logoImg, viewHolder.image_logo, R.mipmap.logo_placeholder, mActivity);
        viewHolder.text_name.setText(name);

        // listener
        viewHolder.layout_body.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // call back
                mCallBack.onItemClick(mDataBean);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mDataList.size();
    }

    /**
     * Keeps the three views of one row so binding does not look them up again.
     */
    class ItemHolder extends RecyclerView.ViewHolder
    {
        LinearLayout layout_body;
        ImageView image_logo;
        TextView text_name;

        ItemHolder(@NonNull View itemView)
        {
            super(itemView);

            layout_body = itemView.findViewById(R.id.layout_body);
            image_logo = itemView.findViewById(R.id.image_logo);
            text_name = itemView.findViewById(R.id.text_name);
        }
    }

    /**
     * Only the day part is compared with today, both taken through DateUtil; today's branch
     * expects timeString in yyyy-MM-dd HH:mm:ss form.
     */
    public static String getFormatTime(String timeString)
    {
        // current date
        String stringToday = DateUtil.getNowYearMonthDayNormal();

        // data compare and show
        String stringDate = DateUtil.getYearMonthDayNormal(timeString);
        if (!stringDate.equals(stringToday)) // 不是今天
        {
            // A day other than today is formatted entirely by DateUtil, and no hour label is
            // added.
            return DateUtil.getMeasureListDataFormat(timeString);
        }

        // new time format
        String dateStringFinal = "";
        // The same input pattern is parsed twice, once for the HH:mm text and once for the hour as
        // a number.
        SimpleDateFormat inputDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputDF1 = new SimpleDateFormat("HH:mm");
        try
        {
            Date date = inputDF.parse(timeString);
            dateStringFinal = outputDF1.format(date);
        }
        catch (ParseException e)
        {
            // If parsing fails, the time text stays empty, and the hour parse below then leaves
            // hourInt at 0.
            e.printStackTrace();
        }

        // extract hour
        int hourInt = 0;
        SimpleDateFormat outputDF2 = new SimpleDateFormat("HH");
        try
        {
            Date date = inputDF.parse(timeString);
            String hourString = outputDF2.format(date);
            hourInt = Integer.parseInt(hourString);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // deal hour final
        String hourFinal = "";
        // The hour bands are 18–23, 14–17, 11–13, 6–10 and 0–5, the last also covering a failed
        // parse; for example, 15:30 gets the 14–17 label followed by " 15:30".
        if (hourInt >= 18)
        {
            hourFinal = "晚上";
        }
        else if (hourInt >= 14)
        {
            hourFinal = "下午";
        }
        else if (hourInt >= 11)
        {
            hourFinal = "中午";
        }
        else if (hourInt >= 6)
        {
            hourFinal = "上午";
        }
        else
        {
            hourFinal = "凌晨";
        }

        // A space joins the label to the HH:mm text; after a failed parse, the result is the 0–5
        // label with a trailing space.
        hourFinal = hourFinal + " " + dateStringFinal;


        return hourFinal;
    }


    /**
     * =================================================================
     * message
     * =================================================================
     */
    public interface CallBack
    {
        void onItemClick(ServiceSoldObject.DataBean mDataBean);
    }

    /**
     * Assigned once in the constructor and shared by every row's click listener.
     */
    private ServiceSoldListAdapter.CallBack mCallBack;

}
