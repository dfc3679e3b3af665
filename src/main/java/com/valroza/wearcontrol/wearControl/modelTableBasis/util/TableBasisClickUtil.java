/*
 * Binds the basic-information form's views into static fields and wires the sex and marital-status
 * text views to TableBasisSetUtil. initClick calls initView first, so listeners attach to the
 * views of the activity passed in, whose content view must already contain these ids. These fields
 * are separate from the same-named fields in TableBasisGetUtil, which need their own initView
 * call.
 */
package com.valroza.wearcontrol.wearControl.modelTableBasis.util;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

public class TableBasisClickUtil {

    /**
     * Static references shared by every caller; each initView overwrites them with the newest
     * activity's views, and they keep those views until the next call.
     */
    public static EditText et_check_name;
    public static TextView tv_man;
    public static TextView tv_woman;
    public static Spinner spinner_nation;
    public static Spinner spinner_birth_year;
    public static Spinner spinner_birth_month;
    public static Spinner spinner_birth_day;
    public static EditText et_height;
    public static EditText et_weight;
    public static Spinner spinner_blood_type;
    public static TextView tv_unmarried;
    public static TextView tv_married;
    public static EditText et_son_num;
    public static EditText et_daughter_num;
    public static EditText et_identification;
    public static Spinner spinner_province;
    public static Spinner spinner_city;
    public static EditText et_home_address;
    public static EditText et_phone;
    public static ScrollView scroll_view;

    /**
     * Looks up each id in the activity's current layout. An id absent from it leaves its field
     * null, and a view of another type makes the cast throw ClassCastException.
     */
    public static void initView(Activity activity) {
        scroll_view = (ScrollView) activity.findViewById(R.id.scroll_view);
        et_check_name = (EditText) activity.findViewById(R.id.et_check_name);
        tv_man = (TextView) activity.findViewById(R.id.tv_man);
        tv_woman = (TextView) activity.findViewById(R.id.tv_woman);
        spinner_nation = (Spinner) activity.findViewById(R.id.spinner_nation);
        spinner_birth_year = (Spinner) activity.findViewById(R.id.spinner_birth_year);
        spinner_birth_month = (Spinner) activity.findViewById(R.id.spinner_birth_month);
        spinner_birth_day = (Spinner) activity.findViewById(R.id.spinner_birth_day);
        et_height = (EditText) activity.findViewById(R.id.et_height);
        et_weight = (EditText) activity.findViewById(R.id.et_weight);
        spinner_blood_type = (Spinner) activity.findViewById(R.id.spinner_blood_type);
        tv_unmarried = (TextView) activity.findViewById(R.id.tv_unmarried);
        tv_married = (TextView) activity.findViewById(R.id.tv_married);
        et_son_num = (EditText) activity.findViewById(R.id.et_son_num);
        et_daughter_num = (EditText) activity.findViewById(R.id.et_daughter_num);
        et_identification = (EditText) activity.findViewById(R.id.et_identification);
        spinner_province = (Spinner) activity.findViewById(R.id.spinner_province);
        spinner_city = (Spinner) activity.findViewById(R.id.spinner_city);
        et_home_address = (EditText) activity.findViewById(R.id.et_home_address);
        et_phone = (EditText) activity.findViewById(R.id.et_phone);
    }

    /**
     * Needs tv_man, tv_woman, tv_unmarried and tv_married to be non-null after initView; if any is
     * null, setOnClickListener throws NullPointerException.
     */
    public static void initClick(final Activity activity) {
        initView(activity);
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 1 for tv_man and 2 for tv_woman; the marital listeners below pass 1 for
                // tv_unmarried and 2 for tv_married.
                TableBasisSetUtil.setSexView(1);
            }
        });
        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TableBasisSetUtil.setSexView(2);
            }
        });
        tv_unmarried.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TableBasisSetUtil.setMarryView(1);
            }
        });
        tv_married.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TableBasisSetUtil.setMarryView(2);
            }
        });
    }
}
