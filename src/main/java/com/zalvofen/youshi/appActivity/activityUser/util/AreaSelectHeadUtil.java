/*
 * Drives a horizontal tab strip that shows the area path picked so far, up to five levels deep,
 * plus five level lists of which one is visible at a time. When a level utility reports a pick
 * (AreaSelectLevel01Util sends level 0), setData rebuilds the path: it keeps the entries above
 * that level, appends the picked area and, below level 4, a selected placeholder. Tapping a tab
 * selects it and shows the matching level list through showChildRecyclerView. All state is static,
 * so initRecyclerView must run before setData or loadNameToView, and setChildRecyclerView must run
 * before any tab tap.
 */
package com.zalvofen.youshi.appActivity.activityUser.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvofen.youshi.appActivity.activityUser.adapter.AreaSelectHeadAdapter;
import com.zalvofen.youshi.appActivity.activityUser.entity.ClassifyBean;

import java.util.ArrayList;

public class AreaSelectHeadUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AreaSelectHeadUtil - ";

    /**
     * These are static and shared across the class; a second initRecyclerView replaces the
     * previous view, callback and adapter.
     */
    static RecyclerView m_recycler_view_area_select_head;
    private static AreaSelectHeadAdapter mAreaSelectHeadAdapter;
    /**
     * The adapter is built on this same list instance, so it is changed in place with clear and
     * add; reassigning it would leave the adapter showing the old list.
     */
    private static ArrayList<ClassifyBean> mAreaSelectHeadList = new ArrayList<>();

    public static Activity mActivity;
    public static CallBack mCallBack;
    /**
     * This is the depth at which the path is reported: 3 fires onGetResult after a level-2 pick, 4
     * after a level-3 pick, and a level-4 pick reports whatever the value.
     */
    public static int mSelectLevel;

    /**
     * onGetResult receives the shared path list itself, while onDataSet is called at the end of
     * every setData with the picked level and code.
     */
    public interface CallBack {
        void onGetResult(ArrayList<ClassifyBean> mAreaSelectHeadList);

        void onDataSet(
                int level, // 区域层级
                String area_code // 区域 - 编码
        );
    }

    public static void initRecyclerView(
            Activity activity,
            RecyclerView recycler_view_area_select_head,
            CallBack callBack,
            int selectLevel
    ) {
        mActivity = activity;
        mCallBack = callBack;
        mSelectLevel = selectLevel;

        m_recycler_view_area_select_head = recycler_view_area_select_head;
        // 组件初始化
        mAreaSelectHeadAdapter = new AreaSelectHeadAdapter(mAreaSelectHeadCallBack, mAreaSelectHeadList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 横向
        m_recycler_view_area_select_head.setLayoutManager(layoutManager);
        m_recycler_view_area_select_head.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built with the static tab callback and the shared list, after the
        // horizontal layout manager is in place.
        m_recycler_view_area_select_head.setAdapter(mAreaSelectHeadAdapter);
    }// initRecyclerView

    /**
     * A tab tap clears the selection on every entry, marks the tapped one, redraws the strip and
     * shows the level list at the same index, so tab 2 reveals the third list.
     */
    private static AreaSelectHeadAdapter.CallBack mAreaSelectHeadCallBack = new AreaSelectHeadAdapter.CallBack() {
        @Override
        public void onItemClick(
                int position,
                int id,
                String name
        ) {
            Log.d(TAG,
                    TAG2 + "onItemClick" +
                            "\nposition:" + position +
                            "\nid:" + id +
                            "\nname:" + name
            );

            for (ClassifyBean mClassifyBean : mAreaSelectHeadList) {
                mClassifyBean.setSelect(false);
            }

            mAreaSelectHeadList.get(position).setSelect(true);
            mAreaSelectHeadAdapter.notifyDataSetChanged();

            // 根据：子项，显示对应的集合
            showChildRecyclerView(position);
        }
    };// mAreaSelectHeadCallBack

    // 加载：Name到界面
    public static void loadNameToView(
            ArrayList<ClassifyBean> tAreaSelectHeadList
    ) {
        Log.d(TAG, TAG2 + "loadNameToView");

        // The given entries are copied into the shared list rather than adopted, which keeps the
        // adapter's reference valid.
        mAreaSelectHeadList.clear();
        mAreaSelectHeadList.addAll(tAreaSelectHeadList);

        // 加载：数据
        mAreaSelectHeadAdapter.notifyDataSetChanged();
    }// loadNameToView

    // 设置：数据
    public static void setData(
            int level, // 区域层级
            String name, // 区域 - 名称
            String code // 区域 - 编码
    ) {
        Log.d(TAG, TAG2 + "setData - " +
                "level = " + level + "， " +
                "name = " + name + "， " +
                "code = " + code
        );

        // 一级：区域名称
        if (level == 0) {
            // Level 0 starts a new path of two entries: the picked area, then a placeholder with
            // code "0" that is marked selected.
            mAreaSelectHeadList.clear();
            mAreaSelectHeadList.add(new ClassifyBean(0, name, code, false));
            mAreaSelectHeadList.add(new ClassifyBean(0, "请选择", "0", true));
        }

        // 二级：区域名称
        if (level == 1) {
            // Deeper levels need the earlier entries to exist; level 1 reads index 0, so
            // setData(0, ...) must have run first. Everything from the chosen level down is
            // dropped, so picking level 1 on [A, B, C, placeholder] gives [A, new, placeholder].
            ClassifyBean mClassifyBean1 = mAreaSelectHeadList.get(0);

            mAreaSelectHeadList.clear();
            mAreaSelectHeadList.add(mClassifyBean1);
            mAreaSelectHeadList.add(new ClassifyBean(0, name, code, false));
            mAreaSelectHeadList.add(new ClassifyBean(0, "请选择", "0", true));
        }

        // 三级：区域名称
        if (level == 2) {
            ClassifyBean mClassifyBean1 = mAreaSelectHeadList.get(0);
            ClassifyBean mClassifyBean2 = mAreaSelectHeadList.get(1);

            mAreaSelectHeadList.clear();
            mAreaSelectHeadList.add(mClassifyBean1);
            mAreaSelectHeadList.add(mClassifyBean2);
            mAreaSelectHeadList.add(new ClassifyBean(0, name, code, false));
            mAreaSelectHeadList.add(new ClassifyBean(0, "请选择", "0", true));

            // With mSelectLevel 3, the path is reported while it still ends with the placeholder,
            // so the caller receives four entries.
            if (mSelectLevel == 3) {
                mCallBack.onGetResult(mAreaSelectHeadList);
            }
        }

        // 四级：区域名称
        if (level == 3) {
            ClassifyBean mClassifyBean1 = mAreaSelectHeadList.get(0);
            ClassifyBean mClassifyBean2 = mAreaSelectHeadList.get(1);
            ClassifyBean mClassifyBean3 = mAreaSelectHeadList.get(2);

            mAreaSelectHeadList.clear();
            mAreaSelectHeadList.add(mClassifyBean1);
            mAreaSelectHeadList.add(mClassifyBean2);
            mAreaSelectHeadList.add(mClassifyBean3);
            mAreaSelectHeadList.add(new ClassifyBean(0, name, code, false));
            mAreaSelectHeadList.add(new ClassifyBean(0, "请选择", "0", true));

            // With mSelectLevel 4, the report carries five entries, the last being the
            // placeholder.
            if (mSelectLevel == 4) {
                mCallBack.onGetResult(mAreaSelectHeadList);
            }
        }

        // 五级：区域名称
        if (level == 4) {
            // Level 4 is the last level: no placeholder is added, the path holds exactly five
            // picked areas, and onGetResult fires whatever mSelectLevel is.
            ClassifyBean mClassifyBean1 = mAreaSelectHeadList.get(0);
            ClassifyBean mClassifyBean2 = mAreaSelectHeadList.get(1);
            ClassifyBean mClassifyBean3 = mAreaSelectHeadList.get(2);
            ClassifyBean mClassifyBean4 = mAreaSelectHeadList.get(3);
            ClassifyBean mClassifyBean5 = new ClassifyBean(0, name, code, false);

            mAreaSelectHeadList.clear();
            mAreaSelectHeadList.add(mClassifyBean1);
            mAreaSelectHeadList.add(mClassifyBean2);
            mAreaSelectHeadList.add(mClassifyBean3);
            mAreaSelectHeadList.add(mClassifyBean4);
            mAreaSelectHeadList.add(mClassifyBean5);

            // 五级：选择完成后，向外传递数据
            mCallBack.onGetResult(mAreaSelectHeadList);

            // The five codes and the dash-joined names are only logged.
            Log.d(TAG, TAG2 + "select-result:" + "code1 = " + mClassifyBean1.getCode());
            Log.d(TAG, TAG2 + "select-result::" + "code2 = " + mClassifyBean2.getCode());
            Log.d(TAG, TAG2 + "select-result::" + "code3 = " + mClassifyBean3.getCode());
            Log.d(TAG, TAG2 + "select-result::" + "code4 = " + mClassifyBean4.getCode());
            Log.d(TAG, TAG2 + "select-result::" + "code5 = " + mClassifyBean5.getCode());
            Log.d(TAG, TAG2 + "select-result::" + "string = " + mClassifyBean1.getName() + "-"
                    + mClassifyBean2.getName() + "-"
                    + mClassifyBean3.getName() + "-"
                    + mClassifyBean4.getName() + "-"
                    + mClassifyBean5.getName()
            );
        }

        // Every call ends by redrawing the strip and calling onDataSet, including calls that
        // already reported through onGetResult; a level outside 0 to 4 changes no entries but
        // still reaches these two lines.
        mAreaSelectHeadAdapter.notifyDataSetChanged();
        mCallBack.onDataSet(
                level, // 区域层级
                code // 区域 - 编码
        );
    }// setData

    // 五个子项：RecyclerView
    static RecyclerView m_recycler_view_area_select_level_01;// 一级
    static RecyclerView m_recycler_view_area_select_level_02;// 二级
    static RecyclerView m_recycler_view_area_select_level_03;// 三级
    static RecyclerView m_recycler_view_area_select_level_04;// 四级
    static RecyclerView m_recycler_view_area_select_level_05;// 五级

    // 设置：五个子项RecyclerView
    public static void setChildRecyclerView(
            RecyclerView recycler_view_area_select_level_01,// 一级
            RecyclerView recycler_view_area_select_level_02,// 二级
            RecyclerView recycler_view_area_select_level_03,// 三级
            RecyclerView recycler_view_area_select_level_04,// 四级
            RecyclerView recycler_view_area_select_level_05// 五级
    ) {
        // These are only stored here; showChildRecyclerView needs all five set because it hides
        // each one before revealing one.
        m_recycler_view_area_select_level_01 = recycler_view_area_select_level_01;
        m_recycler_view_area_select_level_02 = recycler_view_area_select_level_02;
        m_recycler_view_area_select_level_03 = recycler_view_area_select_level_03;
        m_recycler_view_area_select_level_04 = recycler_view_area_select_level_04;
        m_recycler_view_area_select_level_05 = recycler_view_area_select_level_05;
    }// setChildRecyclerView

    // 根据：子项，显示对应的集合
    public static void showChildRecyclerView(int position) {
        // All five are hidden first so that exactly one list is visible for positions 0 to 4; any
        // other position leaves all five hidden.
        m_recycler_view_area_select_level_01.setVisibility(View.GONE);
        m_recycler_view_area_select_level_02.setVisibility(View.GONE);
        m_recycler_view_area_select_level_03.setVisibility(View.GONE);
        m_recycler_view_area_select_level_04.setVisibility(View.GONE);
        m_recycler_view_area_select_level_05.setVisibility(View.GONE);

        if (position == 0) {
            m_recycler_view_area_select_level_01.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            m_recycler_view_area_select_level_02.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            m_recycler_view_area_select_level_03.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            m_recycler_view_area_select_level_04.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            m_recycler_view_area_select_level_05.setVisibility(View.VISIBLE);
        }
    }// showChildRecyclerView
}
