/*
 * Drives the fence panel of a device location screen and the AMap view beside it, keeping all of
 * its state in static fields that its methods and listeners share. dealFenceList parses a fence
 * list from JSON and switches between the empty panel and the detail panel. It fills at most two
 * fence rows, then draws and centres on the first enabled fence, or falls back to fixed device
 * coordinates. initClick stores the CallBack and wires the two switches and the delete button;
 * those handlers read the beans and fenceBeanMark left by the latest dealFenceList call. The
 * delete dialog's confirm path clears the map and sends an off command followed by a delete
 * through the same CallBack.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.dialog.DialogFenceDelete;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.FenceListObject;
import com.valroza.wearcontrol.whUtil.Tools;

public class DeviceFenceInfoUtil {

    /**
     * Both dealFenceList and initClick rebind these, so whichever ran last decides which activity
     * and map the shared listeners and dialog use.
     */
    private static Activity mActivity;
    private static AMap mAMap;
    /**
     * Only initClick sets this. The switch handlers and the dialog's confirm path send every
     * command through it, so initClick must run before any of them fire.
     */
    private static CallBack mCallBack;

    // 设备纬度、经度
    private static double device_latitude = 30.688482;
    private static double device_longitude = 120.507421;

    // 用来存储 0号、1号围栏 数据
    private static FenceListObject.DataBean fenceBean01;
    private static FenceListObject.DataBean fenceBean02;
    // 用来标记 正在使用的 围栏
    private static FenceListObject.DataBean fenceBeanMark;

    // 控件对象定义
    private static TextView text_fence_add_big; // 新建围栏 面板
    private static LinearLayout activity_device_locate_info_bottom_fence_info; // 围栏详情 主面板

    private static LinearLayout layout_fence_01; // 围栏 局内 面板
    private static TextView text_fence_name_01; // 0号 名字
    private static TextView text_fence_info_01; // 0号 大小
    private static ImageView image_fence_switch_01; // 0号 按钮
    /**
     * Holds the raw state string from the bean. Only the exact value "2" counts as on; any other
     * value shows the off icon.
     */
    private static String switchX01; // 围栏开启状态 - 开启 - 2 否则关闭

    private static View view_fence_02_top_line; // 分割线 面板
    private static LinearLayout layout_fence_02; // 围栏 局内 面板
    private static TextView text_fence_name_02; // 1号 名字
    private static TextView text_fence_info_02; // 1号 大小
    private static ImageView image_fence_switch_02; // 1号 按钮
    private static String switchX02; // 围栏开启状态 - 开启 - 2 否则关闭

    /**
     * Handlers for the delete dialog. Both dismiss the dialog that the delete button created, so
     * that dialog must have been shown first.
     */
    private static DialogFenceDelete.IDialogControl dialogControlReply = new DialogFenceDelete.IDialogControl() {
        @Override
        public void onSubmit(String content) {
            Toast.makeText(mActivity, "dialogControlReply = " + content, Toast.LENGTH_SHORT).show();
            mDialogFenceDelete.dismiss();
        }

        @Override
        public void onConfirm(FenceListObject.DataBean dataBean) {
            mDialogFenceDelete.dismiss();

            // 删除电子围栏
            // 清空地图
            mAMap.clear();
            // 禁用指南针
            mAMap.getUiSettings().setCompassEnabled(false);
            // 发送关闭电子围栏
            mCallBack.setFence(0d, 0d, 1, 0f);
            // 发送删除电子围栏
            mCallBack.deleteFence(fenceBeanMark.getId());
        }
    };
    private static DialogFenceDelete mDialogFenceDelete;


    // 处理设备的围栏列表
    public static void dealFenceList(JsonObject mJsonObject, Activity activity, AMap aMap) {

        mAMap = aMap;
        mActivity = activity;
        // 清空地图
        mAMap.clear();

        // 主面板 - 详情 + 无围栏 都用这个
        activity_device_locate_info_bottom_fence_info = mActivity.findViewById(R.id.activity_device_locate_info_bottom_fence_info);
        // 无围栏 - 新建围栏 面板
        text_fence_add_big = mActivity.findViewById(R.id.text_fence_add_big);

        layout_fence_01 = mActivity.findViewById(R.id.layout_fence_01);
        text_fence_name_01 = mActivity.findViewById(R.id.text_fence_name_01);
        text_fence_info_01 = mActivity.findViewById(R.id.text_fence_info_01);
        image_fence_switch_01 = mActivity.findViewById(R.id.image_fence_switch_01);

        view_fence_02_top_line = mActivity.findViewById(R.id.view_fence_02_top_line);

        layout_fence_02 = mActivity.findViewById(R.id.layout_fence_02);
        text_fence_name_02 = mActivity.findViewById(R.id.text_fence_name_02);
        text_fence_info_02 = mActivity.findViewById(R.id.text_fence_info_02);
        image_fence_switch_02 = mActivity.findViewById(R.id.image_fence_switch_02);

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FenceListObject fenceListObject = gson.fromJson(mJsonObject, FenceListObject.class);
        // Gson maps the JSON onto FenceListObject. The emptiness test below compares the list's
        // string form with "[]", which is how a java.util list prints when empty.
        Tools.logByWh("fenceListObject.getData():" + fenceListObject.getData().toString());

        // 围栏列表为空
        if (fenceListObject.getData().toString().equals("[]")) {
            // 隐藏 - 围栏详情 主面板
            activity_device_locate_info_bottom_fence_info.setVisibility(View.GONE);
            // 显示 - 无围栏 面板
            text_fence_add_big.setVisibility(View.VISIBLE);

            // 定义围栏标记 为空
            fenceBeanMark = null;

            // 移动镜头
            FenceUtil.fenceMoveCameraZoom(mAMap, device_latitude, device_longitude, 18);
            // The early return skips row filling and initFence, so the hidden rows keep whatever
            // text a previous non-empty list put there.
            return;
        } else {
            // 显示 - 围栏详情 主面板
            activity_device_locate_info_bottom_fence_info.setVisibility(View.VISIBLE);
            // 隐藏 - 无围栏 面板
            text_fence_add_big.setVisibility(View.GONE);
        }

        // 获取 围栏数量
        int fence_count = fenceListObject.getData().size();
        // Row visibility follows the count: 1 shows only row 0, 2 to 4 show both rows and the
        // divider, and anything else hides both. A count of 0 never gets here because of the early
        // return, so default in practice means five or more. For example, 3 fences show both rows,
        // and the loop ignores the third.
        switch (fence_count) {
            case 1:
                // 0号 一个围栏
                layout_fence_01.setVisibility(View.VISIBLE);
                // 分割线
                view_fence_02_top_line.setVisibility(View.GONE);
                // 1号 局内 面板
                layout_fence_02.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                layout_fence_01.setVisibility(View.VISIBLE);
                // 分割线
                view_fence_02_top_line.setVisibility(View.VISIBLE);
                layout_fence_02.setVisibility(View.VISIBLE);
                break;
            default:
                layout_fence_01.setVisibility(View.GONE);
                // 分割线
                view_fence_02_top_line.setVisibility(View.GONE);
                layout_fence_02.setVisibility(View.GONE);
                break;
        }
        // Reset so that when the list shrinks from two fences to one, the camera logic below does
        // not pick up a stale second fence. fenceBean01 needs no reset because a non-empty list
        // always reassigns it at index 0. switchX02 keeps its old value but is read only when
        // fenceBean02 is set.
        fenceBean02 = null;
        for (int i = 0; i < fenceListObject.getData().size(); i++) {
            FenceListObject.DataBean dataBean = fenceListObject.getData().get(i);

            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            String name = "" + dataBean.getName();
            // 围栏半径 单位 千米 -> 米
            int range = ((int) (dataBean.getRange() * 1000));

            switch (i) {
                case 0:
                    fenceBean01 = dataBean;

                    text_fence_name_01.setText(name);
                    text_fence_info_01.setText(" | " + range + "米-围栏半径>");
                    // 开关
                    switchX01 = dataBean.getState();
                    if (switchX01.equals("2")) {
                        image_fence_switch_01.setImageResource(R.mipmap.device_locate_info_turn_on);
                    } else {
                        image_fence_switch_01.setImageResource(R.mipmap.device_locate_info_turn_off);
                    }

                    break;
                case 1:
                    fenceBean02 = dataBean;

                    text_fence_name_02.setText(name);
                    text_fence_info_02.setText(" | " + range + "米-围栏半径>");
                    // 开关
                    switchX02 = dataBean.getState();
                    if (switchX02.equals("2")) {
                        image_fence_switch_02.setImageResource(R.mipmap.device_locate_info_turn_on);
                    } else {
                        image_fence_switch_02.setImageResource(R.mipmap.device_locate_info_turn_off);
                    }

                    break;
                default:
                    // 仅做2个围栏的处理
                    break;
            }
        }
        // 初始化 fence
        FenceInfoUtil.initFence(mActivity, mAMap);

        // 移动镜头
        Tools.logByWh("DeviceFenceInfoActivity - 移动镜头");
        Tools.logByWh("DeviceFenceInfoActivity - 移动镜头 - switchX01 = " + switchX01);
        Tools.logByWh("DeviceFenceInfoActivity - 移动镜头 - switchX02 = " + switchX02);
        // 0号 开启
        if (switchX01.equals("2")) {
            fenceBeanMark = fenceBean01;
            Tools.logByWh("fenceBeanMark = fenceBean01");
            double fence_latitude = fenceBean01.getSaferlat();
            double fence_longitude = fenceBean01.getSaferlng();
            // 围栏半径 单位 千米 -> 米
            int range = ((int) (fenceBean01.getRange() * 1000));

            // 移动镜头
            FenceUtil.fenceMoveCameraRadius(mAMap, fence_latitude, fence_longitude, range);
            // 绘制图形
            FenceInfoUtil.preview(fenceBean01.getId(), fence_latitude, fence_longitude, String.valueOf(range));
            // 1号 开启
        } else if (fenceBean02 != null) {
            if (switchX02.equals("2")) {
                fenceBeanMark = fenceBean02;
                Tools.logByWh("fenceBeanMark = fenceBean02");
                double fence_latitude = fenceBean02.getSaferlat();
                double fence_longitude = fenceBean02.getSaferlng();
                // 围栏半径 单位 千米 -> 米
                int range = ((int) (fenceBean02.getRange() * 1000));

                // 移动镜头
                FenceUtil.fenceMoveCameraRadius(mAMap, fence_latitude, fence_longitude, range);
                // 绘制图形
                FenceInfoUtil.preview(fenceBean02.getId(), fence_latitude, fence_longitude, String.valueOf(range));
                // 都没开启
            } else {
                // 定义围栏标记 为空
                fenceBeanMark = null;
                // 移动镜头
                FenceUtil.fenceMoveCameraZoom(mAMap, device_latitude, device_longitude, 18);
            }
            // 移动镜头 到设备位置
        } else {
            // 定义围栏标记 为空
            fenceBeanMark = null;
            // 移动镜头
            FenceUtil.fenceMoveCameraZoom(mAMap, device_latitude, device_longitude, 18);
        }
    }

    // 初始化 控件 点击监听
    public static void initClick(Activity activity, AMap aMap, CallBack callBack) {
        mCallBack = callBack;

        mActivity = activity;
        mAMap = aMap;

        image_fence_switch_01 = mActivity.findViewById(R.id.image_fence_switch_01);
        image_fence_switch_02 = mActivity.findViewById(R.id.image_fence_switch_02);
        // 0号 开关
        image_fence_switch_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前开启
                if (fenceBean01.getState().equals("2")) {
                    // 发送关闭电子围栏
                    mCallBack.setFence(0d, 0d, 1, 0f);
                    // 发送更新电子围栏 - 关闭
                    mCallBack.updateFence(fenceBean01.getSaferlat(), fenceBean01.getSaferlng(), 1, fenceBean01.getRange(), fenceBean01.getName().toString(), fenceBean01.getAddress().toString(), fenceBean01.getId());
                    // 当前关闭
                } else {
                    Tools.logByWh("更新电子围栏 = fenceBean01\n" + fenceBean01.getSaferlat()
                            + "\n" + fenceBean01.getSaferlng() + "\n" + 2 + "\n" + fenceBean01.getRange());
                    // 发送设置电子围栏
                    mCallBack.setFence(fenceBean01.getSaferlat(), fenceBean01.getSaferlng(), 2, fenceBean01.getRange());
                    // 发送更新电子围栏 - 打开
                    mCallBack.updateFence(fenceBean01.getSaferlat(), fenceBean01.getSaferlng(), 2, fenceBean01.getRange(), fenceBean01.getName().toString(), fenceBean01.getAddress().toString(), fenceBean01.getId());
                }
            }
        });
        // 1号 开关
        image_fence_switch_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前开启
                if (fenceBean02.getState().equals("2")) {
                    // 发送关闭电子围栏
                    mCallBack.setFence(0d, 0d, 1, 0f);
                    // 发送更新电子围栏 - 关闭
                    mCallBack.updateFence(fenceBean02.getSaferlat(), fenceBean02.getSaferlng(), 1, fenceBean02.getRange(), fenceBean02.getName().toString(), fenceBean02.getAddress().toString(), fenceBean02.getId());
                    // 当前关闭
                } else {
                    Tools.logByWh("更新电子围栏 = fenceBean02\n" + fenceBean02.getSaferlat()
                            + "\n" + fenceBean02.getSaferlng() + "\n" + 2 + "\n" + fenceBean02.getRange());
                    // 发送设置电子围栏
                    mCallBack.setFence(fenceBean02.getSaferlat(), fenceBean02.getSaferlng(), 2, fenceBean02.getRange());
                    // 发送更新电子围栏 - 打开
                    mCallBack.updateFence(fenceBean02.getSaferlat(), fenceBean02.getSaferlng(), 2, fenceBean02.getRange(), fenceBean02.getName().toString(), fenceBean02.getAddress().toString(), fenceBean02.getId());

                }
            }
        });

        // 删除
        TextView text_fence_delete = mActivity.findViewById(R.id.text_fence_delete);
        text_fence_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete acts only on the drawn, enabled fence. With none enabled, a toast asks
                // the user to switch one on first.
                if (fenceBeanMark == null) {
                    Toast.makeText(mActivity, "请打开围栏后，点击删除", Toast.LENGTH_SHORT).show();
                } else {
                    // 显示 删除围栏弹窗
                    mDialogFenceDelete = new DialogFenceDelete(mActivity, dialogControlReply, fenceBeanMark);
                    mDialogFenceDelete.show();
                }
            }
        });
    }

    /**
     * Switch codes are 2 for on and 1 for off. The radius passed here is the bean's raw range
     * value, not metres.
     */
    public interface CallBack {
        // 发送设置电子围栏 - 开启 2 / 关闭 1
        void setFence(double latitude, double longitude, int switchX, float radius);

        // 发送删除电子围栏
        void deleteFence(String fenceId);

        // 发送更新电子围栏
        void updateFence(double latitude, double longitude, int onOff, float radius, String alias, String address, String id);
    }
}
