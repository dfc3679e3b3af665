/*
 * Shows a one-column community picker built from a JSON area list, and reports the choice both on
 * confirm and on every change to the community TextView. showSpinner parses the JSON into
 * ProvinceBean rows, then builds and shows the picker. Confirming calls onSelect and puts the
 * row's text into R.id.text_comm. When initTextViewChangedListener has hooked that view, this text
 * change triggers its watcher, which finds the entry whose area_name equals the text and hands its
 * area_code to onChanged. Every field is static, so the two entry points share one activity, JSON
 * object and callback, with the most recent call's values in effect.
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

public class TableBasisCommUtil {
    public static final String TAG2 = "TableBasisCommUtil - ";
    public static final String TAG = "byWh";
    private static Activity mActivity;
    private static JsonObject mJsonObject;
    private static TextView text_comm;
    private static OptionsPickerView pvOptions;
    private static String area_code;
    /**
     * Rows shown by the picker, in the order getData returns them; a confirmed index is read
     * straight from this list.
     */
    private static ArrayList<ProvinceBean> options1Items = new ArrayList<>();

    /**
     * Replaces the shared activity, JSON and callback, so text-change events after this call reach
     * this callback, not one passed to initTextViewChangedListener.
     */
    public static void showSpinner(Activity activity, JsonObject jsonObject, CallBack callBack) {
        mActivity = activity;
        mJsonObject = jsonObject;
        mCallBack = callBack;
        // Emptied first so a second call doesn't duplicate every row.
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
        // The picker is rebuilt on each call so it holds the fresh rows and the current activity.
        initOptionPicker();
        pvOptions.show();
    }
    private static void initOptionPicker() {
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            // options1 indexes options1Items; option2 and options3 are unused because only a
            // first-level list is set.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                area_code =  options1Items.get(options1).getDescription();
                // Called before setText below, so a hooked watcher's onChanged always arrives
                // after onSelect within the same confirm.
                mCallBack.onSelect(area_code);
                // The stored activity's layout must include R.id.text_comm, otherwise findViewById
                // returns null and setText fails.
                text_comm = mActivity.findViewById(R.id.text_comm);
                text_comm.setText(options1Items.get(options1).getPickerViewText());
            }
        })
                .setTitleText("社区选择")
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
     * Lets the watcher resolve codes without ever opening the picker; until a JSON object is
     * stored by this or showSpinner, edits produce no callback.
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
     * Sets the shared callback and attaches a new watcher to R.id.text_comm; repeated calls leave
     * several watchers on the view, each firing per change.
     */
    public static void initTextViewChangedListener(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        text_comm = activity.findViewById(R.id.text_comm);
        text_comm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, TAG2 + "社区改变-beforeTextChanged:" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, TAG2 + "社区改变-onTextChanged:" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, TAG2 + "社区改变");
                Log.d(TAG, TAG2 + "社区改变-afterTextChanged:" + s);
                String comm_str = text_comm.getText().toString();
                Log.d(TAG, TAG2 + "comm_str:" + comm_str);
                Log.d(TAG, TAG2 + "mJsonObject:" + mJsonObject);
                // No JSON means no names to compare, so onChanged is not called at all.
                if (mJsonObject == null) {
                    return;
                }
                // Left empty when nothing matches; onChanged then gets the empty string.
                String area_code = "";
                Gson gson = new GsonBuilder().create();
                ProvinceObject provinceObject = gson.fromJson(mJsonObject, ProvinceObject.class);
                for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
                    Log.d(TAG, TAG2 + "area_name:" + dataBean.getArea_name());
                    // Compares the whole text exactly and keeps looping after a match, so with
                    // repeated names the last entry's code is used, e.g. X/7 then X/9 with text
                    // "X" gives "9".
                    if (dataBean.getArea_name().equals(comm_str)) {
                        area_code = dataBean.getArea_code();
                        Log.d(TAG, TAG2 + "area_code:" + area_code);
                    }
                }
                mCallBack.onChanged(area_code);
            }
        });
    }
}
