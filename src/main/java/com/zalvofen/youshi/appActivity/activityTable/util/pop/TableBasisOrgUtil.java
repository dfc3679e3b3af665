/*
 * Shows a one-level wheel picker of organisations parsed from a JSON object. It passes the chosen
 * item to a callback and writes its name into the organisation TextView, and separately maps any
 * text change in that view back to a code by name. All state is static and shared, and each call
 * replaces the stored activity, JSON and callback. Because the picker sets the view's text, a
 * watcher registered on that view follows each onSelect with an onChanged.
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
import java.util.List;

public class TableBasisOrgUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "TableBasisOrgUtil - ";
    /**
     * Backing list for the picker's only level; the confirmed index from the picker is used
     * directly on it, so it must stay as filled until the picker is confirmed.
     */
    private static ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    private static OptionsPickerView pvOptions;
    private static Activity mActivity;
    private static JsonObject mJsonObject;
    private static TextView text_org;
    private static CallBack mCallBack;
    private static String area_code;

    /**
     * Fills the list in data order, builds a fresh picker and shows it; the JSON is kept so the
     * text watcher resolves later text against it.
     */
    public static void showSpinner(Activity activity, JsonObject jsonObject, CallBack callBack) {
        mActivity = activity;
        mJsonObject = jsonObject;
        mCallBack = callBack;
        // Cleared on every call so reopening the picker does not append a second copy of the
        // entries.
        options1Items.clear();
        Gson gson = new GsonBuilder().create();
        //解析jsonobject而已
        ProvinceObject provinceObject = gson.fromJson(mJsonObject, ProvinceObject.class);
        Log.d(TAG,TAG2+"provinceObject:\n"+provinceObject.toString());
        List<ProvinceObject.DataBean> list_area = provinceObject.getData();
        for (ProvinceObject.DataBean bean:list_area){
            Log.d(TAG,TAG2+"area_name:"+bean.getArea_name());
            options1Items.add(new ProvinceBean(bean.getId(),bean.getArea_name(),bean.getArea_code(),bean.getTarget()));
        }
        initOptionPicker();
        pvOptions.show();
    }

    private static void initOptionPicker(){
        //条件选择器
        pvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                area_code = options1Items.get(options1).getDescription();
                // Only options1 is used, since setPicker receives a single list; the value goes to
                // the caller before the TextView is updated.
                mCallBack.onSelect(area_code);
                text_org = mActivity.findViewById(R.id.text_org);
                text_org.setText(options1Items.get(options1).getPickerViewText());
            }
        })
                .setTitleText("服务机构选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#F7F7F7"))
                .setTitleColor(Color.parseColor("#4A4A4A"))
                .setCancelColor(Color.parseColor("#6472BB"))
                .setSubmitColor(Color.parseColor("#6472BB"))
                .setTextColorCenter(Color.parseColor("#4A4A4A"))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的三级单位
                .setOutSideColor(0x50000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\n" + "options2: " + options2 + "\n" + "options3: " + options3;
                    }
                })
                .build();
        pvOptions.setPicker(options1Items);//一级选择器
    }

    /**
     * Replaces the JSON that the text watcher searches, without rebuilding the list or any picker
     * already on screen; passing null makes the watcher stop reporting changes.
     */
    public static void setJsonObject(JsonObject jsonObject){
        //更改JsonObject
        mJsonObject = jsonObject;
    }

    /**
     * Registers a watcher on this activity's organisation TextView; each call adds another
     * watcher, and all of them report through the latest stored callback.
     */
    public static void initTextViewChangedListener(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        text_org = mActivity.findViewById(R.id.text_org);
        text_org.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG,TAG2+"服务机构改变-beforeTextChanged:"+s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG,TAG2+"服务机构改变-onTextChanged:"+s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG,TAG2+"服务机构改变");
                Log.d(TAG,TAG2+"服务机构改变-afterTextChanged:"+s);
                String org_str = text_org.getText().toString();
                Log.d(TAG,TAG2+"org_str:"+org_str);
                Log.d(TAG,TAG2+"mJsonObject:"+mJsonObject);

                // Before any JSON is set, text changes are dropped without calling onChanged.
                if (mJsonObject == null) return;

                // Stays empty when no entry's name equals the text, so onChanged receives an empty
                // string for unmatched text such as a cleared field.
                String area_code = "";
                Gson gson = new GsonBuilder().create();
                //解析jsonobject而已
                ProvinceObject provinceObject = gson.fromJson(mJsonObject, ProvinceObject.class);
                List<ProvinceObject.DataBean> list_area = provinceObject.getData();
                for (ProvinceObject.DataBean bean:list_area){
                    Log.d(TAG,TAG2+"area_name:"+bean.getArea_name());
                    // Exact, case-sensitive match that keeps scanning, so with duplicate names the
                    // last one wins: entries named A with codes 01 then 02 give 02.
                    if (bean.getArea_name().equals(org_str)){
                        //如果开始匹配
                        area_code = bean.getArea_code();
                        Log.d(TAG,TAG2+"area_code:"+area_code);
                    }
                }
                mCallBack.onChanged(area_code);
            }
        });
    }

    /**
     * onSelect carries the picked item's description value from the picker; onChanged carries the
     * name-matched code from the watcher.
     */
    public interface CallBack{
        void onSelect(String area_code);
        void onChanged(String area_code);
    }

}
