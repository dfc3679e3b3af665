/*
 * Manages two tag groups on the search screen, search history and suggested searches, each shown
 * in a TagFlowLayout over a static String array. initView stores the activity and callback, hides
 * the no-data view and calls initTag, which sets adapters and click listeners on both layouts
 * using the default one-tag arrays. processingServiceSearchHistoryList later parses a JSON reply,
 * rebuilds both arrays and sets new adapters, while viewDismiss hides the whole section again. Tag
 * taps send the tapped text to the CallBack. initView must run before data arrives, because the
 * later methods use the views and inflater it sets.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceSearchHistoryListObject;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ServiceSearchHistoryListUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceSearchHistoryListUtil - ";

    /**
     * 数据类声明
     */

    public static Activity mActivity;
    public static CallBack mCallBack;

    static RelativeLayout activity_service_search_slice_02;
    static RelativeLayout layout_no_data;

    /**
     * 历史搜索/猜你想搜
     */

    private static LayoutInflater mInflater;
    /**
     * This array starts with one default tag and is replaced, not changed in place, when data
     * arrives. The click listener reads the field at click time, so taps map to whichever array
     * the field currently holds.
     */
    private static String[] mSearchHistoryGroup = {"打扫卫生"}; // 历史搜索
    private static TagFlowLayout tag_flow_layout_search_history;
    private static String[] mGuessGroup = {"打扫卫生"}; // 猜你想搜
    private static TagFlowLayout tag_flow_layout_guess;

    /**
     * 初始化View
     */

    public static void initView(Activity context, CallBack callBack) {
        mActivity = context;
        mCallBack = callBack;

        activity_service_search_slice_02 = (RelativeLayout) mActivity.findViewById(R.id.activity_service_search_slice_02);
        layout_no_data = (RelativeLayout) mActivity.findViewById(R.id.layout_no_data);
        layout_no_data.setVisibility(View.GONE); // 历史搜索/猜你想搜 不显示最下面无数据提示

        initTag(); // 标签
    }

    /**
     * 初始化标签
     */

    private static void initTag() {

        // The inflater is kept in a static field because the getView methods here and in
        // processingServiceSearchHistoryList use it. Processing data before initTag runs would
        // find it unset.
        mInflater = LayoutInflater.from(mActivity);

        // 历史搜索

        tag_flow_layout_search_history = (TagFlowLayout) mActivity.findViewById(R.id.tag_flow_layout_search_history);
        tag_flow_layout_search_history.setAdapter(new TagAdapter<String>(mSearchHistoryGroup) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Setting attachToRoot to false makes inflate return the tag view itself rather
                // than the parent, and that tag view is what getView must return.
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_service_search, tag_flow_layout_search_history, false);
                tv.setText(s);
                return tv;
            }
        });
        tag_flow_layout_search_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the array now in the field. This matches the shown tags because
                // each new array is paired with a new adapter.
                mCallBack.onTagClick(mSearchHistoryGroup[position]);
                return true;
            }
        });

        // 猜你想搜

        tag_flow_layout_guess = (TagFlowLayout) mActivity.findViewById(R.id.tag_flow_layout_guess);
        tag_flow_layout_guess.setAdapter(new TagAdapter<String>(mGuessGroup) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_service_search, tag_flow_layout_guess, false);
                tv.setText(s);
                return tv;
            }
        });
        tag_flow_layout_guess.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mCallBack.onTagClick(mGuessGroup[position]);
                return true;
            }
        });
    }

    /**
     * 处理服务历史搜索列表数据
     */

    public static void processingServiceSearchHistoryList(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "处理{服务历史搜索列表} - 历史搜索 /猜你想搜 - processingServiceSearchHistoryList");

        // This makes the section visible again after viewDismiss has hidden it.
        activity_service_search_slice_02.setVisibility(View.VISIBLE);

        Gson mGson;
        GsonBuilder mGsonBuilder = new GsonBuilder();
        mGson = mGsonBuilder.create();
        ServiceSearchHistoryListObject mServiceSearchHistoryListObject = mGson.fromJson(mJsonObject, ServiceSearchHistoryListObject.class);
        Log.d(TAG, TAG2 + "mServiceSearchHistoryListObject:\n" + mServiceSearchHistoryListObject.toString());

        // 历史搜索

        if (mServiceSearchHistoryListObject.getData().getSelec_history().size() == 0) {
            // A zero-size list becomes a one-element array holding an empty string, so the layout
            // still gets one tag.
            mSearchHistoryGroup = new String[]{""};
        }

        if (mServiceSearchHistoryListObject.getData().getSelec_history().size() == 1) {
            mSearchHistoryGroup = new String[]{mServiceSearchHistoryListObject.getData().getSelec_history().get(0)};
        }

        // Two or more entries are joined with commas and then split back into an array. For
        // example, entries a and b give "a,b" and then {a, b}.
        if (mServiceSearchHistoryListObject.getData().getSelec_history().size() > 1) {
            String history_string = mServiceSearchHistoryListObject.getData().getSelec_history().get(0);
            for (int i = 1; i < mServiceSearchHistoryListObject.getData().getSelec_history().size(); i++) {
                history_string = history_string + "," + mServiceSearchHistoryListObject.getData().getSelec_history().get(i);
            }
            Log.d(TAG, TAG2 + "history_string:\n" + history_string);
            mSearchHistoryGroup = history_string.split(","); // 历史搜索
        }

        // A new adapter is built over the new array so that the layout shows the updated history
        // tags.
        tag_flow_layout_search_history.setAdapter(new TagAdapter<String>(mSearchHistoryGroup) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_service_search, tag_flow_layout_search_history, false);
                tv.setText(s);
                return tv;
            }
        });

        // 猜你想搜

        if (mServiceSearchHistoryListObject.getData().getSelec_condition().size() == 0) {
            mGuessGroup = new String[]{""};
        }

        if (mServiceSearchHistoryListObject.getData().getSelec_condition().size() == 1) {
            // Suggestions come from each entry's condition value rather than from the entry
            // itself. The same zero, one and many cases used for history apply here.
            mGuessGroup = new String[]{mServiceSearchHistoryListObject.getData().getSelec_condition().get(0).getCondition()};
        }

        if (mServiceSearchHistoryListObject.getData().getSelec_condition().size() > 1) {
            String guess_string = mServiceSearchHistoryListObject.getData().getSelec_condition().get(0).getCondition();
            for (int i = 1; i < mServiceSearchHistoryListObject.getData().getSelec_condition().size(); i++) {
                guess_string = guess_string + "," + mServiceSearchHistoryListObject.getData().getSelec_condition().get(i).getCondition();
            }
            Log.d(TAG, TAG2 + "guess_string:\n" + guess_string);
            mGuessGroup = guess_string.split(","); // 猜你想搜
        }

        tag_flow_layout_guess.setAdapter(new TagAdapter<String>(mGuessGroup) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_service_search, tag_flow_layout_guess, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * 隐藏历史搜索/猜你想搜
     */

    public static void viewDismiss() {
        // This only hides the section. The arrays and adapters stay as they are, so showing the
        // section again without new data shows the last tags.
        activity_service_search_slice_02.setVisibility(View.GONE);
    }

    /**
     * 回调接口
     */

    public interface CallBack {
        void onTagClick(String keyword);
    }
}
