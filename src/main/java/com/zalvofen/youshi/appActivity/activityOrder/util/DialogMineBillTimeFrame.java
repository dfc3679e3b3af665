/*
 * Bottom-sheet dialog for choosing a start and an end date, each through year, month and day
 * number pickers. Only one picker group shows at a time, and tapping the start or end row switches
 * groups. The constructor's date strings are shown and parsed into six int fields that seed the
 * pickers. Every picker change rebuilds mDateStart or mDateEnd as a "yyyy-MM-dd HH:mm:ss" string.
 * Confirm compares the two through DateCalculateUtil.getTimeFromNow. It then either shows a toast
 * and stays open, or hands both strings to CallBack.onSelect and dismisses.
 */
package com.zalvofen.youshi.appActivity.activityOrder.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.shawnlin.numberpicker.NumberPicker;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.DateCalculateUtil;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

public class DialogMineBillTimeFrame extends Dialog {

    private Context mContext;
    private Activity mActivity;
    private CallBack mCallBack;

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogMineBillTimeFrame - ";

    /**
     * These hold the values given to the callback. They start as the constructor arguments, are
     * overwritten by processingStartDateChange and processingEndDateChange, and are set to empty
     * after a confirmed selection.
     */
    String mDateStart ;
    String mDateEnd ;

    public DialogMineBillTimeFrame(Context context,
                                   Activity activity, CallBack callBack,
                                   String strDateStart, String strDateEnd) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.mDateStart = strDateStart;
        this.mDateEnd = strDateEnd;
    }


    RelativeLayout layout_dialog_whole;
    RelativeLayout bill_date_picker_start;
    RelativeLayout bill_date_picker_end;
    LinearLayout layout_date_start;
    LinearLayout layout_date_end;
    TextView text_date_start_title;
    TextView text_date_end_title;
    TextView text_date_start;
    TextView text_date_end;
    TextView text_cancel;
    TextView text_confirm;

    NumberPicker number_picker_start_year;
    NumberPicker number_picker_start_month;
    NumberPicker number_picker_start_day;

    NumberPicker number_picker_end_year;
    NumberPicker number_picker_end_month;
    NumberPicker number_picker_end_day;

    /**
     * Mirror the pickers. They are parsed from the initial dates in initView, then updated by each
     * change listener before the matching processing method runs.
     */
    int start_year;
    int start_month;
    int start_day;
    int end_year;
    int end_month;
    int end_day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(com.wh.view.R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
        }

        // The window width is changed after setContentView, and it is set to the activity
        // display's full width in pixels so the sheet spans the screen.
        setContentView(R.layout.dialog_mine_bill_time_frame);

        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = this.getWindow().getAttributes();
        mLayoutParams.width = mDisplay.getWidth();
        this.getWindow().setAttributes(mLayoutParams);

        // Order matters. initView parses the six date ints and initDatePicker assigns the picker
        // fields. The initDatePicker* methods that follow need both to call setValue and attach
        // listeners.
        initView();

        initDatePicker();

        initDatePickerStartYear();
        initDatePickerStartMonth();
        initDatePickerStartDay();

        initDatePickerEndYear();
        initDatePickerEndMonth();
        initDatePickerEndDay();
    }

    private void initView() {

        layout_dialog_whole = (RelativeLayout) findViewById(R.id.layout_dialog_whole);
        // Taps on the outer layout dismiss the dialog without calling the callback. Child views
        // that handle their own clicks do not trigger this.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_confirm = (TextView) findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, TAG2+"onClick:" +
                        "\nmDateStart = " + mDateStart +
                        "\nmDateEnd = " + mDateEnd +
                        "\nUtil.calLastedTime(mDateStart) = " + DateCalculateUtil.getTimeFromNow(mDateStart) +
                        "\nUtil.calLastedTime(mDateEnd) = " + DateCalculateUtil.getTimeFromNow(mDateEnd)
                );

                // When the start's getTimeFromNow value is below the end's, the dialog stays open
                // with a toast. Otherwise the callback receives both strings, the fields are reset
                // and the dialog closes.
                if (DateCalculateUtil.getTimeFromNow(mDateStart) < DateCalculateUtil.getTimeFromNow(mDateEnd) ) {
                    //结束日期 不能 早于 开始日期
                    ToastUtil.show(mActivity,"结束日期不能早于开始日期");
                }else {
                    mCallBack.onSelect(mDateStart, mDateEnd);
                    mDateStart = "";
                    mDateEnd = "";
                    dismiss();
                }

            }
        });

        layout_date_start = (LinearLayout) findViewById(R.id.layout_date_start);
        layout_date_end = (LinearLayout) findViewById(R.id.layout_date_end);
        text_date_start_title = (TextView) findViewById(R.id.text_date_start_title);
        text_date_end_title = (TextView) findViewById(R.id.text_date_end_title);
        text_date_start = (TextView) findViewById(R.id.text_date_start);
        text_date_end = (TextView) findViewById(R.id.text_date_end);

        bill_date_picker_start = (RelativeLayout) findViewById(R.id.bill_date_picker_start);
        bill_date_picker_end = (RelativeLayout) findViewById(R.id.bill_date_picker_end);
        // The end picker starts hidden. The two row listeners below swap visibility and highlight
        // colours between the start and end groups.
        bill_date_picker_end.setVisibility(View.GONE);


        String mDateStartForShow = DateUtil.getYearMonthDayFormat02(mDateStart);
        String mDateEndForShow = DateUtil.getYearMonthDayFormat02(mDateEnd);

        text_date_start.setText(mDateStartForShow);
        text_date_end.setText(mDateEndForShow);

        // split takes a regular expression, so the dot is escaped. For example, "2023.03.07" gives
        // ["2023","03","07"], which parse to 2023, 3 and 7. The formatted strings must therefore
        // contain three dot-separated numeric parts.
        String[] split_start = mDateStartForShow.split("\\.");
        String[] split_end = mDateEndForShow.split("\\.");

        start_year = Integer.parseInt(split_start[0]);
        start_month = Integer.parseInt(split_start[1]);
        start_day = Integer.parseInt(split_start[2]);

        end_year = Integer.parseInt(split_end[0]);
        end_month = Integer.parseInt(split_end[1]);
        end_day = Integer.parseInt(split_end[2]);


        layout_date_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_date_start.setBackgroundResource(R.drawable.radius_full_27ab83_16dp);
                text_date_start_title.setTextColor(Color.parseColor("#FFFFFF"));
                text_date_start.setTextColor(Color.parseColor("#FFFFFF"));
                bill_date_picker_start.setVisibility(View.VISIBLE);

                layout_date_end.setBackgroundResource(R.drawable.radius_full_f1f4f3_16dp);
                text_date_end_title.setTextColor(Color.parseColor("#9B9B9B"));
                text_date_end.setTextColor(Color.parseColor("#9B9B9B"));
                bill_date_picker_end.setVisibility(View.GONE);
            }
        });
        layout_date_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_date_start.setBackgroundResource(R.drawable.radius_full_f1f4f3_16dp);
                text_date_start_title.setTextColor(Color.parseColor("#9B9B9B"));
                text_date_start.setTextColor(Color.parseColor("#9B9B9B"));
                bill_date_picker_start.setVisibility(View.GONE);

                layout_date_end.setBackgroundResource(R.drawable.radius_full_27ab83_16dp);
                text_date_end_title.setTextColor(Color.parseColor("#FFFFFF"));
                text_date_end.setTextColor(Color.parseColor("#FFFFFF"));
                bill_date_picker_end.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Finds all six pickers and gives each the shared style. Year, month and day pickers use the
     * year, month and day formatter strings respectively.
     */
    private void initDatePicker() {

        number_picker_start_year = (NumberPicker) findViewById(R.id.number_picker_start_year);
        number_picker_start_month = (NumberPicker) findViewById(R.id.number_picker_start_month);
        number_picker_start_day = (NumberPicker) findViewById(R.id.number_picker_start_day);

        number_picker_end_year = (NumberPicker) findViewById(R.id.number_picker_end_year);
        number_picker_end_month = (NumberPicker) findViewById(R.id.number_picker_end_month);
        number_picker_end_day = (NumberPicker) findViewById(R.id.number_picker_end_day);

        setDatePickerStyle(number_picker_start_year,
                mContext.getString(R.string.number_picker_year_formatter));
        setDatePickerStyle(number_picker_start_month,
                mContext.getString(R.string.number_picker_month_formatter));
        setDatePickerStyle(number_picker_start_day,
                mContext.getString(R.string.number_picker_day_formatter));

        setDatePickerStyle(number_picker_end_year,
                mContext.getString(R.string.number_picker_year_formatter));
        setDatePickerStyle(number_picker_end_month,
                mContext.getString(R.string.number_picker_month_formatter));
        setDatePickerStyle(number_picker_end_day,
                mContext.getString(R.string.number_picker_day_formatter));
    }
    /**
     * Each colour and size is set twice, once from a resolved value and once from a resource id,
     * and the second call is the one applied last. Wrapping lets the wheel roll from its maximum
     * back to its minimum, for example month 12 to 1.
     */
    private void setDatePickerStyle(NumberPicker number_picker, String number_picker_formatter) {

        number_picker.setDividerColor(
                ContextCompat.getColor(mContext, R.color._E7E7E7));
        number_picker.setDividerColorResource(R.color._E7E7E7);
        number_picker.setDividerThickness(1); /*线距*/

        number_picker.setFormatter(number_picker_formatter);

        number_picker.setSelectedTextColor(
                ContextCompat.getColor(mContext, R.color._4A4A4A));
        number_picker.setSelectedTextColorResource(R.color._4A4A4A);

        number_picker.setSelectedTextSize(
                mContext.getResources().getDimension(R.dimen.selected_text_size));
        number_picker.setSelectedTextSize(R.dimen.selected_text_size);

        number_picker.setTextColor(
                ContextCompat.getColor(mContext, R.color._A4A4A4));
        number_picker.setTextColorResource(R.color._A4A4A4);
        number_picker.setTextSize(
                mContext.getResources().getDimension(R.dimen.text_size));
        number_picker.setTextSize(R.dimen.text_size);

        //숫자피커 사라질 때 fadding 효과 처리(diasble/enable 되여있음)
        number_picker.setFadingEdgeEnabled(true);
        //숫자피커 scrolling 가능(diasble/enable 되여있음)
        number_picker.setScrollerEnabled(true);
        //숫자피커 아래위로 돌리기 가능
        number_picker.setWrapSelectorWheel(true);
        number_picker.setAccessibilityDescriptionEnabled(true);
    }

    /**
     * Start years are limited to the current year and the three before it. In 2024, for example,
     * the range is 2021 to 2024.
     */
    private void initDatePickerStartYear() {
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);

        number_picker_start_year.setMinValue(yearNow - 3);
        number_picker_start_year.setMaxValue(yearNow);
        number_picker_start_year.setValue(start_year);
        number_picker_start_year.setOnValueChangedListener(
                new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        Log.d(TAG, String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));
                        start_year = newVal;
                        processingStartDateChange();
                    }
                });
    }
    private void initDatePickerStartMonth() {
        number_picker_start_month.setMinValue(1);
        number_picker_start_month.setMaxValue(12);
        number_picker_start_month.setValue(start_month);
        number_picker_start_month.setOnValueChangedListener(
                new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        Log.d(TAG, String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));
                        start_month = newVal;
                        processingStartDateChange();
                    }
                });
    }
    /**
     * The initial day range comes from the device clock's current month, not from start_month. It
     * is recomputed for the chosen year and month only once processingStartDateChange runs.
     */
    private void initDatePickerStartDay() {
        Calendar calendar = Calendar.getInstance();
        number_picker_start_day.setMinValue(1);
        number_picker_start_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        number_picker_start_day.setValue(start_day);
        number_picker_start_day.setOnValueChangedListener(
                new NumberPicker.OnValueChangeListener()  {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        Log.d(TAG, String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));
                        start_day = newVal;
                        processingStartDateChange();
                    }
                });
    }
    /**
     * Called after any start picker changes. It resizes the day range, re-reads the day, refreshes
     * the shown date and rebuilds mDateStart.
     */
    private void processingStartDateChange() {
        // 按所选年月更新日期最大值
        number_picker_start_day.setMinValue(1);
        // getDaysOfMonth receives the month without padding, for example "2023-2". If that gives
        // 28 while the picker showed 31, the next line reads 28 into start_day.
        number_picker_start_day.setMaxValue(DateUtil.getDaysOfMonth(start_year + "-" + start_month));
        start_day = number_picker_start_day.getValue(); // the picker lowers a day past the new month's end

        // Single-digit parts get a leading zero. Year 2023, month 3 and day 7 show as "2023.03.07"
        // and store "2023-03-07 00:00:00".
        String start_month_string = "" + start_month;
        if (start_month < 10) {
            start_month_string = "0" + start_month;
        }
        String start_day_string = "" + start_day;
        if (start_day < 10) {
            start_day_string = "0" + start_day;
        }
        text_date_start.setText(
                start_year+"."+start_month_string+"."+start_day_string);

        mDateStart = start_year+"-"+start_month_string+"-"+start_day_string+" 00:00:00";
    }

    /**
     * The end year uses the same four-year window as the start year, ending at the current year.
     */
    private void initDatePickerEndYear() {
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);

        number_picker_end_year.setMinValue(yearNow - 3);
        number_picker_end_year.setMaxValue(yearNow);
        number_picker_end_year.setValue(end_year);
        number_picker_end_year.setOnValueChangedListener(
                new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        Log.d(TAG, String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));
                        end_year = newVal;
                        processingEndDateChange();
                    }
                });
    }
    private void initDatePickerEndMonth() {
        number_picker_end_month.setMinValue(1);
        number_picker_end_month.setMaxValue(12);
        number_picker_end_month.setValue(end_month);
        number_picker_end_month.setOnValueChangedListener(
                new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        Log.d(TAG, String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));
                        end_month = newVal;
                        processingEndDateChange();
                    }
                });
    }
    /**
     * As with the start day, the first range follows the current calendar month until
     * processingEndDateChange recomputes it.
     */
    private void initDatePickerEndDay() {
        Calendar calendar = Calendar.getInstance();
        number_picker_end_day.setMinValue(1);
        number_picker_end_day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        number_picker_end_day.setValue(end_day);
        number_picker_end_day.setOnValueChangedListener(
                new NumberPicker.OnValueChangeListener()  {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        Log.d(TAG, String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));
                        end_day = newVal;
                        processingEndDateChange();
                    }
                });
    }
    /**
     * Mirrors processingStartDateChange for the end group. The stored time is 23:59:59 instead of
     * 00:00:00, so the pair spans from the start of the first day to the end of the last.
     */
    private void processingEndDateChange() {
        // 按所选年月更新日期最大值
        number_picker_end_day.setMinValue(1);
        // For example, "2024-2" yields 29, so a previously shown 30 or 31 drops to 29 before
        // end_day is re-read.
        number_picker_end_day.setMaxValue(DateUtil.getDaysOfMonth(end_year + "-" + end_month));
        end_day = number_picker_end_day.getValue();

        String end_month_string = "" + end_month;
        if (end_month < 10) {
            end_month_string = "0" + end_month;
        }
        String end_day_string = "" + end_day;
        if (end_day < 10) {
            end_day_string = "0" + end_day;
        }
        text_date_end.setText(
                end_year+"."+end_month_string+"."+end_day_string);

        mDateEnd = end_year+"-"+end_month_string+"-"+end_day_string+" 23:59:59";
    }

    /**
     * Receives the two date strings on confirm. If the user never moved a picker, these are the
     * strings passed to the constructor. Otherwise the start ends in 00:00:00 and the end in
     * 23:59:59.
     */
    public interface CallBack {
        void onSelect(String dateStart, String dateEnd);
    }

}
