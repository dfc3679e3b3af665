/*
 * Builds a bottom sheet dialog entirely in code. builder creates a vertical container with an
 * empty item area and a cancel row, addSheetItem only records items, and show turns the recorded
 * items into clickable rows just before displaying the dialog. builder must run before
 * setCancelable, setCanceledOnTouchOutside or show, since all three use the dialog it creates.
 * Rows are 50 dp high, separated by 1 px gaps in the container's background color, with an 8 dp
 * gap above the cancel row.
 */
package com.zalvofen.youshi.appBase.baseCustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的菜单对话框：若干个条目 + 取消按钮
 * 用法：new MyCustomSheetDialog(activity).builder().setCancelable(true).addSheetItem(...).show();
 */
public class MyCustomSheetDialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "MyCustomSheetDialog - ";

    /**
     * Used for every view, the dp conversion and the Dialog itself, so it must be able to host a
     * dialog, such as an Activity.
     */
    private Context context;
    /**
     * Null until builder runs. The cancel and item click handlers read it only when tapped, by
     * which time it is set.
     */
    private Dialog dialog;
    /**
     * The item area inside the sheet. setSheetItems empties and refills it on each show.
     */
    private LinearLayout layout_content;
    private Display display;
    /**
     * Items are gathered by addSheetItem and kept across show calls. Showing twice rebuilds the
     * same rows, and items added after a show appear on the next show.
     */
    private List<SheetItem> sheetItemList = new ArrayList<>();

    /**
     * Only reads the default display here; no views exist until builder runs.
     */
    public MyCustomSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    //打造对话框view
    @SuppressWarnings("deprecation")
    public MyCustomSheetDialog builder() {
        // The root is a vertical stack: the item area on top, the cancel row below it.
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // This background shows through the gaps: the 1 px margins between items and the 8 dp
        // margin above cancel appear in this color.
        view.setBackgroundColor(Color.parseColor("#F4F7FD"));
        //设置view最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        layout_content = new LinearLayout(context);
        layout_content.setOrientation(LinearLayout.VERTICAL);
        view.addView(layout_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //取消按钮，与条目之间留一点间隔
        TextView text_cancel = createItemView("取消", "#4A4A4A");
        // The cancel row is 50 dp high like the items. dp2px converts the sizes, so on a 3.0
        // density screen 50 dp becomes 150 px and the 8 dp gap becomes 24 px.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
        cancelParams.topMargin = dp2px(8);
        view.addView(text_cancel, cancelParams);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; no item listener is called for cancel.
                dialog.dismiss();
            }
        });

        // Created after the cancel listener is attached. That listener reads the dialog field only
        // when clicked, by which time this assignment has happened.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        //设置Dialog从窗体底部弹出
        Window dialogWindow = dialog.getWindow();
        // getWindow can return null, in which case the dialog keeps its default placement.
        if (dialogWindow != null) {
            // LEFT with x = 0 pins the window to the left edge, and BOTTOM with y = 0 pins it to
            // the bottom edge, so the sheet sits flush against the lower edge of the screen.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    //设置dialog是否可以被取消
    public MyCustomSheetDialog setCancelable(boolean cancel) {
        // Throws NullPointerException if builder has not run yet, since dialog is still null.
        dialog.setCancelable(cancel);
        return this;
    }

    //设置dialog是否可以被触摸外界取消
    public MyCustomSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        // Also requires builder to have run first; otherwise dialog is null and this throws.
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加条目
     *
     * @param strItem  条目名称
     * @param color    条目字体颜色，null 时为蓝色
     * @param listener 点击回调，which 为条目序号（从1开始）
     */
    public MyCustomSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // Only appends. No row exists until show, and rows appear top to bottom in the order of
        // these calls.
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are built here rather than in addSheetItem, so items added after builder are still
        // included.
        setSheetItems();
        dialog.show();
    }

    //设置条目布局
    private void setSheetItems() {
        // Clears the rows of an earlier show so that repeated show calls do not duplicate items.
        layout_content.removeAllViews();
        // Counts from 1 so that index is the position passed to the listener, while item i sits at
        // list slot i - 1. With three items, tapping the second calls onClick(2).
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            // A null color falls back to Blue, whose hex string createItemView passes to
            // Color.parseColor.
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
            TextView textView = createItemView(sheetItem.name, color.getName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
            if (i > 1) {
                // 1 is raw pixels, not dp, giving a hairline of the background color between rows.
                // The first row gets no margin.
                params.topMargin = 1;
            }
            layout_content.addView(textView, params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 先关闭对话框，再回调
                    dialog.dismiss();
                    // A null listener is allowed; the tap then only closes the dialog.
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
        }
    }

    /**
     * Shared by the item rows and the cancel row, so all rows use the same 17 sp centered text on
     * white.
     */
    private TextView createItemView(String text, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setGravity(Gravity.CENTER);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, so every color
        // passed in must be a form like "#RRGGBB".
        textView.setTextColor(Color.parseColor(color));
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    /**
     * Scales by screen density and truncates toward zero. For example, 8 dp at 2.75 density gives
     * 22.0 px, and 1 dp at 1.5 density gives 1.5, truncated to 1.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * which is the 1-based row position computed in setSheetItems.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Fields are set once in the constructor and only read in setSheetItems.
     */
    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Each constant carries a hex string that createItemView hands to Color.parseColor. A new
     * constant needs a string in that form, or rendering throws.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
