/*
 * Shows a one-column city picker filled from a JSON area list, and reports the chosen area when
 * the user confirms and whenever the city TextView's text changes. showSpinner turns the JSON into
 * ProvinceBean rows, builds the picker and shows it. Confirming calls onSelect and writes the
 * row's text into R.id.text_city. If initTextViewChangedListener has hooked that view, the write
 * fires its watcher, which looks the text up by area_name and passes the area_code to onChanged.
 * All state is static, so both entry points share one activity, JSON object and callback, and the
 * last one set wins.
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

public class TableBasisCityUtil {
    public static final String TAG2 = "TableBasisCityUtil - ";
    public static final String TAG = "byWh";
    private static Activity mActivity;
    private static JsonObject mJsonObject;
    private static TextView text_city;
    private static OptionsPickerView pvOptions;
    private static String area_code;
    /**
     * Picker rows in JSON order; the picker's first-column index maps straight into this list.
     */
    private static ArrayList<ProvinceBean> options1Items = new ArrayList<>();

    /**
     * Overwrites the shared activity, JSON and callback, so a callback given earlier to
     * initTextViewChangedListener is replaced and later onChanged calls go to this one.
     */
    public static void showSpinner(Activity activity, JsonObject jsonObject, CallBack callBack) {
        mActivity = activity;
        mJsonObject = jsonObject;
        mCallBack = callBack;
        // Cleared so repeated calls don't stack a second copy of every area.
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
        initOptionPicker();
        pvOptions.show();
    }

    private static void initOptionPicker() {
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            // options1 is the row index into options1Items; the other indices carry nothing
            // because the picker is given only one list.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                area_code = options1Items.get(options1).getDescription();
                // Runs before the text is set, so with the watcher installed onSelect comes first
                // and onChanged follows synchronously from setText.
                mCallBack.onSelect(area_code);
                // Looked up in the stored activity, which must contain R.id.text_city or setText
                // is called on null.
                text_city = mActivity.findViewById(R.id.text_city);
                text_city.setText(options1Items.get(options1).getPickerViewText());
            }
        })
                .setTitleText("城市选择")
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
     * Supplies the JSON for the text watcher without opening the picker; until this or showSpinner
     * runs, text changes produce no callback.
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
     * Makes callBack the shared callback and adds a watcher to R.id.text_city; each call adds one
     * more watcher to the same view.
     */
    public static void initTextViewChangedListener(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        text_city = activity.findViewById(R.id.text_city);
        text_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, TAG2 + "城市改变");
                String city_str = text_city.getText().toString();
                Log.d(TAG, TAG2 + "city_str:" + city_str);
                Log.d(TAG, TAG2 + "mJsonObject:" + mJsonObject);
                // Without JSON there is nothing to match against, so onChanged is skipped
                // entirely.
                if (mJsonObject == null) {
                    return;
                }
                // Remains empty when no area_name matches, and onChanged then receives the empty
                // string.
                String area_code = "";
                Gson gson = new GsonBuilder().create();
                ProvinceObject provinceObject = gson.fromJson(mJsonObject, ProvinceObject.class);
                for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
                    Log.d(TAG, TAG2 + "area_name:" + dataBean.getArea_name());
                    // Exact, case-sensitive comparison, and the loop doesn't stop at a hit, so
                    // among duplicate names the last wins: entries A/1, B/2, A/3 with text "A"
                    // yield "3".
                    if (dataBean.getArea_name().equals(city_str)) {
                        area_code = dataBean.getArea_code();
                        Log.d(TAG, TAG2 + "area_code:" + area_code);
                    }
                }
                mCallBack.onChanged(area_code);
            }
        });
    }
}
