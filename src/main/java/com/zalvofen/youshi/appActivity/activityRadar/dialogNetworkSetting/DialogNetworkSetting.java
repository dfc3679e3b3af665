/*
 * Shows a full-width bottom dialog where the user enters the Wi-Fi name and password to send to
 * one scanned Bluetooth device. A button fills in the name from the phone's current Wi-Fi
 * connection. The confirm area checks that both fields are filled before handing the device, name
 * and password to CallBack.onItemClick. Every field is static, so constructing or creating another
 * instance replaces the values that existing listeners read at click time. The dialog does not
 * close itself after confirming; the host decides when to dismiss it.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogNetworkSetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class DialogNetworkSetting extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogWifiTips - ";

    /**
     * Static like the fields below, so the most recent constructor call sets the activity for
     * every instance.
     */
    private static Activity mActivity;
    private static CallBack mCallBack;

    private static Window dialogWindow;
    private static RelativeLayout layout_confirm;
    private static TextView text_confirm;

    private static EditText edit_ssid;
    private static TextView text_get_ssid;
    private static EditText edit_wifi_password;

    /**
     * The device that is passed unchanged to onItemClick on confirm.
     */
    private static SearchResult mSearchResult;

    public interface CallBack {
        void onItemClick(SearchResult dataBean, String ssid, String wifiPassword);
    }
    public DialogNetworkSetting(Activity tActivity, SearchResult tSearchResult, CallBack tCallBack) {
        super(tActivity, R.style.ActionSheetDialogStyle);
        mActivity = tActivity;
        mCallBack = tCallBack;
        mSearchResult = tSearchResult;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_network_setting);

        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        layout_confirm = findViewById(R.id.layout_confirm);
        text_confirm = findViewById(R.id.text_confirm);

        // Registered before edit_ssid and edit_wifi_password are looked up. This works because the
        // listener reads those static fields only when it is tapped.
        layout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ssid = edit_ssid.getText().toString();
                String wifiPassword = edit_wifi_password.getText().toString();

                // The checks run in order and stop at the first empty field with a toast; a value
                // made only of spaces passes both.
                if(ssid.equals("")){
                    ToastUtil.show(mActivity, "请点击获取当前WIFI名称，或者输入有效WIFI名称");
                    return;
                }

                if(wifiPassword.equals("")){
                    ToastUtil.show(mActivity, "请输入WIFI密码");
                    return;
                }

                mCallBack.onItemClick(mSearchResult, ssid, wifiPassword);
            }
        });

        edit_ssid = findViewById(R.id.edit_ssid);
        edit_wifi_password = findViewById(R.id.edit_wifi_password);

        text_get_ssid = findViewById(R.id.text_get_ssid);
        text_get_ssid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites whatever the user typed, and writes "" when no quoted name is
                // available.
                String ssid = getSSID();
                edit_ssid.setText(ssid);
            }
        });
    }

    /**
     * 获取当前连接wifi名称
     */
    private String getConnectWifiSsid() {
        // Returns the SSID exactly as WifiInfo reports it, surrounding quotes included, after
        // logging it; getSSID below strips the quotes instead.
        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        Log.d("wifiInfo------",wifiInfo.toString());
        Log.d("SSID------",wifiInfo.getSSID());

        return wifiInfo.getSSID();
    }


    /**
     * 获取WiFi名称
     */
    public String getSSID() {
        WifiManager wm = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo winfo = wm.getConnectionInfo();
            if (winfo != null) {
                String s = winfo.getSSID();
                // Strips the quotes only when the value is longer than two characters and quoted
                // at both ends. For example, "\"Home\"" gives Home, while an empty quoted name
                // ("\"\"") or any unquoted value falls through to "".
                if (s.length() > 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
                    return s.substring(1, s.length() - 1);
                }
            }
        }
        // Also returned when the WifiManager or the connection info is null; the confirm check
        // then asks the user for a name.
        return "";
    }



    @Override
    protected void onStart() {
        // 弹出键盘
        Log.d(TAG, TAG2 + "onStart - 弹出键盘");
        // Set before super.onStart() so the keyboard mode applies as the window appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Log.d(TAG, TAG2 + "dismiss - 隐藏键盘");
        View view = getCurrentFocus();
        // Hides the keyboard from the focused field before the window goes away; an EditText
        // passes this check because it is a TextView. cancel below does the same.
        if(view instanceof TextView){
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Log.d(TAG, TAG2 + "cancel - 隐藏键盘");
        View view = getCurrentFocus();
        if(view instanceof TextView){
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        super.cancel();
    }

}
