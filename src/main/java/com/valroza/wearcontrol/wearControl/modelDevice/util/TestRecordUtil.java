/*
 * Shows a list of test records in a RecyclerView. initRemoteRecyclerView binds the list with a
 * vertical layout manager that does not scroll and keeps the row callback. dealTestRecordList then
 * parses a Gson JsonObject into TestRecordObject, takes its inner data list and installs a new
 * adapter. initRemoteRecyclerView has to run first, since dealTestRecordList uses the bound view
 * and the stored callback.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.app.Activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.adapter.TestRecordAdapter;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.TestRecordObject;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class TestRecordUtil {

    private static Activity mActivity;


    public static void initView(Activity activity) {

        mActivity = activity;
    }


    private static RecyclerView recycler_view_test_records;
    private static List<TestRecordObject.DataBeanXX.DataBeanX> mTestRecordList = new ArrayList<>();

    private static TestRecordAdapter mTestRecordAdapter;
    private static TestRecordAdapter.IDialogControl dialogControlRemoteThis;


    public static void initRemoteRecyclerView(Activity activity, TestRecordAdapter.IDialogControl
            dialogControlRemote) {

        // Vertical scrolling is turned off in the layout manager, so the list itself never
        // scrolls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滑动
            }
        };

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recycler_view_test_records = (RecyclerView) activity.findViewById(R.id.recycler_view_test_records);

        recycler_view_test_records.setLayoutManager(linearLayoutManager);
        recycler_view_test_records.setItemAnimator(new DefaultItemAnimator());
        // The callback is only kept here; it reaches the rows when dealTestRecordList builds the
        // adapter.
        dialogControlRemoteThis = dialogControlRemote;

    }


    /**
     * 解析测试记录并显示到列表
     *
     * @param mJsonObject
     */
    public static void dealTestRecordList(JsonObject mJsonObject, Activity activity) {

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        TestRecordObject recordObject = gson.fromJson(
                mJsonObject, TestRecordObject.class);

        Tools.logByWh("dealRemoteList - recordObject:\n" + recordObject.toString());  //打印解析信息

        // clear() empties the previous list, and the field is then pointed at the parsed list or a
        // new empty one, so old rows never remain.
        mTestRecordList.clear();
        // Gson leaves missing fields null, so a response without "data" yields an empty list.
        TestRecordObject.DataBeanXX recordData = recordObject.getData();
        mTestRecordList = (recordData != null && recordData.getData() != null)
                ? recordData.getData() : new ArrayList<TestRecordObject.DataBeanXX.DataBeanX>();

        String mColorBoxBright = "#746BA4";
        String mColorBoxText = "#989EB4";

        // A new adapter is built on every parse, with the list and two fixed hex colour strings
        // for the boxes and their text.
        mTestRecordAdapter = new TestRecordAdapter(dialogControlRemoteThis, mTestRecordList,
                mColorBoxBright, mColorBoxText);
        recycler_view_test_records.setAdapter(mTestRecordAdapter);
        mTestRecordAdapter.notifyDataSetChanged();
    }


}
