/*
 * Keeps one static list of followed staff and shows it in a RecyclerView on the Activity passed to
 * initRecyclerView, which must run before any load method because those methods use the views and
 * adapter it sets. Each load method parses a JsonObject with Gson into FollowStaffObject.
 * loadNameToView and dealDataPage01 replace the shared list, dealDataPageMore appends to it, and
 * each then tells the adapter to redraw. Row taps travel from FollowStaffAdapter through a fixed
 * relay to whichever CallBack the latest initRecyclerView call stored.
 */
package com.zalvofen.youshi.appActivity.activityFollow.util;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityFollow.entity.FollowStaffObject;

import java.util.ArrayList;

public class FollowStaffUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FollowStaffUtil - ";

    /**
     * Static, so only one Activity and callback are held at a time; each initRecyclerView call
     * replaces both.
     */
    public static Activity mActivity;
    public static CallBack mCallBack;

    static RecyclerView recycler_view_home_body_follow_staff;
    static RelativeLayout layout_no_data;

    private static FollowStaffAdapter mFollowStaffAdapter;
    /**
     * The same list object is handed to the adapter, so clear and addAll here change what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private static ArrayList<FollowStaffObject.DataBeanX.DataBean> mDataList = new ArrayList<>();
    /**
     * Reads mCallBack at tap time, so taps reach the callback from the most recent
     * initRecyclerView call; before any such call mCallBack is null.
     */
    private static FollowStaffAdapter.CallBack mFollowStaffAdapterCallBack = new FollowStaffAdapter.CallBack() {
        @Override
        public void onItemClick(FollowStaffObject.DataBeanX.DataBean mDataBean) {
            mCallBack.onItemClick(mDataBean);
        }

        @Override
        public void onCallClick(FollowStaffObject.DataBeanX.DataBean mDataBean) {
            mCallBack.onCallClick(mDataBean);
        }

        @Override
        public void onFollowClick(FollowStaffObject.DataBeanX.DataBean mDataBean) {
            mCallBack.onFollowClick(mDataBean);
        }
    };


    public interface CallBack {
        void onItemClick(FollowStaffObject.DataBeanX.DataBean mDataBean);

        void onCallClick(FollowStaffObject.DataBeanX.DataBean bean);

        void onFollowClick(FollowStaffObject.DataBeanX.DataBean bean);

    }


    /**
     * Looks up both views on the given Activity's current layout and starts in the empty state,
     * with the list hidden and the no-data layout shown. It then builds a new adapter over the
     * shared mDataList, which keeps any rows from earlier loads.
     */
    public static void initRecyclerView(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;

        recycler_view_home_body_follow_staff = mActivity.findViewById(R.id.recycler_view_home_body_follow_staff);
        layout_no_data = mActivity.findViewById(R.id.layout_no_data);
        recycler_view_home_body_follow_staff.setVisibility(GONE);
        layout_no_data.setVisibility(VISIBLE);

        mFollowStaffAdapter = new FollowStaffAdapter(mActivity, mFollowStaffAdapterCallBack, mDataList);

        // Vertical scrolling is switched off for this list, so the RecyclerView does not scroll by
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滑动
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_home_body_follow_staff.setLayoutManager(linearLayoutManager);
        recycler_view_home_body_follow_staff.setItemAnimator(new DefaultItemAnimator());
        recycler_view_home_body_follow_staff.setAdapter(mFollowStaffAdapter);
    }

    /**
     * Replaces the whole list with the parsed page; its steps match dealDataPage01.
     */
    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FollowStaffObject mFollowStaffObject = gson.fromJson(mJsonObject, FollowStaffObject.class);
        Log.d(TAG, TAG2 + "mFollowStaffObject:\n" + mFollowStaffObject.toString());

        // An empty page only switches to the no-data layout and returns, leaving mDataList and the
        // adapter as they were.
        if (mFollowStaffObject.getData().getData().size() == 0) {//没数据
            recycler_view_home_body_follow_staff.setVisibility(GONE);
            layout_no_data.setVisibility(VISIBLE);
            return;
        }

        recycler_view_home_body_follow_staff.setVisibility(VISIBLE);
        layout_no_data.setVisibility(GONE);
        mDataList.clear();
        mDataList.addAll(mFollowStaffObject.getData().getData());

        mFollowStaffAdapter.notifyDataSetChanged();
    }

    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FollowStaffObject mFollowStaffObject = gson.fromJson(mJsonObject, FollowStaffObject.class);
        Log.d(TAG, TAG2 + "mFollowStaffObject:\n" + mFollowStaffObject.toString());

        if (mFollowStaffObject.getData().getData().size() == 0) {//没数据
            recycler_view_home_body_follow_staff.setVisibility(GONE);
            layout_no_data.setVisibility(VISIBLE);
            return;
        }
        Log.d(TAG, TAG2 + "mFollowStaffObject.getData().size() = " + mFollowStaffObject.getData().getData().size());
        recycler_view_home_body_follow_staff.setVisibility(VISIBLE);
        layout_no_data.setVisibility(GONE);
        mDataList.clear();
        mDataList.addAll(mFollowStaffObject.getData().getData());
        mFollowStaffAdapter.notifyDataSetChanged();

    }

    /**
     * Appends the next page after the rows already held. An empty page returns at once without
     * touching visibility. For example, 10 rows plus a page of 10 gives 20, and a following empty
     * page still leaves 20.
     */
    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FollowStaffObject mFollowStaffObject = gson.fromJson(mJsonObject, FollowStaffObject.class);
        Log.d(TAG, TAG2 + "mOrderListObject:\n" + mFollowStaffObject.toString());


        if (mFollowStaffObject.getData().getData().size() == 0) {//没数据
            return;
        }
        mDataList.addAll(mFollowStaffObject.getData().getData());
        mFollowStaffAdapter.notifyDataSetChanged();
    }


}
