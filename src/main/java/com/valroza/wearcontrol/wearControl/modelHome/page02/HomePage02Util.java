/*
 * Keeps the home page-two views in static fields and fills them for an Activity. initView stores
 * the Activity and moves the top return bar below the status bar. initRemoteRecyclerView finds the
 * two RecyclerViews, gives each a non-scrolling vertical LinearLayoutManager and stores the three
 * click callbacks. dealRemoteList3 then parses a JsonObject into a WatchObject with Gson and shows
 * its data through a new Remote3Adapter on the remote RecyclerView. dealRemoteList3 reads the
 * RecyclerView and the Remote3Adapter callback that initRemoteRecyclerView stores, so
 * initRemoteRecyclerView must run first on the same Activity.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page02;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.wearControl.modelHome.page02.adapter.Remote2Adapter;
import com.valroza.wearcontrol.wearControl.modelHome.page02.adapter.Remote3Adapter;
import com.valroza.wearcontrol.wearControl.modelHome.page02.adapter.RemoteAdapter;
import com.valroza.wearcontrol.wearControl.modelHome.page02.entity.RemoteObject;
import com.valroza.wearcontrol.wearControl.modelHome.page02.entity.WatchObject;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class HomePage02Util {

    /**
     * Shared by every static method, set by both initView and dealRemoteList3, and handed to
     * Remote3Adapter as its Context for loading avatars.
     */
    private static Activity mActivity;

    private static List<RemoteObject.DataBean> mRemoteDataList = new ArrayList<>();
    private static List<DeviceObject.DataBean> mDeviceDataList = new ArrayList<>();
    private static List<WatchObject.DataBean> mWatchDataList = new ArrayList<>();

    /**
     * Set by initRemoteRecyclerView; dealRemoteList3 attaches each new Remote3Adapter to it.
     */
    private static RecyclerView recycler_view_remote;

    /**
     * Stored by initRemoteRecyclerView so a later adapter can be built with them; of the three,
     * only the Remote3Adapter callback is passed on in this class.
     */
    private static RemoteAdapter.IDialogControl dialogControlRemoteThis;
    private static Remote2Adapter.IDialogControl dialogControlRemote2This;
    private static Remote3Adapter.IDialogControl dialogControlRemote3This;

    private static RemoteAdapter mRemoteAdapter;
    private static Remote2Adapter mRemote2Adapter;
    private static Remote3Adapter mRemote3Adapter;

    private static RecyclerView recycler_view_device_test;

    public static void initView(Activity activity) {
        mActivity = activity;

        //Set the position of the return bar
        setActionBarHeightLinearLayout(mActivity, false);
    }

    /**
     * Set the position of the return bar below the status bar, unless the window fits system windows
     */
    public static void setActionBarHeightLinearLayout(Activity activity, boolean isFitsSystemWindows) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        //建立LayoutParams,用于修改控件的布局属性
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                actionBarHeight);
        // initView passes false, so the bar gets a top margin equal to the status bar height. With
        // a 72 px status bar and a 112 px action bar, the view is 112 px tall and starts 72 px
        // down. With true the margin is zero.
        if (isFitsSystemWindows) {
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }

        // RelativeLayout.LayoutParams are meant for a child of a RelativeLayout, so this view is
        // expected to sit in one.
        RelativeLayout include_return_home_body_02 = activity.findViewById(R.id.include_return_home_body_02);
        include_return_home_body_02.setLayoutParams(layoutParams1);
    }

    public static void initRemoteRecyclerView(Activity activity,
                                              RemoteAdapter.IDialogControl dialogControlRemote,
                                              Remote2Adapter.IDialogControl dialogControlRemote2,
                                              Remote3Adapter.IDialogControl dialogControlRemote3) {
        //region Remote recyclerview
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            // Returning false stops this layout manager from scrolling vertically, so the list
            // does not scroll its own items.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycler_view_remote = activity.findViewById(R.id.recycler_view_remote);
        recycler_view_remote.setLayoutManager(linearLayoutManager);
        recycler_view_remote.setItemAnimator(new DefaultItemAnimator());

        dialogControlRemoteThis = dialogControlRemote;
        dialogControlRemote2This = dialogControlRemote2;
        dialogControlRemote3This = dialogControlRemote3;
        //endregion

        //region Device test recyclerview
        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity) {
            // Same as the remote list, except that no orientation is set here; LinearLayoutManager
            // is vertical by default.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recycler_view_device_test = activity.findViewById(R.id.recycler_view_device_test);
        recycler_view_device_test.setLayoutManager(linearLayoutManager2);
        recycler_view_device_test.setItemAnimator(new DefaultItemAnimator());
        //endregion
    }

    public static void dealRemoteList3(JsonObject mJsonObject, Activity activity) {
        mActivity = activity;

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps the JSON fields onto WatchObject by field name.
        WatchObject watchObject = gson.fromJson(mJsonObject, WatchObject.class);
        Tools.logByWh("dealRemoteList3 - watchObject:\n" + watchObject.toString());

        //region Remote3Adapter
        mWatchDataList.clear();
        // Clearing first empties the list object that the previous Remote3Adapter still
        // references. The field then points at the newly parsed list, which the new adapter shares
        // by reference.
        mWatchDataList = watchObject.getData();
        String selectColor = "#746BA4";
        String defaultColor = "#989EB4";

        // Each call builds a fresh adapter that replaces any earlier one on the RecyclerView; the
        // two hex colours are only stored by it.
        mRemote3Adapter = new Remote3Adapter(mActivity, dialogControlRemote3This, mWatchDataList, selectColor,
                defaultColor);
        recycler_view_remote.setAdapter(mRemote3Adapter);

        mRemote3Adapter.notifyDataSetChanged();
        //endregion
    }
}
