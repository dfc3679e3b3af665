/*
 * Holds static state for the home page's contact grid. initRecyclerView stores the activity and
 * callback, finds the grid and its empty-state view, and attaches a VideoContactsAdapter over one
 * static list. dealDataPage01 and dealDataPageMore parse a JSON response into VideoContactsObject
 * with Gson, replace or extend that list, and ask the adapter to redraw. initRecyclerView must run
 * first, since both handlers use the views and adapter it stores. Taps on a contact travel from
 * the adapter through a fixed static bridge to the callback given at init.
 */
package com.zalvofen.youshi.appActivity.activityHome.page00.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page00.entity.VideoContactsObject;

import java.util.ArrayList;

public class VideoContactsUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "VideoContactsUtil - ";

    public static Activity mActivity;

    public static CallBack mCallBack;

    /*RecyclerView*/
    private static VideoContactsAdapter mVideoContactsAdapter;
    /**
     * Shared by reference with the adapter, so clearing or adding here changes what the grid shows
     * after a notify.
     */
    private static ArrayList<VideoContactsObject.DataBean> mDataList = new ArrayList<>();
    static RecyclerView recycler_view_home_body_00_contacts;
    static RelativeLayout activity_home_body_00_slice_no_contacts;

    /**
     * Forwards adapter taps to whichever callback the latest initRecyclerView stored; before any
     * init that field is null.
     */
    private static VideoContactsAdapter.CallBack mVideoContactsAdapterCallBack
            = new VideoContactsAdapter.CallBack() {

        @Override
        public void onItemClick(VideoContactsObject.DataBean item) {
            mCallBack.onItemClick(item);
        }
    };

    public interface CallBack {
        void onItemClick(VideoContactsObject.DataBean item);
    }

    /*初始化RecyclerView*/
    public static void initRecyclerView(Activity activity, CallBack callBack) {

        mActivity = activity;
        mCallBack = callBack;

        recycler_view_home_body_00_contacts = mActivity.findViewById(R.id.recycler_view_home_body_00_contacts);

        activity_home_body_00_slice_no_contacts = mActivity.findViewById(R.id.activity_home_body_00_slice_no_contacts);

        // The empty-state view shows from init until the first non-empty response arrives.
        recycler_view_home_body_00_contacts.setVisibility(View.GONE);
        activity_home_body_00_slice_no_contacts.setVisibility(View.VISIBLE);

        mVideoContactsAdapter = new VideoContactsAdapter(mActivity, mVideoContactsAdapterCallBack, mDataList);
        // Vertical scrolling is switched off in the layout manager, so the grid itself does not
        // scroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_home_body_00_contacts.setLayoutManager(linearLayoutManager);
        recycler_view_home_body_00_contacts.setItemAnimator(new DefaultItemAnimator());
        recycler_view_home_body_00_contacts.setAdapter(mVideoContactsAdapter);

    }

    /*处理网络数据 - 首页*/
    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        VideoContactsObject mVideoContactsObject = gson.fromJson(mJsonObject, VideoContactsObject.class);
        Log.d(TAG, TAG2 + "mVideoContactsObject:\n" + mVideoContactsObject.toString());

        // An empty response shows the empty-state view but leaves the existing list and adapter
        // contents untouched.
        if (mVideoContactsObject.getData().size() == 0) {
            recycler_view_home_body_00_contacts.setVisibility(View.GONE);
            activity_home_body_00_slice_no_contacts.setVisibility(View.VISIBLE);
            return;
        }
        Log.d(TAG, TAG2 + "mVideoContactsObject.getData().size() = " + mVideoContactsObject.getData().size());

        recycler_view_home_body_00_contacts.setVisibility(View.VISIBLE);
        activity_home_body_00_slice_no_contacts.setVisibility(View.GONE);

        // Replaces the entries in place instead of assigning a new list, which keeps the adapter's
        // reference pointing at the current data.
        mDataList.clear();
        mDataList.addAll(mVideoContactsObject.getData());
        mVideoContactsAdapter.notifyDataSetChanged();

    }

    /*处理网络数据 - 查看更多*/
    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        VideoContactsObject mVideoContactsObject = gson.fromJson(mJsonObject, VideoContactsObject.class);
        Log.d(TAG, TAG2 + "mOrderListObject:\n" + mVideoContactsObject.toString());

        // An empty page of further results changes nothing, so the grid keeps its current rows and
        // visibility.
        if (mVideoContactsObject.getData().size() == 0) {
            return;
        }

        // Appends after the current entries: with 5 contacts shown and 4 more arriving, the list
        // holds 9 and getItemCount gives 3 rows.
        mDataList.addAll(mVideoContactsObject.getData());
        mVideoContactsAdapter.notifyDataSetChanged();
    }
}
