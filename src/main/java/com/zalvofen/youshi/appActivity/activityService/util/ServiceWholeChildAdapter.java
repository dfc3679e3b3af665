/*
 * Lays out a flat list of child items as rows of four slots, each showing a name and a logo.
 * getItemCount rounds the list size up to whole rows, and each bind fills a row's slots from list
 * indices position*4 through position*4+3. Slots two to four are hidden when their index is past
 * the end of the list or holds a null element. A tap on a filled slot passes its item to the
 * CallBack. Each slot loader sets its own click listener, and slots two to four also reset their
 * visibility, so a recycled row shows what its current position holds.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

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
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceWholeObject;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.util.ArrayList;

public class ServiceWholeChildAdapter extends RecyclerView.Adapter<ServiceWholeChildAdapter.ItemHolder> {

    final public static String TAG = "byWh";
    final public static String TAG2 = "ServiceWholeChildAdapter - ";


    private Activity mActivity;
    private CallBack mCallBack;
    private ArrayList<ServiceWholeObject.DataBeanX.DataBean> mDataList;

    public ServiceWholeChildAdapter(Activity activity, CallBack callBack, ArrayList<ServiceWholeObject.DataBeanX.DataBean> arrayList) {
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.mDataList = arrayList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_whole_child, viewGroup, false));
    }

    // each row shows up to four children
    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {

        // Slot order follows index order, so slot one takes position*4 and slot four takes
        // position*4+3.
        loadChild01(itemHolder, position);
        loadChild02(itemHolder, position);
        loadChild03(itemHolder, position);
        loadChild04(itemHolder, position);

    }

    /**
     * No bounds check is needed because position is below getItemCount, which keeps position*4
     * below the list size; 9 items give 3 rows, and row 2 starts at index 8.
     */
    private void loadChild01(final ItemHolder itemHolder, final int position) {
        Log.d(TAG, TAG2 + "loadChild01:(position * 4) = " + (position * 4));
        final ServiceWholeObject.DataBeanX.DataBean child01 = mDataList.get(position * 4);
        // A null element returns before slot one's text, image or listener are set.
        if (child01 == null)
            return;

        Log.d(TAG, TAG2 + "child01:" + child01.getSt_name());

        String name = child01.getSt_name();
        String logo = child01.getSt_logo();

        itemHolder.text_name_01.setText(name);
        GlideUtil.glide_placeholder(logo, itemHolder.image_logo_01, R.mipmap.logo_placeholder, mActivity);

        itemHolder.layout_body_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(child01);
            }
        });

    }

    private void loadChild02(final ItemHolder itemHolder, final int position) {
        Log.d(TAG, TAG2 + "loadChild02:(position * 4 + 1)  = " + (position * 4 + 1));

        Log.d(TAG, TAG2 + "Child02:(position * 4 + 1) = " + (position * 4 + 1) + " - mDataList.size() = " + mDataList.size());
        // With 9 items, row 2 puts slots two to four at indices 9, 10 and 11, all at or past 9, so
        // those slots are hidden.
        if (position * 4 + 1 >= mDataList.size()) {
            itemHolder.layout_body_02.setVisibility(View.GONE);
            return;
        }

        final ServiceWholeObject.DataBeanX.DataBean child02 = mDataList.get(position * 4 + 1);
        // A null element is hidden the same way as a missing one.
        if (child02 == null) {
            itemHolder.layout_body_02.setVisibility(View.GONE);
            return;
        }

        Log.d(TAG, TAG2 + "child02:" + child02.getSt_name());

        // Set explicitly because a recycled holder may have had this slot hidden for a shorter
        // row.
        itemHolder.layout_body_02.setVisibility(View.VISIBLE);

        String name = child02.getSt_name();
        String logo = child02.getSt_logo();

        itemHolder.text_name_02.setText(name);
        GlideUtil.glide_placeholder(logo, itemHolder.image_logo_02, R.mipmap.logo_placeholder, mActivity);

        // The listener captures child02, so a tap reports the item bound here.
        itemHolder.layout_body_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(child02);
            }
        });

    }

    private void loadChild03(final ItemHolder itemHolder, final int position) {
        Log.d(TAG, TAG2 + "loadChild03:(position * 4 + 2)  = " + (position * 4 + 2));

        Log.d(TAG, TAG2 + "Child03:(position * 4 + 2) = " + (position * 4 + 2) + " - mDataList.size() = " + mDataList.size());
        // Same rule for index position*4+2; with 6 items, row 1's third slot falls on index 6 and
        // is hidden.
        if (position * 4 + 2 >= mDataList.size()) {
            itemHolder.layout_body_03.setVisibility(View.GONE);
            return;
        }

        final ServiceWholeObject.DataBeanX.DataBean child03 = mDataList.get(position * 4 + 2);
        if (child03 == null) {
            itemHolder.layout_body_03.setVisibility(View.GONE);
            return;
        }

        Log.d(TAG, TAG2 + "child03:" + child03.getSt_name());

        // Shown again for holders recycled from a row where this slot was hidden.
        itemHolder.layout_body_03.setVisibility(View.VISIBLE);

        String name = child03.getSt_name();
        String logo = child03.getSt_logo();

        itemHolder.text_name_03.setText(name);
        GlideUtil.glide_placeholder(logo, itemHolder.image_logo_03, R.mipmap.logo_placeholder, mActivity);

        itemHolder.layout_body_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(child03);
            }
        });

    }

    private void loadChild04(final ItemHolder itemHolder, final int position) {
        Log.d(TAG, TAG2 + "loadChild04:(position * 4 + 3)  = " + (position * 4 + 3));

        Log.d(TAG, TAG2 + "Child04:(position * 4 + 3) = " + (position * 4 + 3) + " - mDataList.size() = " + mDataList.size());
        // Slot four is filled only when the row is full; with 8 items, row 1 fills it from index
        // 7.
        if (position * 4 + 3 >= mDataList.size()) {
            itemHolder.layout_body_04.setVisibility(View.GONE);
            return;
        }

        final ServiceWholeObject.DataBeanX.DataBean child04 = mDataList.get(position * 4 + 3);
        if (child04 == null) {
            itemHolder.layout_body_04.setVisibility(View.GONE);
            return;
        }

        Log.d(TAG, TAG2 + "child04:" + child04.getSt_name());

        // Reset for recycled holders, as with the other slots.
        itemHolder.layout_body_04.setVisibility(View.VISIBLE);

        String name = child04.getSt_name();
        String logo = child04.getSt_logo();

        itemHolder.text_name_04.setText(name);
        GlideUtil.glide_placeholder(logo, itemHolder.image_logo_04, R.mipmap.logo_placeholder, mActivity);

        itemHolder.layout_body_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(child04);
            }
        });

    }

    // number of rows of four, rounded up
    @Override
    public int getItemCount() {
        // 8 items give 2 rows and 9 give 3, while an empty list gives 0, so no row is bound.
        if (mDataList.size() % 4 == 0)
            return mDataList.size() / 4;
        else
            return mDataList.size() / 4 + 1;

    }

    /**
     * Holds the layout, image and name views of each of the four slots, found once when the row is
     * created.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_body_01;
        ImageView image_logo_01;
        TextView text_name_01;

        LinearLayout layout_body_02;
        ImageView image_logo_02;
        TextView text_name_02;

        LinearLayout layout_body_03;
        ImageView image_logo_03;
        TextView text_name_03;

        LinearLayout layout_body_04;
        ImageView image_logo_04;
        TextView text_name_04;

        ItemHolder(View itemView) {
            super(itemView);

            layout_body_01 = (LinearLayout) itemView.findViewById(R.id.layout_body_01);
            image_logo_01 = (ImageView) itemView.findViewById(R.id.image_logo_01);
            text_name_01 = (TextView) itemView.findViewById(R.id.text_name_01);

            layout_body_02 = (LinearLayout) itemView.findViewById(R.id.layout_body_02);
            image_logo_02 = (ImageView) itemView.findViewById(R.id.image_logo_02);
            text_name_02 = (TextView) itemView.findViewById(R.id.text_name_02);

            layout_body_03 = (LinearLayout) itemView.findViewById(R.id.layout_body_03);
            image_logo_03 = (ImageView) itemView.findViewById(R.id.image_logo_03);
            text_name_03 = (TextView) itemView.findViewById(R.id.text_name_03);

            layout_body_04 = (LinearLayout) itemView.findViewById(R.id.layout_body_04);
            image_logo_04 = (ImageView) itemView.findViewById(R.id.image_logo_04);
            text_name_04 = (TextView) itemView.findViewById(R.id.text_name_04);

        }
    }

    /**
     * Implemented by the owner to handle a tapped child; ServiceWholeAdapter passes one in that
     * forwards to its own CallBack.
     */
    public interface CallBack {
        void onItemClick(ServiceWholeObject.DataBeanX.DataBean dataBean);
    }

}
