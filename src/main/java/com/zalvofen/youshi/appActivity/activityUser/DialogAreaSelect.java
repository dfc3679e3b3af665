/*
 * Shows a bottom-anchored, full-width dialog where the user picks an area one level at a time,
 * starting at province and going down three, four or five levels. onCreate sets up five level
 * lists and a head list through the area-select utilities. It creates one presenter per level and
 * requests the province list with an empty parent code. Each successful response loads its JSON
 * into the matching level list and shows that list. When the head utility reports a pick at
 * position 0 to 3, the dialog requests the next level's children of that code. When the head
 * utility delivers the finished selection, the dialog passes codes and a dash-joined name to the
 * caller, then dismisses, which stops all five presenters.
 */
package com.zalvofen.youshi.appActivity.activityUser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wh.view.R;
import com.zalvofen.youshi.appActivity.activityUser.entity.ClassifyBean;
import com.zalvofen.youshi.appActivity.activityUser.util.AreaSelectHeadUtil;
import com.zalvofen.youshi.appActivity.activityUser.util.AreaSelectLevel01Util;
import com.zalvofen.youshi.appActivity.activityUser.util.AreaSelectLevel02Util;
import com.zalvofen.youshi.appActivity.activityUser.util.AreaSelectLevel03Util;
import com.zalvofen.youshi.appActivity.activityUser.util.AreaSelectLevel04Util;
import com.zalvofen.youshi.appActivity.activityUser.util.AreaSelectLevel05Util;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;

import java.util.ArrayList;

public class DialogAreaSelect extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogAreaSelect - ";

    Context mContext;
    Activity mActivity;
    private CallBack mCallBack;

    RelativeLayout layout_dialog_whole;

    /**
     * The list fields are static, so each new dialog instance reassigns views held by the class;
     * onCreate sets them before any request is sent.
     */
    static RecyclerView recycler_view_area_select_level_01;
    static RecyclerView recycler_view_area_select_level_02;
    static RecyclerView recycler_view_area_select_level_03;
    static RecyclerView recycler_view_area_select_level_04;
    static RecyclerView recycler_view_area_select_level_05;
    static RecyclerView recycler_view_area_select_head;

    // ------ 选择地区返回的地区的高度，由启动对话框的Activity传递过来 ------
    static ArrayList<ClassifyBean> mAreaSelectHeadList = new ArrayList<>();// Head数据
    /**
     * Holds a copy of the last full selection handed to onGetResult, which clears and refills it;
     * being static, it is shared by every instance.
     */
    static ArrayList<ClassifyBean> mAreaResult = new ArrayList<>();
    /**
     * Static, so the latest constructed dialog sets the level for the whole class; it also decides
     * which CallBack overload onGetResult calls, and a value other than 3, 4 or 5 calls none
     * before dismissing.
     */
    static int mSelectLevel = 5;// 选择地区的高度, 3 = 省市区, 4 = 省市区社, 5 = 省市区社服，默认为5

    /**
     * Bridges the head utility and the network layer: onDataSet requests the children of the item
     * just picked, and onGetResult finishes the selection.
     */
    AreaSelectHeadUtil.CallBack mAreaSelectHeadCallBack = new AreaSelectHeadUtil.CallBack() {
        @Override
        public void onDataSet(int position, String parent_Code) {
            // 启动选择嵌套，由0开始
            if (position == 0) {
                // position is the index of the level just picked, so each request goes one level
                // deeper: a pick at 0 fetches cities, and a pick at 3 fetches service
                // organisations; position 4 or higher sends no request.
                netGetCityList(parent_Code);
            } else if (position == 1) {
                netGetCountyList(parent_Code);
            } else if (position == 2) {
                netGetCommList(parent_Code);
            } else if (position == 3) {
                netGetOrgList(parent_Code);
            }
        }
        @Override
        public void onGetResult(ArrayList<ClassifyBean> areaResult) {
            mAreaResult.clear();
            mAreaResult.addAll(areaResult);
            // areaResult must hold at least mSelectLevel entries in level order; at level 3, names
            // A, B and C give the full name "A-B-C", and entries past index 2 are ignored.
            if (mSelectLevel == 3) {
                mCallBack.onGetResult(areaResult.get(0).getCode(),// 省级代码
                                areaResult.get(1).getCode(),// 市级代码
                                areaResult.get(2).getCode(),// 区级代码
                                (areaResult.get(0).getName()
                                + "-" + areaResult.get(1).getName()
                                + "-" + areaResult.get(2).getName()));// 地址全称
            }
            if (mSelectLevel == 4) {
                mCallBack.onGetResult(areaResult.get(0).getCode(),// 省级代码
                        areaResult.get(1).getCode(),// 市级代码
                        areaResult.get(2).getCode(), // 区级代码
                        areaResult.get(3).getCode(),// 社级代码
                        (areaResult.get(0).getName()
                        + "-" + areaResult.get(1).getName()
                        + "-" + areaResult.get(2).getName()
                        + "-" + areaResult.get(3).getName()));// 地址全称
            }
            if (mSelectLevel == 5) {
                mCallBack.onGetResult(areaResult.get(0).getCode(),// 省级代码
                        areaResult.get(1).getCode(),// 市级代码
                        areaResult.get(2).getCode(), // 区级代码
                        areaResult.get(3).getCode(),// 社级代码
                        areaResult.get(4).getCode(),// 服务机构代码
                        (areaResult.get(0).getName()
                        + "-" + areaResult.get(1).getName()
                        + "-" + areaResult.get(2).getName()
                        + "-" + areaResult.get(3).getName()
                        + "-" + areaResult.get(4).getName()));// 地址全称
            }
            // Runs after the result is delivered, and also stops all five presenters through the
            // overridden dismiss.
            dismiss();
        }
    };
    /**
     * Only the overload whose parameter count matches the level passed to the constructor is
     * called, once per completed selection.
     */
    public interface CallBack {
        // --------- 返回的区域代码 ---------
        void onGetResult(String province_id, String city_id, String area_id, String areaName_Full);
        void onGetResult(String province_id, String city_id, String area_id, String community_id, String areaName_Full);
        void onGetResult(String province_id, String city_id, String area_id, String community_id, String org_id, String areaName_Full);
    }

    /**
     * selectLevel is expected to be 3, 4 or 5 and overwrites the static level. activity supplies
     * the window manager used for sizing and is passed to the presenters and list utilities.
     */
    public DialogAreaSelect(Context context,
                            Activity activity,
                            CallBack callBack,
                            int selectLevel) {
        super(context);
        mContext = context;
        mActivity = activity;
        mCallBack = callBack;
        mSelectLevel = selectLevel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口通用设置
        Window window = getWindow();
        // Anchors the window at the bottom with a transparent background, so only the layout
        // content shows.
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);// 窗口动画
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);// 背景颜色
            window.setGravity(Gravity.BOTTOM);// 显示位置
        }
        // ------ 窗口显示布局设置 ------
        setContentView(com.valroza.wearcontrol.R.layout.dialog_area_select);
        // ------ 窗口宽度设置 ------
        WindowManager wm = mActivity.getWindowManager();
        Display d = wm.getDefaultDisplay();
        // Stretches the dialog to the width in pixels of the activity's default display.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // ------ 初始化UI组件 ------
        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // A tap on the outer layout closes the dialog, which also stops any pending requests.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Each level list is prepared by its own utility before all five are handed to the head
        // utility, because showChildRecyclerView later refers to them by index 0 to 4.
        recycler_view_area_select_level_01 = findViewById(com.valroza.wearcontrol.R.id.recycler_view_area_select_level_01);
        AreaSelectLevel01Util.initRecyclerView(mActivity,recycler_view_area_select_level_01);

        recycler_view_area_select_level_02 = findViewById(com.valroza.wearcontrol.R.id.recycler_view_area_select_level_02);
        AreaSelectLevel02Util.initRecyclerView(mActivity,recycler_view_area_select_level_02);

        recycler_view_area_select_level_03 = findViewById(com.valroza.wearcontrol.R.id.recycler_view_area_select_level_03);
        AreaSelectLevel03Util.initRecyclerView(mActivity,recycler_view_area_select_level_03);

        recycler_view_area_select_level_04 = findViewById(com.valroza.wearcontrol.R.id.recycler_view_area_select_level_04);
        AreaSelectLevel04Util.initRecyclerView(mActivity,recycler_view_area_select_level_04);

        recycler_view_area_select_level_05 = findViewById(com.valroza.wearcontrol.R.id.recycler_view_area_select_level_05);
        AreaSelectLevel05Util.initRecyclerView(mActivity,recycler_view_area_select_level_05);

        recycler_view_area_select_head = findViewById(com.valroza.wearcontrol.R.id.recycler_view_area_select_head);
        // The head list receives mAreaSelectHeadCallBack, which carries level picks and the final
        // result back here, together with mSelectLevel.
        AreaSelectHeadUtil.initRecyclerView(mActivity,recycler_view_area_select_head, mAreaSelectHeadCallBack, mSelectLevel);
        // 设置地区级别列表
        AreaSelectHeadUtil.setChildRecyclerView(recycler_view_area_select_level_01,
                recycler_view_area_select_level_02,
                recycler_view_area_select_level_03,
                recycler_view_area_select_level_04,
                recycler_view_area_select_level_05);
        // 开启初始地区选择，从省份开始
        mAreaSelectHeadList.clear();
        // The head starts with a single placeholder entry; the list is static, so it is cleared
        // first to drop entries left by an earlier dialog.
        mAreaSelectHeadList.add(new ClassifyBean(0, "请选择", "0", true));
        AreaSelectHeadUtil.loadNameToView(mAreaSelectHeadList);

        // ------ 网络请求初始化 ------
        initNetworkRequest();
        // 初始化地址级别选择用省份数据
        // parent_code = "" 时获取可选省份地址
        netGetProvinceList("");
    }

    // ------ 网络请求 ------
    public PresenterJsonObject presenterGetProvinceList;
    /**
     * Each level has its own presenter, so each response reaches its own ViewJsonObject and
     * updates only that level's list.
     */
    public PresenterJsonObject presenterGetCityList;
    public PresenterJsonObject presenterGetCountyList;
    public PresenterJsonObject presenterGetCommList;
    public PresenterJsonObject presenterGetOrgList;

    /**
     * Must run before any netGet call: every presenter is created, started with onCreate and
     * attached to its view before it is used.
     */
    private void initNetworkRequest() {
        // 统一初始化网络连接
        presenterGetProvinceList = new PresenterJsonObject(mActivity);
        presenterGetProvinceList.onCreate();
        presenterGetProvinceList.attachView(mViewGetProvinceList);
        presenterGetCityList = new PresenterJsonObject(mActivity);
        presenterGetCityList.onCreate();
        presenterGetCityList.attachView(mViewGetCityList);
        presenterGetCountyList = new PresenterJsonObject(mActivity);
        presenterGetCountyList.onCreate();
        presenterGetCountyList.attachView(mViewGetCountyList);
        presenterGetCommList = new PresenterJsonObject(mActivity);
        presenterGetCommList.onCreate();
        presenterGetCommList.attachView(mViewGetCommList);
        presenterGetOrgList = new PresenterJsonObject(mActivity);
        presenterGetOrgList.onCreate();
        presenterGetOrgList.attachView(mViewGetOrgList);
    }

    /**
     * Called from dismiss; it stops all five presenters whether or not a request is pending.
     */
    private void stopNetworkRequest() {
        // 统一停止网络连接
        presenterGetProvinceList.onStop();
        presenterGetCityList.onStop();
        presenterGetCountyList.onStop();
        presenterGetCommList.onStop();
        presenterGetOrgList.onStop();
    }

    /**
     * All five levels use the same presenter call, netGetCityList, and differ only in the level
     * string, "1" to "5"; onCreate passes an empty parent code for provinces.
     */
    private void netGetProvinceList(String parent_code) {
        Log.d(TAG, TAG2 + "netGetProvinceList");
        // ------ 网络处理 ------
        presenterGetProvinceList.netGetCityList(parent_code, "1");
    }

    private void netGetCityList(String parent_code) {
        Log.d(TAG, TAG2 + "netGetCityList" + " - parent_code = " + parent_code);
        presenterGetCityList.netGetCityList(parent_code, "2");
    }
    private void netGetCountyList(String parent_code) {
        Log.d(TAG, TAG2 + "netGetCountyList");
        presenterGetCountyList.netGetCityList(parent_code, "3");
    }
    private void netGetCommList(String parent_code) {
        Log.d(TAG, TAG2 + "netGetCommList");
        presenterGetCommList.netGetCityList(parent_code, "4");
    }
    private void netGetOrgList(String parent_code) {
        Log.d(TAG, TAG2 + "netGetOrgList");
        presenterGetOrgList.netGetCityList(parent_code, "5");
    }



    /**
     * On success, the province list is loaded first and then shown at index 0. At every level,
     * onError only logs, and this code leaves all lists unchanged.
     */
    private ViewJsonObject mViewGetProvinceList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{省份列表}:\n" +  mJsonObject);
            // 初始化地址级别选择用省份数据
            AreaSelectLevel01Util.loadNameToView(mJsonObject);
            AreaSelectHeadUtil.showChildRecyclerView(0);// 显示选择
        }

        @Override
        public void onError(String errorText) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{省份列表}-onError:\n" +  errorText);
        }
    };
    /**
     * From city level down, the list at the matching index is shown before its data loads: city
     * uses index 1, county 2, community 3 and organisation 4.
     */
    private ViewJsonObject mViewGetCityList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{城市列表}:\n" +  mJsonObject);
            // 初始化地址级别选择用地级市数据
            AreaSelectHeadUtil.showChildRecyclerView(1);// 显示选择
            AreaSelectLevel02Util.loadNameToView(mJsonObject);// 载入数据
        }

        @Override
        public void onError(String errorText) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{城市列表}-onError:\n" +  errorText);
        }
    };
    private ViewJsonObject mViewGetCountyList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{区(县)列表}:\n" + mJsonObject);
            // 初始化地址级别选择用区县数据
            AreaSelectHeadUtil.showChildRecyclerView(2);// 显示选择
            AreaSelectLevel03Util.loadNameToView(mJsonObject);// 载入数据
        }

        @Override
        public void onError(String errorText) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{区(县)列表}-onError:\n" +  errorText);
        }
    };
    private ViewJsonObject mViewGetCommList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{社区列表}:\n" + mJsonObject);
            // 初始化地址级别选择用社区数据
            AreaSelectHeadUtil.showChildRecyclerView(3);// 显示选择
            AreaSelectLevel04Util.loadNameToView(mJsonObject);// 载入数据
        }

        @Override
        public void onError(String errorText) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{社区列表}-onError:\n" +  errorText);
        }
    };
    private ViewJsonObject mViewGetOrgList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{服务机构列表}:\n" + mJsonObject);
            // 初始化地址级别选择用服务机构数据
            AreaSelectHeadUtil.showChildRecyclerView(4);// 显示选择
            AreaSelectLevel05Util.loadNameToView(mJsonObject);// 载入数据
        }

        @Override
        public void onError(String errorText) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-获取{服务机构列表}-onError:\n" + errorText);
        }
    };





    /**
     * Overridden so that every way of closing stops the presenters before the window goes: an
     * outer tap, a completed selection, or a dismiss from the system.
     */
    @Override
    public void dismiss() {
        Log.d(TAG, TAG2 + "dismiss");
        stopNetworkRequest();
        super.dismiss();
    }
}
