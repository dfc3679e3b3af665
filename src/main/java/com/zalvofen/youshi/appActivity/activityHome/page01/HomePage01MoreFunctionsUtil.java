/*
 * Opens the home page's "more functions" dialog and routes the chosen entry to its screen.
 * initView stores the activity and makes the more-functions layout open the dialog.
 * moreFunctionsClick builds a fresh DialogMoreFunctions each time and keeps it in a static field
 * so the shared callback can dismiss it. The callback first checks that a current member id is
 * stored: without one it leaves the dialog open and offers a bind prompt that leads to
 * PersonalProfileActivity, and with one it closes the dialog and starts the activity that matches
 * the tapped label.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityAbilityAssess.AbilityAssessListActivity;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceManagementActivity;
import com.zalvofen.youshi.appActivity.activityFallAlarm.FallAlarmActivity;
import com.zalvofen.youshi.appActivity.activityHome.page01.util.DialogTipToBind;
import com.zalvofen.youshi.appActivity.activityLocation.FenceManagementActivity;
import com.zalvofen.youshi.appActivity.activityLocation.LocationActivity;
import com.zalvofen.youshi.appActivity.activityMeasure.MeasureActivity;
import com.zalvofen.youshi.appActivity.activityMedication.MedicationReminderManagementActivity;
import com.zalvofen.youshi.appActivity.activityPedometer.PedometerActivity;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.PrecisionMedicineActivity;
import com.zalvofen.youshi.appActivity.activityRadar.util.DeviceConfigurationUtil;
import com.zalvofen.youshi.appActivity.activityUser.PersonalProfileActivity;
import com.zalvofen.youshi.appActivity.activityVip.VipDetailsActivity;
import com.zalvofen.youshi.appActivity.activityWallet.WalletActivity;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

public class HomePage01MoreFunctionsUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage01MoreFunctionsUtil - ";
    /**
     * Set by initView and used by every later step, so initView must run before moreFunctionsClick
     * or any callback.
     */
    private static Activity mActivity;
    private static RelativeLayout layout_home_01_more_functions;
    /**
     * Holds only the most recently shown dialog, which is the one the callback dismisses.
     */
    private static DialogMoreFunctions mDialogMoreFunctions;


    public static void initView(Activity activity) {
        mActivity = activity;

        layout_home_01_more_functions = mActivity.findViewById(R.id.layout_home_01_more_functions);
        layout_home_01_more_functions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomePage01MoreFunctionsUtil.moreFunctionsClick();
            }
        });
    }


    public static void moreFunctionsClick() {
        // Each tap creates a new dialog and repoints the field, so the callback always dismisses
        // the latest one.
        mDialogMoreFunctions = new DialogMoreFunctions(mActivity, mDialogMoreFunctionsCallBack);
        mDialogMoreFunctions.show();


    }

    private static DialogMoreFunctions.CallBack mDialogMoreFunctionsCallBack = new DialogMoreFunctions.CallBack() {
        @Override
        public void onClickTag(String tag_name) {


            //00 若未绑定 - 不继续
            if (SharedPreferencesUtil.readCurrentUserMemberId(mActivity).equals("")) {
                // The bind prompt appears while the menu dialog is still open; confirming opens
                // PersonalProfileActivity with an empty id_card_number extra, and groupIndex is
                // not used.
                new DialogTipToBind(mActivity, mActivity, new DialogTipToBind.CallBack() {
                    @Override
                    public void onConfirm(int groupIndex) {
                        Intent intent = new Intent(mActivity, PersonalProfileActivity.class);
                        intent.putExtra("id_card_number", "");
                        mActivity.startActivity(intent);
                    }
                }, 0).show();
                // Returning here skips both the dismiss and the navigation, so the menu stays open
                // behind the prompt.
                return;
            }


            // The menu is dismissed before the next activity starts, so it is no longer showing
            // when the user returns to the home page.
            mDialogMoreFunctions.dismiss();
            //02 跳转
            switch (tag_name) {
                case "设备管理":
                    Intent intent01 = new Intent(mActivity, DeviceManagementActivity.class);
                    mActivity.startActivity(intent01);
                    break;
                case "一键检测":
                    Intent intent02 = new Intent(mActivity, MeasureActivity.class);
                    mActivity.startActivity(intent02);
                    break;
                case "定位信息":
                    Intent intent03 = new Intent(mActivity, LocationActivity.class);
                    mActivity.startActivity(intent03);
                    break;
                case "电子围栏":
                    Intent intent04 = new Intent(mActivity, FenceManagementActivity.class);
                    mActivity.startActivity(intent04);
                    break;
                case "计步":
                    Intent intent05 = new Intent(mActivity, PedometerActivity.class);
                    mActivity.startActivity(intent05);
                    break;
                case "用药提醒":
                    Intent intent10 = new Intent(mActivity, MedicationReminderManagementActivity.class);
                    mActivity.startActivity(intent10);
                    break;
                case "设备配置":
                    // 检查蓝牙权限并跳转
                    DeviceConfigurationUtil.checkBluetoothPermissionAndJump(mActivity,"毫米波雷达");
                    break;
                case "VIP会员":
                    Intent intent13 = new Intent(mActivity, VipDetailsActivity.class);
                    mActivity.startActivity(intent13);
                    break;
                case "我的钱包":
                    Intent intent14 = new Intent(mActivity, WalletActivity.class);
                    mActivity.startActivity(intent14);
                    break;
                case "能力评估":
                    Intent intent15 = new Intent(mActivity, AbilityAssessListActivity.class);
                    mActivity.startActivity(intent15);
                    break;
                case "跌倒告警":
                    Intent intent16 = new Intent(mActivity, FallAlarmActivity.class);
                    mActivity.startActivity(intent16);
                    break;
                case "精准医疗":
                    Intent intent17 = new Intent(mActivity, PrecisionMedicineActivity.class);
                    mActivity.startActivity(intent17);
                    break;

            }

        }
    };
}
