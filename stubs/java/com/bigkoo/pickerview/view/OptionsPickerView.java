/*
 * Stand-in for the picker library (com.bigkoo.pickerview), written for this project because no
 * registry serves it: the option picker. show() lays a veil over the activity with a panel at the
 * bottom: a title bar (取消 / title / 确定) and a wheel (android.widget.NumberPicker) of the items.
 * 确定 closes it and calls the select listener with the chosen position; 取消 or a tap on the veil
 * closes it without a call. The app only fills the first wheel, so the other positions are 0.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a single NumberPicker wheel from the one list setPicker takes, so the select and change
 * listeners always get 0 as the second and third positions, whereas the library can show up to
 * three linked wheels and reports each wheel's position.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mBuilder;
    private List<T> mOptions1Items = new ArrayList<>();
    private ViewGroup mDecorView;
    private FrameLayout mRootView;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
    }

    /** One list: a single wheel. The list is read when the picker is shown. */
    public void setPicker(List<T> options1Items) {
        mOptions1Items = options1Items == null ? new ArrayList<T>() : options1Items;
    }

    public void show() {
        if (mRootView != null) {
            return;
        }
        Activity activity = mBuilder.activity;
        mDecorView = (ViewGroup) activity.getWindow().getDecorView();
        mRootView = new FrameLayout(activity);
        mRootView.setBackgroundColor(mBuilder.outSideColor);
        mRootView.setClickable(true);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(mBuilder.bgColor);
        panel.setClickable(true);   // taps on the panel do not reach the veil

        final NumberPicker wheel = newWheel(activity);
        panel.addView(newTitleBar(activity, wheel), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        LinearLayout wheelRow = new LinearLayout(activity);
        wheelRow.setGravity(Gravity.CENTER);
        wheelRow.addView(wheel);
        if (mBuilder.centerLabel && mBuilder.label1 != null && !mBuilder.label1.isEmpty()) {
            TextView label = new TextView(activity);
            label.setText(mBuilder.label1);
            label.setTextColor(mBuilder.textColorCenter);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentTextSize);
            wheelRow.addView(label);
        }
        panel.addView(wheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mDecorView.addView(mRootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (mRootView != null) {
            mDecorView.removeView(mRootView);
            mRootView = null;
        }
    }

    private View newTitleBar(Activity activity, final NumberPicker wheel) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(mBuilder.titleBgColor);

        TextView cancel = newBarText(activity, "取消", mBuilder.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = newBarText(activity, mBuilder.titleText, mBuilder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = newBarText(activity, "确定", mBuilder.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int option1 = wheel.getValue();
                boolean picked = !mOptions1Items.isEmpty();
                dismiss();
                // With no items there is nothing to pick, so the listener is not called.
                if (picked && mBuilder.optionsSelectListener != null) {
                    mBuilder.optionsSelectListener.onOptionsSelect(option1, 0, 0, v);
                }
            }
        });

        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        return bar;
    }

    private TextView newBarText(Activity activity, String text, int color) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    /**
     * The builder's dividerColor, restoreItem, option2, label2 and label3 are read nowhere here,
     * though the library applies them to its wheels.
     */
    private NumberPicker newWheel(Activity activity) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        String suffix = mBuilder.centerLabel || mBuilder.label1 == null ? "" : mBuilder.label1;
        int count = Math.max(1, mOptions1Items.size());
        String[] texts = new String[count];
        texts[0] = "";
        for (int i = 0; i < mOptions1Items.size(); i++) {
            texts[i] = textOf(mOptions1Items.get(i)) + suffix;
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(mBuilder.option1, count - 1)));
        wheel.setTextColor(mBuilder.textColorCenter);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                mBuilder.contentTextSize, activity.getResources().getDisplayMetrics()));
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mBuilder.optionsSelectChangeListener != null) {
                    mBuilder.optionsSelectChangeListener.onOptionsSelectChanged(newVal, 0, 0);
                }
            }
        });
        return wheel;
    }

    /** An item shows its getPickerViewText() when it has one (the app's beans do), else toString(). */
    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        // Reads getPickerViewText by reflection from any item whose class has it as a public
        // method, where the library takes that text only from items implementing its picker-data
        // interface and otherwise shows toString().
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mBuilder.activity.getResources().getDisplayMetrics());
    }
}
