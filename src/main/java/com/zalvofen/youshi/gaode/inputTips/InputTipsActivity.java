/*
 * Search screen that suggests places from the AMap input-tips service as the user types and
 * returns the user's choice to the caller. Each non-blank text change starts an asynchronous
 * Inputtips request, and onGetInputtips replaces the list and adapter with the returned tips.
 * Blanking the field clears the current list. Tapping a tip finishes with code 101 and the Tip
 * under "ExtraTip". Submitting the query finishes with code 102 and the text under "KeyWord".
 */
package com.zalvofen.youshi.gaode.inputTips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.gaode.inputTips.util.Constants;
import com.zalvofen.youshi.gaode.inputTips.util.ToastUtil;
import com.zalvofen.youshi.whUtil.KeyboardUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class InputTipsActivity extends AutoLayoutBaseImmersiveActivity implements SearchView.OnQueryTextListener,
        Inputtips.InputtipsListener, AdapterView.OnItemClickListener {
    //TAG
    public static final String TAG = "byWh";
    public static final String TAG2 = "InputTipsActivity - ";
    // 输入提示搜索视图
    private SearchView search_view;
    // 定义 Activity
    private static Activity mActivity = null;
    // 输入提示结果LISTVIEW
    private ListView mInputListView;
    // 输入提示结果的列表
    private List<Tip> mCurrentTipList;
    // 输入提示适配器
    private InputTipsAdapter mInputTipsAdapter;

    // 创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before immersionCorrelationCalculation and initSearchView look up
        // view_top and search_view. Otherwise those lookups return null.
        setContentView(R.layout.activity_input_tips);
        // 定义 Activity
        mActivity = this;
        // 初始化状态栏 和 导航栏 （透明，文字颜色 <<黑色>>，无空白，全屏）
        StatusBarUtil.setStatusBarFullScreenLight(this);
        // mActionBar 高度，状态栏高度，透明的上层View等设置
        immersionCorrelationCalculation(this);
        // 初始化输入提示搜索视图
        initSearchView();
        // 输入提示结果LISTVIEW
        mInputListView = findViewById(R.id.inputtip_list);
        // Taps on a suggestion row go to onItemClick below.
        mInputListView.setOnItemClickListener(this);
    }

    /**
     * mActionBar 高度，状态栏高度，透明的上层View等设置
     *
     * @param activity Activity
     */
    public static void immersionCorrelationCalculation(Activity activity) {
        // The static field holds the given activity only for the duration of this call.
        mActivity = activity;
        //获取"状态栏"的高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        //将"状态栏"高度，输出到"调试日志"
        Log.d(TAG, TAG2 + "HomeActivity-statusBarHeight:" + statusBarHeight);
        //获取"导航栏"的高度，并输出到"调试日志"
        int actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Log.d(TAG, TAG2 + "HomeActivity-actionBarHeight:" + actionBarHeight);
        //设置：顶部透明界面高度
        actionBarHeight = 0;
        // The height is 0 because actionBarHeight was overwritten just above, so only the top
        // margin positions view_top. For example, a status bar height of 72 gives a view of zero
        // height pushed 72 px down.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, actionBarHeight);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        @SuppressWarnings("UnnecessaryLocalVariable")
        View view_top = mActivity.findViewById(R.id.view_top);
        view_top.setLayoutParams(layoutParams);
        mActivity = null;
    }

    /**
     * 初始化输入提示搜索视图
     */
    private void initSearchView() {
        search_view = findViewById(R.id.search_view);
        // 设置搜索文本监听
        search_view.setOnQueryTextListener(this);
        // 用于设置搜索框是否展开的
        search_view.setIconified(false);
        // Opens the search field for typing when the screen appears. The default-iconified setting
        // below takes effect only after this.
        search_view.onActionViewExpanded();
        // 设置搜索框默认是否为图标状态
        search_view.setIconifiedByDefault(true);
        // 是否显示提交按钮
        search_view.setSubmitButtonEnabled(false);
    }

    /**
     * 输入提示结果的回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        Log.d(TAG, TAG2 + "onGetInputtips.rCode:" + rCode);
        Log.d(TAG, TAG2 + "onGetInputtips.tipList:" + tipList.toString());
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            // Stored so that onItemClick and onQueryTextChange can check it and clear it later.
            mCurrentTipList = tipList;
            //收集提示条目名称
            List<String> listString = new ArrayList<>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            //实例化输入提示适配器
            mInputTipsAdapter = new InputTipsAdapter(getApplicationContext(), mCurrentTipList);
            //将适配器和列表关联起来
            mInputListView.setAdapter(mInputTipsAdapter);
            mInputTipsAdapter.notifyDataSetChanged();
        } else {
            // Any non-success code is passed to ToastUtil to be shown as an error, and the current
            // list is left as it is.
            ToastUtil.showerror(this, rCode);
        }
    }

    /**
     * 输入提示结果：单击输入提示条目时触发
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.d(TAG, TAG2 + "onItemClick:" + i);
        // Until the first successful response arrives, the list is null and taps are ignored.
        if (mCurrentTipList != null) {
            // The cast assumes the adapter returns Tip objects from getItemAtPosition.
            Tip tip = (Tip) adapterView.getItemAtPosition(i);
            Intent intent = new Intent();
            intent.putExtra("ExtraTip", tip);
            // 返回码：输入提示
            setResult(101, intent);
            // 隐藏输入法键盘
            KeyboardUtil.hintKeyBoard(this);
            finish();
        }
    }

    /**
     * 点击搜索按钮触发
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent();
        intent.putExtra("KeyWord", query);
        // 返回码：关键字
        setResult(102, intent);
        finish();
        // Returning false leaves the default submit handling to SearchView. The activity is
        // already finishing at this point.
        return false;
    }

    /**
     * 当搜索内容改变时触发该方法
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        Log.d(TAG, TAG2 + "onQueryTextChange:" + newText);
        // Whitespace-only text such as "  " counts as empty, so it clears the list instead of
        // starting a request.
        if (!IsEmptyOrNullString(newText)) {
            // DEFAULT_CITY comes from the inputTips.util Constants class, not from
            // gaode.Constants.
            InputtipsQuery inputquery = new InputtipsQuery(newText, Constants.DEFAULT_CITY);
            Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
            inputTips.setInputtipsListener(this);
            // Each text change sends its own request. Results come back through onGetInputtips,
            // and each response replaces the list in the order it arrives.
            inputTips.requestInputtipsAsyn();
        } else {
            // Both checks pass only after at least one successful response has set the adapter and
            // the list.
            if (mInputTipsAdapter != null) {
                if (mCurrentTipList != null) {
                    mCurrentTipList.clear();
                    mInputTipsAdapter.notifyDataSetChanged();
                }
            }
        }
        // Returning false lets SearchView apply its default handling of text changes.
        return false;
    }

    /**
     * 返回键
     *
     * @param view view
     */
    @SuppressWarnings("UnusedParameters")
    public void returnClick(View view) {
        // 隐藏输入法键盘
        KeyboardUtil.hintKeyBoard(this);
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED and no data.
        finish();
    }

    /**
     * 判断是否为空
     *
     * @param s s
     * @return true, false
     */
    public static boolean IsEmptyOrNullString(String s) {
        // null returns true without calling trim. "  " trims to length 0 and also returns true. "
        // a " returns false.
        return (s == null) || (s.trim().length() == 0);
    }

    /**
     * Activity stop
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "onStop");
    }

    /**
     * Activity destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
    }
}
