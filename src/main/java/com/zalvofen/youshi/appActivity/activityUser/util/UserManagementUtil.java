/*
 * Drives the user-management list. initRecyclerView looks up the list and empty-state views in the
 * given activity, shows the empty view first, and binds an adapter over a static DataBean list
 * with a non-scrolling vertical layout manager. Taps on a row's select, unbind or modify controls
 * come back through the adapter callback and are forwarded unchanged to the CallBack given to
 * initRecyclerView, then logged. loadNameToView parses a UserManagementObject, switches between
 * the list and the empty view, refills the list and stores the first checked user's id and member
 * id in shared preferences. initRecyclerView must run before loadNameToView or any tap, since both
 * use the views, adapter and callback it sets.
 */
package com.zalvofen.youshi.appActivity.activityUser.util;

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
import com.zalvofen.youshi.appActivity.activityUser.adapter.UserManagementAdapter;
import com.zalvofen.youshi.appActivity.activityUser.entity.UserManagementObject;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.util.ArrayList;

public class UserManagementUtil {

    public static Activity mActivity;
    public static final String TAG = "byWh";
    public static final String TAG2 = "UserManagementUtil - ";
    private static UserManagementAdapter mUserManagementAdapter;
    /**
     * The adapter receives this list at construction. It is only cleared and refilled in place, so
     * the adapter and this class keep working on the same list object.
     */
    private static ArrayList<UserManagementObject.DataBean> mDataList = new ArrayList<>();
    static RecyclerView recycler_view_user_management;
    static RelativeLayout layout_no_data;

    public static void initRecyclerView(Activity mActivity_data, CallBack mCallBack_data) {
        mActivity = mActivity_data;
        mCallBack = mCallBack_data;

        recycler_view_user_management = mActivity.findViewById(R.id.recycler_view_user_management);
        layout_no_data = mActivity.findViewById(R.id.layout_no_data);
        // The screen starts in the empty state until loadNameToView receives at least one entry.
        recycler_view_user_management.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);

        mUserManagementAdapter = new UserManagementAdapter(mActivity, mUserManagementAdapterCallBack, mDataList);
        // Vertical scrolling is switched off in this layout manager, so the RecyclerView does not
        // scroll its own rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_user_management.setLayoutManager(linearLayoutManager);
        recycler_view_user_management.setItemAnimator(new DefaultItemAnimator());
        recycler_view_user_management.setAdapter(mUserManagementAdapter);
    }

    ;

    private static UserManagementAdapter.CallBack mUserManagementAdapterCallBack = new UserManagementAdapter.CallBack() {
        @Override
        public void onSelectClick(int position, int id, String name, String id_card_number, String member_id, int is_check) {
            // The outer callback runs before the log line, so its effects happen first.
            // id_card_number is forwarded but left out of the log.
            mCallBack.onSelectClick(position, id, name, id_card_number, member_id, is_check);
            Log.d(TAG, TAG2 + "onSelectClick" +
                    "\nposition:" + position +
                    "\nid:" + id +
                    "\nname:" + name +
                    "\nmember_id:" + member_id +
                    "\nis_check:" + is_check);
        }

        @Override
        public void onUnbindClick(int position, int id, String name, String id_card_number, String member_id, int is_check) {
            mCallBack.onUnbindClick(position, id, name, id_card_number, member_id, is_check);
            Log.d(TAG, TAG2 + "onUnbindClick" +
                    "\nposition:" + position +
                    "\nid:" + id +
                    "\nname:" + name +
                    "\nmember_id:" + member_id +
                    "\nis_check:" + is_check);
        }

        @Override
        public void onModifyClick(int position, int id, String name, String id_card_number, String member_id, int is_check) {
            mCallBack.onModifyClick(position, id, name, id_card_number, member_id, is_check);
            Log.d(TAG, TAG2 + "onModifyClick" +
                    "\nposition:" + position +
                    "\nid:" + id +
                    "\nname:" + name +
                    "\nmember_id:" + member_id +
                    "\nis_check:" + is_check);
        }
    };

    /**
     * Set only by initRecyclerView. The three forwarding methods above call through this field.
     */
    public static CallBack mCallBack;

    public interface CallBack {
        void onSelectClick(int position, int id, String name, String id_card_number, String member_id, int is_check);

        void onUnbindClick(int position, int id, String name, String id_card_number, String member_id, int is_check);

        void onModifyClick(int position, int id, String name, String id_card_number, String member_id, int is_check);
    }

    /**
     * 解析并显示内容
     *
     * @param mJsonObject 要解析的内容
     */
    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        UserManagementObject mUserManagementObject = gson.fromJson(mJsonObject, UserManagementObject.class);

        Log.d(TAG, TAG2 + "mUserManagementObject:\n" + mUserManagementObject.toString());

        // With zero entries the method shows the empty view and returns before touching mDataList.
        // The previous rows stay in the list, and the stored user ids are not changed.
        if (mUserManagementObject.getData().size() == 0) {
            recycler_view_user_management.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        } else {
            recycler_view_user_management.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
        }

        mDataList.clear();
        mDataList.addAll(mUserManagementObject.getData());
        mUserManagementAdapter.notifyDataSetChanged();

        // The loop stops at the first entry whose is_check equals 1. For example, with entries
        // checked 0, 1, 1, only the second entry's id and member id are written. If no entry
        // equals 1, the stored values are left as they were.
        for (UserManagementObject.DataBean mDataBeam : mUserManagementObject.getData()) {
            if (mDataBeam.getIs_check() == 1) {
                int current_user_id = mDataBeam.getId();
                String current_user_member_id = mDataBeam.getMember_id();
                SharedPreferencesUtil.writeCurrentUserId(mActivity, current_user_id);
                SharedPreferencesUtil.writeCurrentUserMemberId(mActivity, current_user_member_id);
                break;
            }
        }
    }

}
