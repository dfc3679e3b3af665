/*
 * Binds followed stores into a RecyclerView two per row: row n shows the stores at list indices 2n
 * and 2n+1 in the two halves of item_follow_store. The list comes from the constructor and is kept
 * by reference, so the owner can change it and then call notifyDataSetChanged. A tap on a half's
 * layout calls CallBack.onItemClick, and a tap on its favorite icon calls onFollowClick, each with
 * that half's store.
 */
package com.zalvofen.youshi.appActivity.activityFollow.util;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityFollow.entity.FollowStoreObject;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.util.ArrayList;

/**
 * 我关注的店铺
 */
public class FollowStoreAdapter extends RecyclerView.Adapter<FollowStoreAdapter.ItemHolder> {

    public static final String TAG = "byWh";
    public static final String TAG2 = "StoreProjectAdapter - ";

    private CallBack mCallBack;
    private Activity mActivity;
    private ArrayList<FollowStoreObject.DataBeanX.DataBean> mDataList;


    /**
     * Keeps dataList by reference; rows reflect later changes to it once the owner notifies the
     * adapter.
     */
    public FollowStoreAdapter(Activity activity, CallBack callBack, ArrayList<FollowStoreObject.DataBeanX.DataBean> dataList) {
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.mDataList = dataList;
    }
    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemHolder mItemHolder = new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_follow_store, viewGroup, false));
        return mItemHolder;
    }

    /**
     * Rounds the store count up to whole rows: 4 stores give 4/2 = 2 rows, 5 give 5/2 + 1 = 3, and
     * 0 give 0.
     */
    @Override
    public int getItemCount() {
        // two stores per row
        if (mDataList.size() % 2 == 0) {
            return mDataList.size() / 2;
        } else {
            return (mDataList.size() / 2 + 1);
        }
    }

    /**
     * Both halves are filled on every bind, because a recycled holder still shows the stores of
     * whatever row it held before.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        loadStore1(itemHolder, position);
        loadStore2(itemHolder, position);
    }

    private void loadStore1(ItemHolder itemHolder, int position) {
        Log.d(TAG, TAG2 + "loadStore1:(position * 2) = " + position * 2);

        // Index 2 * position is inside the list on every row because getItemCount rounds up; for 5
        // stores the last row is 2, and index 4 is less than 5. A null entry returns early and
        // leaves this half's earlier content.
        final FollowStoreObject.DataBeanX.DataBean mStore = mDataList.get(position * 2);
        if (mStore == null) {
            return;
        }

        Log.d(TAG, TAG2 + "mStore:" + mStore.getSm_name());
        Log.d(TAG, TAG2 + "mStore:" + mStore.toString());

        // Only the first image URL is used as the logo, so getSm_img_url() must hold at least one
        // entry. R.mipmap.nopng is passed to GlideUtil as the placeholder.
        String store_logo_url = mStore.getSm_img_url().get(0);
        String store_name = mStore.getSm_name();
        String store_score = mStore.getSm_fraction();

        itemHolder.text_store_name_1.setText(store_name);
        itemHolder.text_store_score_1.setText(store_score);
        GlideUtil.glide_placeholder(store_logo_url, itemHolder.image_store_logo_1, R.mipmap.nopng, mActivity);

        // The listener captures mStore from this bind, and rebinding the holder replaces it, so a
        // tap reports the store from the latest bind that got this far.
        itemHolder.layout_store_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mStore);
            }
        });
        itemHolder.image_store_favorite_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onFollowClick(mStore);
            }
        });

    }

    private void loadStore2(ItemHolder itemHolder, int position) {
        Log.d(TAG, TAG2 + "loadStore2:(position * 2 + 1)  = " + (position * 2 + 1));
        Log.d(TAG, TAG2 + "服务商2:(position * 2 + 1) = " + (position * 2 + 1) + " - mDataList.size() = " + mDataList.size());
        // The second half exists only while 2 * position + 1 is inside the list. With 5 stores,
        // row 2 asks for index 5, which is not less than 5, so that half is hidden.
        if (position * 2 + 1 >= mDataList.size()) {
            itemHolder.layout_store_2.setVisibility(GONE);
            return;
        }


        final FollowStoreObject.DataBeanX.DataBean mStore = mDataList.get(position * 2 + 1);
        if (mStore == null) {
            itemHolder.layout_store_2.setVisibility(GONE);
            return;
        }
        Log.d(TAG, TAG2 + "mStore:" + mStore.getSm_name());
        // Made visible again because a recycled holder may have had this half hidden by an
        // odd-length last row or a null entry.
        itemHolder.layout_store_2.setVisibility(VISIBLE);

        String store_logo_url = mStore.getSm_img_url().get(0);
        String store_name = mStore.getSm_name();
        String store_score = mStore.getSm_fraction();

        itemHolder.text_store_name_2.setText(store_name);
        itemHolder.text_store_score_2.setText(store_score);
        GlideUtil.glide_placeholder(store_logo_url, itemHolder.image_store_logo_2, R.mipmap.nopng, mActivity);

        itemHolder.layout_store_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemClick(mStore);
            }
        });
        itemHolder.image_store_favorite_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onFollowClick(mStore);
            }
        });

    }


    /**
     * Holds the views of both halves: suffix 1 is the store at the even index and suffix 2 the
     * store at the odd index.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_store_1;
        ImageView image_store_logo_1;
        TextView text_store_name_1;
        TextView text_store_score_1;
        ImageView image_store_favorite_1;

        RelativeLayout layout_store_2;
        ImageView image_store_logo_2;
        TextView text_store_name_2;
        TextView text_store_score_2;
        ImageView image_store_favorite_2;

        ItemHolder(@NonNull View item) {
            super(item);
            layout_store_1 = item.findViewById(R.id.layout_store_1);
            image_store_logo_1 = item.findViewById(R.id.image_store_logo_1);
            text_store_name_1 = item.findViewById(R.id.text_store_name_1);
            text_store_score_1 = item.findViewById(R.id.text_store_score_1);
            image_store_favorite_1 = item.findViewById(R.id.image_store_favorite_1);

            layout_store_2 = item.findViewById(R.id.layout_store_2);
            image_store_logo_2 = item.findViewById(R.id.image_store_logo_2);
            text_store_name_2 = item.findViewById(R.id.text_store_name_2);
            text_store_score_2 = item.findViewById(R.id.text_store_score_2);
            image_store_favorite_2 = item.findViewById(R.id.image_store_favorite_2);

        }
    }

    /**
     * Implemented by the list's owner; each method receives the tapped half's store, not a row
     * index.
     */
    public interface CallBack {
        void onItemClick(FollowStoreObject.DataBeanX.DataBean bean);

        void onFollowClick(FollowStoreObject.DataBeanX.DataBean bean);
    }


}
