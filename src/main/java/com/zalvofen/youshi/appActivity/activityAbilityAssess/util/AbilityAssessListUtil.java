/*
 * Static helper that owns one list screen's RecyclerView, its empty-state layout, the shared data
 * list and the adapter. initRecyclerView has to run first: it stores the activity, finds both
 * views, starts in the empty state and binds a new adapter to the static mDataList. dealDataPage01
 * replaces the list with the first page parsed from a JSON reply, and dealDataPageMore appends
 * later pages; both parse with Gson into AbilityAssessListObject and then notify the adapter. A
 * row tap opens AbilityDetailsActivity with the record's scores, time and grade as extras.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityAbilityAssess.AbilityDetailsActivity;
import com.zalvofen.youshi.appActivity.activityAbilityAssess.entity.AbilityAssessListObject;

import java.util.ArrayList;

public class AbilityAssessListUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AbilityAssessListUtil - ";
    // 声明变量Out
    public static Activity mActivity;
    /**
     * All fields are static, so these views stay those of the activity passed to the most recent
     * initRecyclerView call.
     */
    static RecyclerView recycler_view_ability_assess_list;
    static RelativeLayout activity_ability_assess_list_no_data;
    // 数据列表
    private static ArrayList<AbilityAssessListObject.DataBeanX.DataBean> mDataList = new ArrayList<>();
    private static AbilityAssessListAdapter mAbilityAssessListAdapter;

    // 点击事件回调
    public interface CallBack {
        void onItemClick(AbilityAssessListObject.DataBeanX.DataBean mDataBean);
    }

    public static CallBack mCallBack;

    // 所有Adapter的点击监听
    private static AbilityAssessListAdapter.CallBack mAbilityAssessListAdapterCallBack= new AbilityAssessListAdapter.CallBack() {
        @Override
        public void onItemClick(AbilityAssessListObject.DataBeanX.DataBean mDataBean) {
            // Uses the static mActivity, so the details screen starts from whichever activity last
            // called initRecyclerView.
            Intent intent = new Intent(mActivity, AbilityDetailsActivity.class);//生成Intent对象
            // Only these seven fields go to the details screen; version, name and avatar are not
            // passed.
            intent.putExtra("fraction", mDataBean.getFraction());
            intent.putExtra("foundation", mDataBean.getFoundation());
            intent.putExtra("state_of_mind", mDataBean.getState_of_mind());
            intent.putExtra("participation", mDataBean.getParticipation());
            intent.putExtra("updated_at", mDataBean.getUpdated_at());
            intent.putExtra("grade", mDataBean.getGrade());
            intent.putExtra("grade_name", mDataBean.getGrade_name());
            mActivity.startActivity(intent);//启动Intent
        }
    };



    //==================================== 初始化RecyclerView ==================================
    public static void initRecyclerView(Activity mActivity_In, CallBack mCallBack_In) {

        // In
        mActivity = mActivity_In;
        mCallBack = mCallBack_In;

        // 控件
        recycler_view_ability_assess_list = (RecyclerView) mActivity.findViewById(R.id.recycler_view_ability_assess_list);
        activity_ability_assess_list_no_data = (RelativeLayout) mActivity.findViewById(R.id.activity_ability_assess_list_no_data);
        // 先不显示
        recycler_view_ability_assess_list.setVisibility(View.GONE);
        activity_ability_assess_list_no_data.setVisibility(View.VISIBLE);
        // -----------------------------------------项目列表Adapter-----------------------------------------
        mAbilityAssessListAdapter = new AbilityAssessListAdapter(mActivity,mAbilityAssessListAdapterCallBack, mDataList);
        // 该布局管理器用于控制布局的方向及排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops this layout manager from scrolling the list vertically.
                return false;
            }
        };
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL); // 竖直的方向
        // 设置布局管理器
        recycler_view_ability_assess_list.setLayoutManager(linearLayoutManager);
        // item的动画
        recycler_view_ability_assess_list.setItemAnimator(new DefaultItemAnimator());
        // 设置适配器
        recycler_view_ability_assess_list.setAdapter(mAbilityAssessListAdapter);

    }


    //================================ 处理：第1页的数据 ================================

    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");
        // gson类初始化一个对象
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // 这一步就是利用反射将json对应到 AbilityAssessListObject实体类中
        AbilityAssessListObject mAbilityAssessListObject = gson.fromJson(mJsonObject, AbilityAssessListObject.class);
        //mProjectObject.data--数组
        Log.d(TAG, TAG2 + "mProjectObject:\n" + mAbilityAssessListObject.toString());

        // 更新数据
        // 第1页数据处理
        if (mAbilityAssessListObject.getData().getData().size() == 0) {
            // An empty first page shows the empty-state view and returns before clearing, so
            // mDataList keeps any earlier rows behind the hidden list.
            recycler_view_ability_assess_list.setVisibility(View.GONE);
            activity_ability_assess_list_no_data.setVisibility(View.VISIBLE);
            return;
        } else {
            recycler_view_ability_assess_list.setVisibility(View.VISIBLE);
            activity_ability_assess_list_no_data.setVisibility(View.GONE);
        }
        // Clearing before addAll makes page 1 a full replacement. For example, a refresh returning
        // 5 records after 20 were loaded leaves 5 rows.
        mDataList.clear();
        // mDataList
        mDataList.addAll(mAbilityAssessListObject.getData().getData());
        // 更新数据
        mAbilityAssessListAdapter.notifyDataSetChanged();
    }

    // 处理：更多页的数据
    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");
        // ====== 参数处理 ======
        // gson类初始化一个对象
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // 这一步就是利用反射将json对应到 AbilityAssessListObject实体类中
        AbilityAssessListObject mAbilityAssessListObject = gson.fromJson(mJsonObject, AbilityAssessListObject.class);
        //mProjectObject.data--数组
        Log.d(TAG, TAG2 + "mProjectObject:\n" + mAbilityAssessListObject.toString());

        // 更新数据
        // 更多页数据处理
        if (mAbilityAssessListObject.getData().getData().size() == 0) {
            // An empty later page adds nothing and leaves the visibility set by page 1 as it is.
            return;
        }
        // mDataList
        mDataList.addAll(mAbilityAssessListObject.getData().getData());
        // 更新数据
        mAbilityAssessListAdapter.notifyDataSetChanged();

    }


    //会员钱包列表类型
    public static void setWalletListType(int walletListType){
        // The adapter is created by initRecyclerView, so that call has to come first.
        mAbilityAssessListAdapter.setWalletListType(walletListType);
    }




}
