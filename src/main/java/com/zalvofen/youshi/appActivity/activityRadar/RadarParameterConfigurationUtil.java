/*
 * Binds the radar parameter configuration screen's views into static fields and keeps the editable
 * settings in static state. initView must run first. It looks up every view from the given
 * Activity, limits the height and four distance inputs to decimal numbers, and wires click
 * listeners. Those listeners change the installation mode, the sensitivity level or the buzzer
 * toggle, or open the delay-time dialog. Device data enters through the two loadToView overloads:
 * one fills the read-only status labels, the other fills the editable fields, with millimetre
 * values shown as meters to one decimal place. The get_ methods read the current selections and
 * input text back out for a caller.
 */
package com.zalvofen.youshi.appActivity.activityRadar;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityRadar.dialogRadarParameterDelayTime.DialogRadarParameterDelayTime;

/**
 * Everything is static, so the screen's state is shared across the process, and a second initView
 * call rebinds every view field to the new Activity.
 */
public class RadarParameterConfigurationUtil {

    public static final String TAG2 = "RadarParameterConfigurationUtil - ";
    /**
     * Log tag shared by every Log.d call in this class; TAG2 is prefixed to each message to mark
     * where it came from.
     */
    public static final String TAG = "byWh";
    /**
     * Set by initView and passed as both Activity arguments when the delay dialog is built; null
     * until initView has run.
     */
    public static Activity mActivity = null;
    //延时弹窗
    static DialogRadarParameterDelayTime mDialogRadarParameterDelayTime;

    //SearchResult
    static SearchResult searchResult= null;

    /**
     * Tappable rows; initClick attaches a listener to each one, so they must be found before
     * initClick runs.
     */
    public static LinearLayout layout_radar_parameter_configuration_top_mounted;
    public static LinearLayout layout_radar_parameter_configuration_horizontal_mounted;
    public static LinearLayout layout_radar_parameter_configuration_delay_time;
    public static LinearLayout layout_radar_parameter_configuration_sensitive_range;
    public static LinearLayout layout_radar_parameter_configuration_standard_range;
    public static LinearLayout layout_radar_parameter_configuration_robust_range;
    public static LinearLayout layout_radar_parameter_configuration_buzzer_switch;

    /**
     * Selection indicators that setInstallationMethod, setSensitiveRange and setBuzzerSwitch swap
     * between the selected and unselected icons.
     */
    public static ImageView image_radar_parameter_configuration_top_mounted;
    public static ImageView image_radar_parameter_configuration_horizontal_mounted;
    public static ImageView image_radar_parameter_configuration_sensitive_range;
    public static ImageView image_radar_parameter_configuration_standard_range;
    public static ImageView image_radar_parameter_configuration_robust_range;
    public static ImageView image_radar_parameter_configuration_buzzer_switch;

    /**
     * Read-only labels set by the first loadToView overload; the delay-time label is also written
     * by the dialog callback and read back by get_delay_time.
     */
    public static TextView text_radar_parameter_configuration_installation_method;
    public static TextView text_radar_parameter_configuration_monitoring_status;
    public static TextView text_radar_parameter_configuration_height_parameter;
    public static TextView text_radar_parameter_configuration_delay_time;
    public static TextView text_radar_parameter_configuration_active_state;
    /**
     * Distance inputs hold meters after conversion by convertMillisecondsToMeters; the get_
     * methods return their raw text without parsing it.
     */
    public static EditText edit_radar_parameter_configuration_left_distance;
    public static EditText edit_radar_parameter_configuration_front_distance;
    public static EditText edit_radar_parameter_configuration_rear_distance;
    public static EditText edit_radar_parameter_configuration_right_distance;

    public static EditText edit_radar_parameter_configuration_height_parameter;

    /**
     * Returns whatever setSearchResult stored last, or null if it has never been called.
     */
    public static SearchResult getSearchResult() {
        return searchResult;
    }

    /**
     * Stores the device result statically so other code can fetch it with getSearchResult; nothing
     * else in this class reads it.
     */
    public static void setSearchResult(SearchResult searchResult) {
        RadarParameterConfigurationUtil.searchResult = searchResult;
    }

    //安装方式
    static int install_mode = 0;//0-顶装；1-横装；
    //静默灵敏度档位：灵敏1；标准2；强固3
    static int sensitive = 0;
    //监护的蜂鸣器开关(0-关;1-开)
    static int buzzer_switch;

    /**
     * Must be called before any other method here that touches views, because every view field
     * stays null until this runs; initEditView and initClick come last because they dereference
     * the fields just found.
     */
    public static void initView(Activity activity){
        mActivity = activity;
        text_radar_parameter_configuration_installation_method = mActivity.findViewById(R.id.text_radar_parameter_configuration_installation_method);
        text_radar_parameter_configuration_monitoring_status = mActivity.findViewById(R.id.text_radar_parameter_configuration_monitoring_status);
        text_radar_parameter_configuration_height_parameter = mActivity.findViewById(R.id.text_radar_parameter_configuration_height_parameter);
        text_radar_parameter_configuration_active_state = mActivity.findViewById(R.id.text_radar_parameter_configuration_active_state);

        layout_radar_parameter_configuration_top_mounted = mActivity.findViewById(R.id.layout_radar_parameter_configuration_top_mounted);
        image_radar_parameter_configuration_top_mounted = mActivity.findViewById(R.id.image_radar_parameter_configuration_top_mounted);
        layout_radar_parameter_configuration_horizontal_mounted = mActivity.findViewById(R.id.layout_radar_parameter_configuration_horizontal_mounted);
        image_radar_parameter_configuration_horizontal_mounted = mActivity.findViewById(R.id.image_radar_parameter_configuration_horizontal_mounted);


        edit_radar_parameter_configuration_height_parameter = mActivity.findViewById(R.id.edit_radar_parameter_configuration_height_parameter);
        layout_radar_parameter_configuration_delay_time = mActivity.findViewById(R.id.layout_radar_parameter_configuration_delay_time);
        text_radar_parameter_configuration_delay_time = mActivity.findViewById(R.id.text_radar_parameter_configuration_delay_time);
        layout_radar_parameter_configuration_sensitive_range = mActivity.findViewById(R.id.layout_radar_parameter_configuration_sensitive_range);
        image_radar_parameter_configuration_sensitive_range =  mActivity.findViewById(R.id.image_radar_parameter_configuration_sensitive_range);
        layout_radar_parameter_configuration_standard_range = mActivity.findViewById(R.id.layout_radar_parameter_configuration_standard_range);
        image_radar_parameter_configuration_standard_range =  mActivity.findViewById(R.id.image_radar_parameter_configuration_standard_range);
        layout_radar_parameter_configuration_robust_range = mActivity.findViewById(R.id.layout_radar_parameter_configuration_robust_range);
        image_radar_parameter_configuration_robust_range =  mActivity.findViewById(R.id.image_radar_parameter_configuration_robust_range);
        layout_radar_parameter_configuration_buzzer_switch = mActivity.findViewById(R.id.layout_radar_parameter_configuration_buzzer_switch);
        image_radar_parameter_configuration_buzzer_switch =  mActivity.findViewById(R.id.image_radar_parameter_configuration_buzzer_switch);

        edit_radar_parameter_configuration_front_distance = mActivity.findViewById(R.id.edit_radar_parameter_configuration_front_distance);
        edit_radar_parameter_configuration_rear_distance = mActivity.findViewById(R.id.edit_radar_parameter_configuration_rear_distance);
        edit_radar_parameter_configuration_left_distance = mActivity.findViewById(R.id.edit_radar_parameter_configuration_left_distance);
        edit_radar_parameter_configuration_right_distance = mActivity.findViewById(R.id.edit_radar_parameter_configuration_right_distance);

        //init View
        initEditView();
        //点击事件
        initClick();
    }

    /**
     * The number class plus the decimal flag lets the keyboard enter a decimal point, matching the
     * one-decimal meter values that loadToView writes into these fields.
     */
    private static void initEditView() {
        //输入框只接受带小数的数字
        edit_radar_parameter_configuration_height_parameter.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_radar_parameter_configuration_front_distance.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_radar_parameter_configuration_rear_distance.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_radar_parameter_configuration_left_distance.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_radar_parameter_configuration_right_distance.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Each listener routes to a setter with a fixed code: 0 or 1 for installation mode, 1, 2 or 3
     * for sensitivity; the buzzer row toggles based on switch_flag, and the delay row opens a new
     * dialog.
     */
    private static void initClick() {
        //顶装
        layout_radar_parameter_configuration_top_mounted.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                setInstallationMethod(0);
            }
        });
        //横装
        layout_radar_parameter_configuration_horizontal_mounted.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                setInstallationMethod(1);
            }
        });
        //radar_parameter_delay_time_select
        layout_radar_parameter_configuration_delay_time.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                radarParameterDelayTimeSelect();
            }
        });
        //灵敏
        layout_radar_parameter_configuration_sensitive_range.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                setSensitiveRange(1);
            }
        });
        //标准
        layout_radar_parameter_configuration_standard_range.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                setSensitiveRange(2);
            }
        });
        //强固
        layout_radar_parameter_configuration_robust_range.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                setSensitiveRange(3);
            }
        });
        //蜂鸣器开关
        layout_radar_parameter_configuration_buzzer_switch.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                setBuzzerSwitch();
            }
        });

    }

//[1] 安装方式
    /**
     * 安装方式
     * @param mode 安装方式(0-顶装;1-横装)
     */
    private static void setInstallationMethod(int mode) {
        // Stores the mode first, then clears both icons before marking one, so only one option
        // ever shows as selected; any mode other than 0 marks the horizontal option.
        install_mode = mode;
        //初始化
        image_radar_parameter_configuration_top_mounted.setImageResource(R.mipmap.icon_select_999eb2_not);
        image_radar_parameter_configuration_horizontal_mounted.setImageResource(R.mipmap.icon_select_999eb2_not);
        if(mode == 0){
            image_radar_parameter_configuration_top_mounted.setImageResource(R.mipmap.icon_select_999eb2_yes);
        }else {
            image_radar_parameter_configuration_horizontal_mounted.setImageResource(R.mipmap.icon_select_999eb2_yes);
        }
    }

//[2] 雷达延时时间弹窗
    /**
     * 雷达延时时间弹窗
     */
    public static void radarParameterDelayTimeSelect(){
        // A new dialog instance is created on every tap and replaces the previous reference; the
        // shared static callback below receives the user's choice.
        mDialogRadarParameterDelayTime = new DialogRadarParameterDelayTime(mActivity,mActivity,mDialogDialogRadarParameterDelayTimeCallBack);
        mDialogRadarParameterDelayTime.show();
    }
    /**
     * Static callback created when the class loads; onSelect writes the chosen text straight into
     * the delay label, which get_delay_time later returns unchanged.
     */
    public static DialogRadarParameterDelayTime.CallBack mDialogDialogRadarParameterDelayTimeCallBack = new DialogRadarParameterDelayTime.CallBack() {
        @Override
        public void onSelect(String content) {
            Log.d(TAG,TAG2+"延时时间:"+content);
            text_radar_parameter_configuration_delay_time.setText(content);
        }
    };

//[3] 静默灵敏度设置
    /**
     * 设置静默灵敏度档位
     * @param value 灵敏度
     *              灵敏1；标准2；强固3
     */
    private static void setSensitiveRange(int value) {
        // Same clear-then-mark pattern as setInstallationMethod; sensitive keeps the raw value, so
        // a value such as 0 is stored as 0 while the else branch still marks the robust icon.
        sensitive = value;
        //初始化
        image_radar_parameter_configuration_sensitive_range.setImageResource(R.mipmap.icon_select_999eb2_not);
        image_radar_parameter_configuration_standard_range.setImageResource(R.mipmap.icon_select_999eb2_not);
        image_radar_parameter_configuration_robust_range.setImageResource(R.mipmap.icon_select_999eb2_not);
        if (value == 1){
            image_radar_parameter_configuration_sensitive_range.setImageResource(R.mipmap.icon_select_999eb2_yes);
        } else if (value == 2) {
            image_radar_parameter_configuration_standard_range.setImageResource(R.mipmap.icon_select_999eb2_yes);
        } else {
            image_radar_parameter_configuration_robust_range.setImageResource(R.mipmap.icon_select_999eb2_yes);
        }
    }

//[4] 监护的蜂鸣器开关 设置
    static boolean switch_flag = false;
    /**
     * 蜂鸣器开关
     */
    private static void setBuzzerSwitch() {
        // Toggles by reading switch_flag rather than buzzer_switch; the int overload keeps the two
        // in step, so a flag of true leads to setBuzzerSwitch(0) and a flag of false to
        // setBuzzerSwitch(1).
        Log.d(TAG,TAG2+"蜂鸣器开关 设置");
        if (switch_flag){
            // true-开;需要切换为关
            setBuzzerSwitch(0);
        }else {
            // false-关;需要切换为开
            setBuzzerSwitch(1);
        }

    }

    /**
     * 蜂鸣器开关 刷新
     * @param value 0-off;1-on;
     */
    private static void setBuzzerSwitch(int value) {
        Log.d(TAG,TAG2+"蜂鸣器开关(0-关;1-开)");
        // Only 0 counts as off; any other value counts as on, so buzzer_switch can hold a value
        // such as 2 while switch_flag is true.
        buzzer_switch = value;
        if (value == 0){
            //false-off
            switch_flag = false;
            image_radar_parameter_configuration_buzzer_switch.setImageResource(R.mipmap.item_icon_switch_off);
        }else {
            //true-on
            switch_flag = true;
            image_radar_parameter_configuration_buzzer_switch.setImageResource(R.mipmap.item_icon_switch_on);
        }
    }

//[5] 根据返回数据刷新UI
    /**
     * 载入、刷新 页面数据
     * @param event_state 雷达状态(0、1-正常;3、4-疑似跌倒;5-跌倒;其他-正常)
     * @param people_state 人员活动(0-无活动;1-静止;2-少许活动;3-频繁活动;)
     * @param install_height 安装高度，单位毫米
     * @param install_mode 安装方式(0-顶装;其他-平装)
     */
    public static void loadToView(byte event_state,byte people_state,short install_height,byte install_mode) {
        //判断安装方式
        if (install_mode == 0){
            // The parameter install_mode shadows the static field, so this overload changes only
            // the label text and leaves the stored mode and selection icons untouched.
            text_radar_parameter_configuration_installation_method.setText("顶装");
        }else {
            text_radar_parameter_configuration_installation_method.setText("平装");
        }
        //雷达状态
        switch (event_state) {
            // Codes 0 and 1 share the normal label and colour with the default branch, so an
            // unlisted code such as 2, or a negative byte, also shows as normal.
            case 0:
            case 1:
                text_radar_parameter_configuration_monitoring_status.setText("正常");
                text_radar_parameter_configuration_monitoring_status.setTextColor(Color.parseColor("#27AB83"));
                break;
            case 3:
            case 4:
                text_radar_parameter_configuration_monitoring_status.setText("疑似跌倒");
                text_radar_parameter_configuration_monitoring_status.setTextColor(Color.parseColor("#FFBB02"));
                break;
            case 5:
                text_radar_parameter_configuration_monitoring_status.setText("跌倒");
                text_radar_parameter_configuration_monitoring_status.setTextColor(Color.parseColor("#D40000"));
                break;
            default:
                text_radar_parameter_configuration_monitoring_status.setText("正常");
                text_radar_parameter_configuration_monitoring_status.setTextColor(Color.parseColor("#27AB83"));
                break;
        }

        //安装高度
        text_radar_parameter_configuration_height_parameter.setText(convertMillisecondsToMeters(install_height)+"");
        //人员活动(0-无活动;1-静止;2-少许活动;3-频繁活动;)
        switch (people_state) {
            // Each activity code maps to its own label and colour; code 0 and the default branch
            // share the same text and colour, so any unknown code shows as no activity.
            case 0:
                text_radar_parameter_configuration_active_state.setText("无活动");
                text_radar_parameter_configuration_active_state.setTextColor(Color.parseColor("#C3C3C3"));
                break;
            case 1:
                text_radar_parameter_configuration_active_state.setText("静止");
                text_radar_parameter_configuration_active_state.setTextColor(Color.parseColor("#27AB83"));
                break;
            case 2:
                text_radar_parameter_configuration_active_state.setText("少许活动");
                text_radar_parameter_configuration_active_state.setTextColor(Color.parseColor("#27AB83"));
                break;
            case 3:
                text_radar_parameter_configuration_active_state.setText("频繁活动");
                text_radar_parameter_configuration_active_state.setTextColor(Color.parseColor("#27AB83"));
                break;

            // Reached for negative bytes and for any code above 3.
            default:
                text_radar_parameter_configuration_active_state.setText("无活动");
                text_radar_parameter_configuration_active_state.setTextColor(Color.parseColor("#C3C3C3"));
                break;
        }
    }

//[6] 根据返回数据刷新UI
    /**
     * 载入、刷新 页面数据
     * @param install_height 安装高度，单位毫米
     * @param install_mode 0-顶装；1-横装；
     * @param beeper_onoff 监护的蜂鸣器开关(0-关;1-开)
     * @param left_dist 左边监护区域阈值　，单位毫米
     * @param right_dist 右边监护区域阈值　，单位毫米
     * @param front_dist 前边监护区域阈值　，单位毫米
     * @param back_dist 后边监护区域阈值　，单位毫米
     * @param sensitive 静默灵敏度档位：灵敏1；标准2；强固3
     * @param state_delay 保持延时时间
     */
    public static void loadToView(short install_height, byte install_mode, byte beeper_onoff, short left_dist, short right_dist,
                                  short front_dist, short back_dist, byte sensitive, short state_delay) {
        //安装方式
        if(install_mode  == 0){
            // Goes through setInstallationMethod so that the static install_mode and the icons
            // match the device, with any nonzero byte mapped to 1. The later steps likewise reuse
            // setSensitiveRange and setBuzzerSwitch, widening the bytes to int, so get_sensitive
            // and get_buzzer_switch then return the loaded values. The delay is written as a plain
            // number without unit conversion.
            setInstallationMethod(0);
        }else {
            setInstallationMethod(1);
        }
        //安装高度
        edit_radar_parameter_configuration_height_parameter.setText(convertMillisecondsToMeters(install_height)+"");

        //保持延时时间
        text_radar_parameter_configuration_delay_time.setText(state_delay+"");

        //静默灵敏度设置
        setSensitiveRange(sensitive);

        //监护的蜂鸣器开关(0-关;1-开)
        setBuzzerSwitch(beeper_onoff);

        //左边监护区域阈值　，单位毫米
        edit_radar_parameter_configuration_left_distance.setText(convertMillisecondsToMeters(left_dist)+"");
        //右边监护区域阈值　，单位毫米
        edit_radar_parameter_configuration_right_distance.setText(convertMillisecondsToMeters(right_dist)+"");
        //前边监护区域阈值　，单位毫米
        edit_radar_parameter_configuration_front_distance.setText(convertMillisecondsToMeters(front_dist)+"");
        //后边监护区域阈值　，单位毫米
        edit_radar_parameter_configuration_rear_distance.setText(convertMillisecondsToMeters(back_dist)+"");
    }

    /**
     * 毫米转米（结果取1位，四舍五入）
     * @param milliseconds
     * @return
     */
    public static double convertMillisecondsToMeters(long milliseconds) {
        //将毫米转换为米
        double meters = (double) Math.round(milliseconds / 1000.0 * 10 ) / 10; // 1米等于1000毫米
        // Scales to tenths, rounds, then divides back; the cast turns the long from Math.round
        // into a double before dividing, so the tenth is kept. Example: 1234 becomes 12.34, rounds
        // to 12 and returns 1.2; 2860 becomes 28.6, rounds to 29 and returns 2.9.
        return meters;
    }
    /**
     * 米转毫米（结果取1位小数）
     * @param heightInMeters
     * @return
     */
    public static String convertMetersToMillimeters(String heightInMeters) {
        //将米转换为毫米
        double converStr =  Double.parseDouble(heightInMeters);
        // Double.parseDouble throws NumberFormatException for empty or non-numeric text and
        // NullPointerException for null, so a caller passing raw EditText text such as
        // get_height_parameter's result has to handle those cases.
        double meters = converStr * 1000; // 1米等于1000毫米
        // Always formats to one decimal place in the default locale; for example "2.5" becomes
        // 2500.0 and is returned as "2500.0".
        return String.format("%.1f",meters);
    }
//[7] Get Set
    public static String get_height_parameter() {
        // Returns the raw text in meters, as typed or as loaded, and it may be empty; nothing is
        // parsed here.
        return edit_radar_parameter_configuration_height_parameter.getText().toString();
    }
    /**
     * Returns the last mode set by a tap or by the second loadToView overload; starts at 0.
     */
    public static int get_install_mode() {
        return install_mode;
    }
    /**
     * The field has no initialiser, so this returns 0 until setBuzzerSwitch has run.
     */
    public static int get_buzzer_switch() {
        return buzzer_switch;
    }
    /**
     * Like the other distance getters, returns unparsed meter text that could be empty or only a
     * decimal point.
     */
    public static String get_left_distance() {
        return edit_radar_parameter_configuration_left_distance.getText().toString();
    }
    public static String get_right_distance() {
        return edit_radar_parameter_configuration_right_distance.getText().toString();
    }
    public static String get_front_distance() {
        return edit_radar_parameter_configuration_front_distance.getText().toString();
    }
    public static String get_rear_distance() {
        return edit_radar_parameter_configuration_rear_distance.getText().toString();
    }
    /**
     * Returns 0 until a tap or loadToView calls setSensitiveRange; after that it holds the exact
     * value passed in, even one outside 1 to 3.
     */
    public static int get_sensitive() {
        return sensitive;
    }
    /**
     * Returns the label text, written either by the dialog's onSelect or as the plain number from
     * the second loadToView overload.
     */
    public static String get_delay_time() {
        return text_radar_parameter_configuration_delay_time.getText().toString();
    }



}
