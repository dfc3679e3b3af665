/*
 * Wires the locate screen's three map buttons to static methods of DeviceLocateInfoActivity, so
 * the activity must have set up its map before any button is pressed. The trajectory button
 * animates and then draws the track, the locate button redraws the last fix, and the fence button
 * opens the fence list for the stored device.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;

/**
 * 视图初始化工具
 */
public class DeviceLocateInfoViewUtil {
    /**
     * Set separately and read only on click, so the fence screen gets whatever bean was set last.
     * initView's listeners keep their own activity.
     */
    private static DeviceObject.DataBean mDataBean;

    /**
     * 初始化
     */
    public static void initView(Activity activity, AMap mAMap) {
        final Activity mActivity = activity;//参数
        //组件初始化
        ImageView image_device_locate_info_show_locate = (ImageView) mActivity.findViewById(R.id.image_device_locate_info_show_locate);//最后定位
        ImageView image_device_locate_info_show_trajectory = (ImageView) mActivity.findViewById(R.id.image_device_locate_info_show_trajectory);//足迹
        ImageView image_device_locate_info_show_fence = (ImageView) mActivity.findViewById(R.id.image_device_locate_info_show_fence);//电子围栏

        image_device_locate_info_show_trajectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "显示足迹", Toast.LENGTH_SHORT).show();
                // Order matters: showTrajectory clears the map, then showRoute draws the green
                // line over the result. The toast is shown first in every case.
                DeviceLocateInfoActivity.showTrajectory();
                DeviceLocateInfoActivity.showRoute();
            }
        });
        image_device_locate_info_show_fence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DeviceFenceListActivity.class);
                intent.putExtra("dataBean", mDataBean); //监护对像bean
                mActivity.startActivity(intent);
            }
        });
        image_device_locate_info_show_locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the last fix the activity already holds; no request is made.
                DeviceLocateInfoActivity.showLocate();
            }
        });
    }


    /**
     * Called from the activity's onCreate and onResume; in onResume it receives the bean just read
     * from the intent.
     */
    public static void setDataBean(DeviceObject.DataBean dataBean) {
        mDataBean = dataBean;
    }

}
