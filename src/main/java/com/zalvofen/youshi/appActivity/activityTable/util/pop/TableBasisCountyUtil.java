/*
 * Shows a one-column district/county picker built from a JSON area list, and reports the selection
 * on confirm and on every change to the county TextView. showSpinner parses the JSON into
 * ProvinceBean rows, builds the picker and shows it. On confirm the listener calls onSelect and
 * sets the row's text into R.id.text_county. If initTextViewChangedListener hooked that view, the
 * new text triggers its watcher, which matches the text against area_name in the stored JSON and
 * sends the matching area_code to onChanged. The fields are static and shared by both entry
 * points, so the activity, JSON object and callback are whatever the last call stored.
 */
package com.zalvofen.youshi.appActivity.activityTable.util.pop;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.entity.ProvinceBean;
import com.zalvofen.youshi.appActivity.activityHome.entity.ProvinceObject;

import java.util.ArrayList;

public class TableBasisCountyUtil {
    public static final String TAG2 = "TableBasisCountyUtil - ";
    public static final String TAG = "byWh";
    private static Activity mActivity;
    private static JsonObject mJsonObject;
    private static OptionsPickerView pvOptions;
    private static String area_code;
    private static TextView text_county;
    /**
     * Picker rows in getData order; the confirmed first-column index reads directly from here.
     */
    private static ArrayList<ProvinceBean> options1Items = new ArrayList<>();

    /**
     * Stores the activity, JSON and callback over whatever was there, so a callback passed earlier
     * to initTextViewChangedListener stops receiving onChanged.
     */
    public static void showSpinner(Activity activity, JsonObject jsonObject, CallBack callBack) {
        mActivity = activity;
        mJsonObject = jsonObject;
        mCallBack = callBack;
        // Cleared so calling again doesn't append a duplicate set of areas.
        options1Items.clear();
        Gson gson = new GsonBuilder().create();
        ProvinceObject provinceObject = gson.fromJson(mJsonObject, ProvinceObject.class);
        Log.d(TAG, TAG2 + "provinceObject:\n" + provinceObject.toString());
        for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
            Log.d(TAG, TAG2 + "area_name:" + dataBean.getArea_name());
            options1Items.add(
                    new ProvinceBean(
                            dataBean.getId(),
                            dataBean.getArea_name(),
                            dataBean.getArea_code(),
                            dataBean.getTarget()
                    )
            );
        }
        // Built anew each call so the picker sees the refreshed rows and the current activity.
        initOptionPicker();
        pvOptions.show();
    }

    private static void initOptionPicker() {
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            // options1 is the index into options1Items; option2 and options3 stay meaningless
            // since only one level of data is set.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                area_code =  options1Items.get(options1).getDescription();
                // onSelect fires first; setText below then triggers the watcher, so onChanged
                // follows synchronously.
                mCallBack.onSelect(area_code);
                // Relies on the stored activity containing R.id.text_county; if it doesn't,
                // findViewById returns null and setText fails.
                text_county = mActivity.findViewById(R.id.text_county);
                text_county.setText(options1Items.get(options1).getPickerViewText());
            }
        })
                .setTitleText("区(县)选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#F7F7F7"))
                .setTitleColor(Color.parseColor("#4A4A4A"))
                .setCancelColor(Color.parseColor("#6472BB"))
                .setSubmitColor(Color.parseColor("#6472BB"))
                .setTextColorCenter(Color.parseColor("#4A4A4A"))//设置选中项文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setOutSideColor(0x50000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\n" +
                                "options2: " + options2 + "\n" +
                                "options3: " + options3;
                    }
                })
                .build();

        pvOptions.setPicker(options1Items);
    }

    /**
     * Gives the watcher its lookup data without showing the picker; while no JSON is stored, text
     * changes are ignored.
     */
    public static void setJsonObject(JsonObject jsonObject) {
        mJsonObject = jsonObject;
    }

    public interface CallBack {
        void onChanged(String area_code);
        void onSelect(String area);
    }

    private static CallBack mCallBack;

    /**
     * Makes callBack the shared callback and adds a watcher to R.id.text_county; calling again
     * stacks another watcher on the same view.
     */
    public static void initTextViewChangedListener(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        text_county = activity.findViewById(R.id.text_county);
        text_county.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, TAG2 + "区(县)改变-beforeTextChanged:" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, TAG2 + "区(县)改变-onTextChanged:" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, TAG2 + "区(县)改变");
                Log.d(TAG, TAG2 + "区(县)改变-afterTextChanged:" + s);
                String county_str = text_county.getText().toString();
                Log.d(TAG, TAG2 + "county_str:" + county_str);
                Log.d(TAG, TAG2 + "mJsonObject:" + mJsonObject);
                // Nothing to match without JSON, so no onChanged call happens.
                if (mJsonObject == null) {
                    return;
                }
                // If no area_name equals the text, this empty string is what onChanged receives.
                String area_code = "";
                Gson gson = new GsonBuilder().create();
                ProvinceObject provinceObject = gson.fromJson(mJsonObject, ProvinceObject.class);
                for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
                    Log.d(TAG, TAG2 + "area_name:" + dataBean.getArea_name());
                    // Exact, case-sensitive comparison with no early exit, so duplicate names
                    // resolve to the last one: entries P/4, Q/5, P/6 with text "P" give "6".
                    if (dataBean.getArea_name().equals(county_str)) {
                        area_code = dataBean.getArea_code();
                        Log.d(TAG, TAG2 + "area_code:" + area_code);
                    }
                }
                mCallBack.onChanged(area_code);
            }
        });
    }
}
