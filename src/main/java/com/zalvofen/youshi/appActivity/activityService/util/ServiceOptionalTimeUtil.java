/*
 * Keeps the booking-time screen's state in static fields. initRecyclerView binds the views and the
 * submit click, dealDataPage01 fills a shared slot list and preselects its first entry, and the
 * adapter callback moves the selection when a slot is tapped. m_start_time and m_end_time hold the
 * chosen slot, and the submit handler passes them to the CallBack only when a start time is set.
 * initRecyclerView must run before dealDataPage01, because that method uses the view and adapter
 * fields it assigns.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookOptionalTimeObject;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;

public class ServiceOptionalTimeUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceOptionalTimeUtil - ";

    /**
     * 数据类声明
     */

    public static Activity mActivity;
    public static CallBack mCallBack;

    /**
     * 其他变量
     */

    static RelativeLayout activity_service_optional_time_slice_no_time; // 无可用预约时间
    static RecyclerView recycler_view_service_optional_time; // 列表
    static RelativeLayout layout_no_data; // 无数据提示页
    static TextView text_submit; // 提交 - 去确认订单

    /**
     * An empty string means no slot is chosen. The submit click checks only this field, and
     * initRecyclerView resets both times to empty.
     */
    static String m_start_time = ""; // 预约开始时间
    static String m_end_time = ""; // 预约结束时间

    /**
     * 列表适配器相关数据初始化
     */

    private static ServiceOptionalTimeAdapter mServiceOptionalTimeAdapter;
    /**
     * This list object is handed to the adapter, so the methods here change it in place and then
     * call notifyDataSetChanged instead of giving the adapter a new list.
     */
    private static ArrayList<ServiceBookOptionalTimeObject.DataBean.DateBean> mDataList = new ArrayList<>();

    /**
     * 监听
     */

    private static ServiceOptionalTimeAdapter.CallBack mServiceListBySoldAdapterCallBack = new ServiceOptionalTimeAdapter.CallBack() { // 回调
        @Override
        public void onSelectClick(String start_time, String end_time, int position) {
            // Every flag is cleared before the tapped one is set, so at most one slot is marked
            // selected. position must be a valid index into mDataList.
            for (ServiceBookOptionalTimeObject.DataBean.DateBean mDataBean : mDataList) {
                mDataBean.setSelect(false);
            }
            mDataList.get(position).setSelect(true);
            mServiceOptionalTimeAdapter.notifyDataSetChanged();

            m_start_time = start_time;
            m_end_time = end_time;
        }
    };

    /**
     * 初始化列表
     */

    public static void initRecyclerView(Activity context, CallBack callBack) {
        Log.d(TAG, TAG2 + "initRecyclerView");

        mActivity = context;
        mCallBack = callBack;

        // Both times are cleared here so that a selection made on an earlier screen does not carry
        // into this one through the static fields.
        m_start_time = "";
        m_end_time = "";

        activity_service_optional_time_slice_no_time = (RelativeLayout) mActivity.findViewById(R.id.activity_service_optional_time_slice_no_time);
        activity_service_optional_time_slice_no_time.setVisibility(View.GONE);

        recycler_view_service_optional_time = (RecyclerView) mActivity.findViewById(R.id.recycler_view_service_optional_time);
        recycler_view_service_optional_time.setVisibility(View.GONE);
        layout_no_data = (RelativeLayout) mActivity.findViewById(R.id.layout_no_data);
        layout_no_data.setVisibility(View.GONE);

        text_submit = (TextView) mActivity.findViewById(R.id.text_submit); // 提交 - 去确认订单
        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toast blocks submission until a slot is chosen. Only a non-empty start time is
                // checked, and the end time is forwarded exactly as stored.
                if (m_start_time.equals("")) {
                    ToastUtil.show(mActivity, "请选择预约时间");
                    return;
                }
                mCallBack.onSelectClick(m_start_time, m_end_time);
            }
        });

        mServiceOptionalTimeAdapter = new ServiceOptionalTimeAdapter(mActivity, mServiceListBySoldAdapterCallBack, mDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_service_optional_time.setLayoutManager(linearLayoutManager);
        recycler_view_service_optional_time.setItemAnimator(new DefaultItemAnimator());
        recycler_view_service_optional_time.setAdapter(mServiceOptionalTimeAdapter);
    }

    /**
     * 处理数据
     */

    public static void dealDataPage01(ServiceBookOptionalTimeObject.DataBean mDateBean) {
        Log.d(TAG, TAG2 + "dealDataPage01 - mDateBean = \n" + mDateBean.toString());

        // For an empty slot list, the code shows the no-time view, swaps the button background and
        // makes the button unclickable. It then returns before mDataList and the stored times are
        // touched.
        if (mDateBean.getDate().size() == 0) {
            recycler_view_service_optional_time.setVisibility(View.GONE);
            activity_service_optional_time_slice_no_time.setVisibility(View.VISIBLE);

            text_submit.setBackgroundResource(R.drawable.radius_full_a5edd8_10dp);
            text_submit.setClickable(false);

            return;
        }
        if (mDateBean.getDate().size() > 0) {
            recycler_view_service_optional_time.setVisibility(View.VISIBLE);
            activity_service_optional_time_slice_no_time.setVisibility(View.GONE);

            text_submit.setBackgroundResource(R.drawable.radius_full_27ab83_10dp);
            text_submit.setClickable(true);
        }

        mDataList.clear();
        mDataList.addAll(mDateBean.getDate());
        // The first slot is preselected so that submit works without a tap, and the stored times
        // set below match that slot.
        mDataList.get(0).setSelect(true);
        mServiceOptionalTimeAdapter.notifyDataSetChanged();

        // The slot's day and start are joined with a space. For example, day D and start 09:00
        // give "D 09:00". The end time is built the same way.
        m_start_time = mDateBean.getDate().get(0).getOne_day() + " " + mDateBean.getDate().get(0).getStart();
        m_end_time = mDateBean.getDate().get(0).getOne_day() + " " + mDateBean.getDate().get(0).getEnd();
    }

    public static void dealDataPageMore(JsonObject mJsonObject) {}

    /**
     * 回调接口
     */

    public interface CallBack {
        void onSelectClick(String start_time, String end_time);
    }
}
