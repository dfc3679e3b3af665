/*
 * Drives the horizontal row of category tabs on the service-booking page and keeps one entry
 * marked selected. initRecyclerView stores the activity and listener in static fields, wires an
 * adapter to the shared mNameList and seeds three tabs. loadNameToView and setSelectPosition reuse
 * that adapter, so they only work after initRecyclerView has run. A tap on a tab goes through
 * mAreaSelectHeadCallBack, which moves the selection and forwards the tab's name and code to the
 * registered CallBack.
 */
package com.zalvofen.youshi.appActivity.activityHome.page02.util;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01AlarmStatisticsTypeSelectAdapter;
import com.zalvofen.youshi.appActivity.activityUser.entity.ClassifyBean;

import java.util.ArrayList;

/**
 * 首页-服务预约-服务项目分类类型
 */
public class HomePage02ServiceProjectTypeUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage02ServiceProjectTypeUtil - ";

    public static Activity mActivity;
    public static CallBack mCallBack;
    static RecyclerView recycler_view_service_project_type;
    private static HomePage01AlarmStatisticsTypeSelectAdapter mHomePage01AlarmStatisticsTypeSelectAdapter;
    /**
     * Backing list handed to the adapter when it is built. The methods below refill this same
     * object with clear and addAll rather than assigning a new list, so the adapter keeps seeing
     * the current entries.
     */
    private static ArrayList<ClassifyBean> mNameList = new ArrayList<>();

    /*============================================回调-AreaSelectHeadCallBack==============================================*/
    private static HomePage01AlarmStatisticsTypeSelectAdapter.CallBack mAreaSelectHeadCallBack =
            new HomePage01AlarmStatisticsTypeSelectAdapter.CallBack() {
                @Override
                public void onItemClick(int position, int id, String name, String code) {
                    Log.d(TAG, TAG2 + "onItemClick"
                            + "\nposition:" + position
                            + "\nid:" + id
                            + "\nname:" + name
                            + "\ncode:" + code);

                    // Clearing every flag before setting one keeps a single tab selected. The
                    // position from the adapter indexes mNameList directly.
                    for (ClassifyBean mClassifyBean : mNameList) {
                        mClassifyBean.setSelect(false);
                    }
                    mNameList.get(position).setSelect(true);
                    mHomePage01AlarmStatisticsTypeSelectAdapter.notifyDataSetChanged();

                    mCallBack.onSelect(name, code);
                }
            };

    public static void initRecyclerView(Activity activity, CallBack callBack) {
        Log.d(TAG, TAG2 + "initRecyclerView");

        mActivity = activity;
        mCallBack = callBack;

        recycler_view_service_project_type = (RecyclerView) mActivity.findViewById(R.id.recycler_view_service_project_type);
        mHomePage01AlarmStatisticsTypeSelectAdapter = new HomePage01AlarmStatisticsTypeSelectAdapter(mAreaSelectHeadCallBack, mNameList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_service_project_type.setLayoutManager(linearLayoutManager);
        recycler_view_service_project_type.setItemAnimator(new DefaultItemAnimator());
        recycler_view_service_project_type.setAdapter(mHomePage01AlarmStatisticsTypeSelectAdapter);

        ArrayList<ClassifyBean> nameList = new ArrayList<>();
        // The first tab starts selected, and the codes are what onSelect later receives; for
        // example, tapping the second tab delivers its name and "distance_um".
        nameList.add(new ClassifyBean(0, "猜你喜欢", "sold", true));
        nameList.add(new ClassifyBean(0, "附近服务", "distance_um", false));
        nameList.add(new ClassifyBean(0, "常用服务", "order_count", false));

        loadNameToView(nameList);
    }

    public static void loadNameToView(ArrayList<ClassifyBean> nameList) {
        Log.d(TAG, TAG2 + "loadNameToView");

        mNameList.clear();
        mNameList.addAll(nameList);
        mHomePage01AlarmStatisticsTypeSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the selection without calling mCallBack. A position outside 0..size-1, including any
     * position on an empty list, throws IndexOutOfBoundsException.
     */
    public static void setSelectPosition(int position) {
        for (ClassifyBean mClassifyBean : mNameList) {
            mClassifyBean.setSelect(false);
        }
        mNameList.get(position).setSelect(true);
        mHomePage01AlarmStatisticsTypeSelectAdapter.notifyDataSetChanged();
    }

    public interface CallBack {
        /**
         * Receives the tapped tab's name as area and its code as id.
         */
        void onSelect(String area, String id);
    }
}
