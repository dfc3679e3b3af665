/*
 * Shows the fences of one device, which arrives in the intent, and lets the user open, add, delete
 * or switch each fence on or off. Four presenters each carry one kind of request: set, list,
 * update and delete. Each request shows the progress dialog, and the matching view callback hides
 * it. The list is fetched in onResume and again after a successful delete or update, and a
 * location permission check guards the path to the add screen. The activity, device, list, adapter
 * and recycler view live in static fields, so the static setup and the callbacks reach them
 * through mActivity, which onCreate must set first.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.adapter.DeviceFenceAdapter;
import com.valroza.wearcontrol.wearControl.modelDevice.dialog.DialogFenceDelete;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.FenceListObject;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whPermission.PermissionsUtil;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class DeviceFenceListActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Set in onCreate; onDestroy clears it only while it still points to the instance being
     * destroyed.
     */
    private static Activity mActivity;
    /**
     * Device read from the "dataBean" extra; its code is sent as the imei on every request, so
     * each net method needs it to be non-null.
     */
    private static DeviceObject.DataBean mDataBean;
    private final String requestPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
    private final String denyWarning = "未获得定位权限，无法使用电子围栏服务";
    /**
     * Each list response replaces this reference instead of refilling it.
     */
    private static List<FenceListObject.DataBean> mDeviceFenceList = new ArrayList<>();
    private static DeviceFenceAdapter mDeviceFenceAdapter;
    private static RecyclerView recycler_view_fence_list;
    /**
     * Row actions raised by the adapter: open a fence's details, ask to delete it, or flip its
     * state.
     */
    private DeviceFenceAdapter.IDialogControl dialogControlDevice = new DeviceFenceAdapter.IDialogControl() {
        @Override
        public void onLookup(FenceListObject.DataBean bean) {
            Intent intent = new Intent(mActivity, DeviceFenceLookupActivity.class);
            intent.putExtra("dataBean", bean);
            mActivity.startActivity(intent);
        }

        @Override
        public void onDelete(FenceListObject.DataBean bean) {
            // The dialog reports back through dialogControlReply, whose onConfirm deletes the
            // fence by this bean's id.
            mDialogFenceDelete = new DialogFenceDelete(mActivity, dialogControlReply, bean);
            mDialogFenceDelete.show();
        }

        @Override
        public void onSwitchClick(FenceListObject.DataBean bean) {
            double lat = bean.getSaferlat();
            double lng = bean.getSaferlng();
            String name = bean.getName();
            // The stored state is flipped for sending: "1" becomes 2, and any other value becomes
            // 1. For example, "1" sends 2 and "2" sends 1.
            int state = bean.getState().equals("1") ? 2 : 1;
            float rad = bean.getRange();
            String address = bean.getAddress();
            String id = bean.getId();
            // The whole fence goes out through the update request, then position, state and radius
            // through the set request. Both requests show the dialog, and only a successful update
            // reloads the list.
            netUpdateFence(lat,lng,state,rad,name,address,id);
            netSetFence(lat, lng, state, rad);
        }
    };
    private DialogFenceDelete mDialogFenceDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_fence_list);
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "电子围栏", "#4A4A4A", 18);
        // Every net method reads this later, so a screen opened without the extra has no device
        // code to send.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        Tools.logByWh(getClass().getName() + " mDataBean:\n" + mDataBean);
        // The order matters. Presenters must be attached before onResume asks for the list, and
        // the recycler view must be found before a list response calls setAdapter on it.
        initView();
        initNetworkRequest();
        initDeviceRecyclerView();
    }

    private void initView() {
        TextView text_fence_add = findViewById(R.id.text_fence_add);
        text_fence_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }

    private void goDeviceFenceSettingActivity() {
        Intent intent = new Intent(mActivity, DeviceFenceSettingActivity.class);
        intent.putExtra("dataBean", mDataBean);
        mActivity.startActivity(intent);
    }

    // 检测权限代码：
    public void checkPermission() {
        // When the permission is already held, the add screen opens at once. Otherwise the system
        // is asked, and onRequestPermissionsResult continues the flow.
        Boolean permission_camera;
        permission_camera = PermissionsUtil.checkPermission(requestPermission, this);
        if (permission_camera) {
            goDeviceFenceSettingActivity();
        } else {
            PermissionsUtil.requestPermissions(requestPermission, this);
        }
    }

    // 系统权限申请回调处理方法：
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled. Each result is checked in turn: a grant opens the
        // settings screen, and a denial is logged, with the warning toast shown only for the
        // location permission.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            String s = permissions[i];
                            Tools.logByWh(s + "权限被拒绝了");
                            if (s.equals(requestPermission)) {
                                Toast.makeText(this, denyWarning, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            goDeviceFenceSettingActivity();
                        }
                    }
                }
        }
    }

    /**
     * Created with this activity during field setup, but idle until initNetworkRequest calls
     * onCreate and attaches a view to each one.
     */
    public PresenterJsonObject presenterSetFence = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetFenceList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterUpdateFence = new PresenterJsonObject(this);
    public PresenterJsonObject presenterDeleteFence = new PresenterJsonObject(this);

    /**
     * Each presenter gets its own view, so every response reaches the callback for its own request
     * type.
     */
    private void initNetworkRequest() {
        presenterSetFence.onCreate();
        presenterSetFence.attachView(mViewSetFence);
        presenterGetFenceList.onCreate();
        presenterGetFenceList.attachView(mViewGetFenceList);
        presenterDeleteFence.onCreate();
        presenterDeleteFence.attachView(mViewDeleteFence);
        presenterUpdateFence.onCreate();
        presenterUpdateFence.attachView(mViewUpdateFence);
    }

    /**
     * Static, yet it reads mActivity, so it only works after onCreate has set that field and the
     * layout.
     */
    public static void initDeviceRecyclerView() {
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            //禁止RecyclerView滚动
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the layout manager from scrolling its rows vertically.
                return false;
            }
        };
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_fence_list = (RecyclerView) mActivity.findViewById(R.id.recycler_view_fence_list);
        recycler_view_fence_list.setLayoutManager(linearLayoutManager);
        //设置Item增加、移除动画
        recycler_view_fence_list.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Gson maps the whole response onto FenceListObject. A new adapter is then built around its
     * data list, using the selected and default colours, and placed on the recycler view from
     * initDeviceRecyclerView.
     */
    public void dealDeviceList(JsonObject mJsonObject) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FenceListObject fenceListObject = gson.fromJson(mJsonObject, FenceListObject.class);
        // This clears the list that the previous adapter still holds, before the field is pointed
        // at the newly parsed list.
        mDeviceFenceList.clear();
        mDeviceFenceList = fenceListObject.getData();
        String selectColor = "#746BA4";
        String defaultColor = "#989EB4";
        mDeviceFenceAdapter = new DeviceFenceAdapter(mActivity, dialogControlDevice, mDeviceFenceList,
                selectColor, defaultColor);
        //绑定适配器
        recycler_view_fence_list.setAdapter(mDeviceFenceAdapter);
        // The adapter was just built and attached, so this refreshes rows from the new list.
        mDeviceFenceAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every return means fences saved on the settings screen appear when the user
        // comes back.
        netGetFenceList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tools.logByWh(getClass().getName() + " #Life onDestroy");
        // Closes any dialog still open from a request whose reply has not yet arrived.
        dismissProgressDialog();
        stopNetworkRequest();
        // This guard stops an older instance, destroyed after a newer one has started, from
        // nulling the newer one's static references.
        if (mActivity == this) {
            mDeviceFenceAdapter = null;
            recycler_view_fence_list = null;
            mActivity = null;
        }
    }

    /**
     * Stops all four presenters, matching the four started in initNetworkRequest.
     */
    private void stopNetworkRequest() {
        presenterSetFence.onStop();
        presenterGetFenceList.onStop();
        presenterDeleteFence.onStop();
        presenterUpdateFence.onStop();
    }

    /**
     * Called only from the state switch, with the same values just sent to the update request.
     */
    private void netSetFence(double lat, double lng, int state, float rad) {
        showProgressDialog();
        String imei = mDataBean.getCode();
        presenterSetFence.netSetFence(lat, lng, state, rad, imei);
    }

    private void netGetFenceList() {
        showProgressDialog();
        String imei = mDataBean.getCode();
        presenterGetFenceList.netGetFenceList(imei);
    }

    /**
     * The id comes from the bean confirmed in the delete dialog.
     */
    private void netDeleteFence(String id) {
        showProgressDialog();
        String imei = mDataBean.getCode();
        presenterDeleteFence.netDeleteFence(imei, id);
    }

    private void netUpdateFence(double lat, double lng, int state, float rad,
                                String name, String address, String id) {
        showProgressDialog();
        String imei = mDataBean.getCode();
        presenterUpdateFence.netUpdateFence(imei, lat, lng, state, rad, name, address, id);
    }

    /**
     * Closes the screen; it is likely bound as a click handler from the layout, since nothing here
     * calls it.
     */
    public void returnClick(View view) {
        finish();
    }

    /**
     * On success the set request only logs; on failure it shows the error text. It never reloads
     * the list itself.
     */
    private ViewJsonObject mViewSetFence = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-设置{电子围栏}:" + "\n" + "mJsonObject:" + mJsonObject.toString());
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-设置{电子围栏}:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    private ViewJsonObject mViewGetFenceList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{电子围栏列表}:" + "\n" + "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // A code of "1001" counts as success and the body is parsed into the list. Any other
            // code shows the server's message instead.
            if (code.equals("1001")) {
                dealDeviceList(mJsonObject);
            } else {
                Toast.makeText(DeviceFenceListActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{电子围栏列表}:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };
    private ViewJsonObject mViewDeleteFence = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-删除{电子围栏}:" + "\n" + "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            if (code.equals("1001")) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                // On success the list is fetched again, which shows the progress dialog once more
                // until that reply arrives.
                netGetFenceList();
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-删除{电子围栏}:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    private ViewJsonObject mViewUpdateFence = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-修改{电子围栏}:" + "\n" + "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            if (code.equals("1001")) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                // Reloading after an update redraws the switch with the state the server now
                // holds.
                netGetFenceList();
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-修改{电子围栏}:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * onSubmit only closes the dialog, while onConfirm closes it and then sends the delete.
     */
    private DialogFenceDelete.IDialogControl dialogControlReply = new DialogFenceDelete.IDialogControl() {

        @Override
        public void onSubmit(String reply) {
            mDialogFenceDelete.dismiss();

        }

        @Override
        public void onConfirm(FenceListObject.DataBean fenceDataBean) {
            mDialogFenceDelete.dismiss();
            netDeleteFence(fenceDataBean.getId());
        }
    };
}
