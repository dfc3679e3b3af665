/*
 * Builds a bottom-anchored sheet dialog that lists coupon entries in a vertical RecyclerView that
 * cannot be scrolled, and shows a toast with the text of a tapped entry. The constructor only
 * stores the context and the default display. builder() must run before any setter or show(),
 * because it inflates the layout, creates the Dialog and fills text_clean, the list and the
 * adapter that those methods use. Inside builder() the adapter is created before loadNameToView
 * runs, because loading refills the shared mCouponBeanList and notifies that adapter. Setters
 * return this, so calls chain and end with show().
 */
package com.valroza.wearcontrol.whCustomView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whCustomView.adapter.CouponPlatformSelectAdapter;
import com.valroza.wearcontrol.whCustomView.entity.CouponBean;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

//菜单对话框DiaLog
public class DialogCouponPlatformSelect {
    private Context context;
    private Dialog dialog;
    private TextView text_clean;
    private Display display;

    private RecyclerView recycler_view_coupon;
    private CouponPlatformSelectAdapter mCouponPlatformSelectAdapter;
    /**
     * The adapter is given this same list instance. Refilling it in place, rather than assigning a
     * new list, is what lets notifyDataSetChanged show the new rows.
     */
    private ArrayList<CouponBean> mCouponBeanList = new ArrayList<>();

    /**
     * Callback passed to the adapter; the adapter decides when onItemClick fires and which bean it
     * receives.
     */
    private CouponPlatformSelectAdapter.IDialogControl dialogControl = new CouponPlatformSelectAdapter.IDialogControl() {
        @Override
        public void onItemClick(CouponBean mCouponBean) {
            // The empty-string prefix turns the expression into a string concatenation, so the
            // bean's toString() supplies the toast text.
            Toast.makeText(context, "" + mCouponBean.toString(), Toast.LENGTH_SHORT).show();
        }
    };


    //构造方法，传入当前对象
    public DialogCouponPlatformSelect(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        // The display is captured once, here; builder() later reads its width, so the width is the
        // one in effect when this object was constructed.
        display = windowManager.getDefaultDisplay();
    }

    //打造对话框view
    @SuppressLint("ResourceAsColor")
    public DialogCouponPlatformSelect builder() {
        //获取view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_platform_select, null);
        //设置view最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // Kept in a field because setCleanButton changes this label after builder() returns.
        text_clean = (TextView) view.findViewById(R.id.text_clean);

        //定义dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The content view is set before the window's gravity and attributes are changed below.
        dialog.setContentView(view);

        //获取Window对象
        Window dialogWindow = dialog.getWindow();

        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //窗口的坐标
        lp.x = 0;
        // With BOTTOM|LEFT gravity, zero offsets put the window flush in the bottom-left corner;
        // the view's minimum width equal to the display width makes the sheet span the screen.
        lp.y = 0;
        //设置窗口属性
        dialogWindow.setAttributes(lp);


        //点击取消 退出dialog
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel label only dismisses the dialog; no callback is reported.
                dialog.dismiss();
            }
        });

        //初始化控件
        initRecyclerView(context, view);

        //载入数据
        loadNameToView();

        // Returning this lets the setters be chained directly after builder().
        return this;
    }

    //--初始化控件
    private void initRecyclerView(Context context, View view) {
        // This anonymous subclass returns false from canScrollVertically, so drag gestures never
        // scroll the list and every row must fit in the space the layout gives it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        //设置线性布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
        recycler_view_coupon = view.findViewById(R.id.recycler_view_coupon);
        recycler_view_coupon.setLayoutManager(linearLayoutManager);
        recycler_view_coupon.setItemAnimator(new DefaultItemAnimator());//设置Item增加、移除动画
        //设置适配器
        String textColorSelected = "#746BA4";
        // Both colours go to the adapter, which chooses between the selected and unselected colour
        // for each row.
        String textColorUnselected = "#989EB4";
        mCouponPlatformSelectAdapter = new CouponPlatformSelectAdapter(dialogControl, mCouponBeanList, textColorSelected, textColorUnselected);
        recycler_view_coupon.setAdapter(mCouponPlatformSelectAdapter);
    }


    //--载入数据
    private void loadNameToView() {
        Tools.logByWh(getClass().getName() + " #UI loadNameToView");

        // Three fixed entries are built locally. They differ in the second argument (20, 21, 22),
        // and the last four ints are 1 for the first entry and 0 for the others.
        List<CouponBean> couponBeanList = new ArrayList<>();
        couponBeanList.add(new CouponBean(0, 20, "元", "满100元可用", "现金抵扣券", "期限：至2020.12.30", "适用范围：全品类", 1, 1, 1, 1));
        couponBeanList.add(new CouponBean(0, 21, "元", "满100元可用", "现金抵扣券", "期限：至2020.12.30", "适用范围：全品类", 0, 0, 0, 0));
        couponBeanList.add(new CouponBean(0, 22, "元", "满100元可用", "现金抵扣券", "期限：至2020.12.30", "适用范围：全品类", 0, 0, 0, 0));

        //刷新数据
        mCouponBeanList.clear();
        mCouponBeanList.addAll(couponBeanList);
        // The whole list has been replaced, so a full refresh is requested rather than per-item
        // notifications.
        mCouponPlatformSelectAdapter.notifyDataSetChanged();
    }


    //设置dialog是否可以被取消
    public DialogCouponPlatformSelect setCancelable(boolean cancel) {
        // This needs builder() to have run; before that, dialog is null and the call throws
        // NullPointerException.
        dialog.setCancelable(cancel);
        return this;
    }

    //设置dialog是否可以被触摸外界取消
    public DialogCouponPlatformSelect setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    //设置信息 01（无操作）
    public DialogCouponPlatformSelect setInfo01(String info01) {
        return this;
    }

    //设置信息 02（无操作）
    public DialogCouponPlatformSelect setInfo02(String info02) {
        return this;
    }

    //设置取消按钮 信息
    public DialogCouponPlatformSelect setCleanButton(String saveInfo) {
        // Forces the label visible before setting its text, whatever visibility the layout gave
        // it.
        text_clean.setVisibility(View.VISIBLE);
        text_clean.setText(saveInfo);
        return this;
    }

    //设置第二个按钮 信息（无操作）
    public DialogCouponPlatformSelect setTwoButton(String infoLogout) {
        return this;
    }

    //展示dialog
    public void show() {
        // Shows the Dialog created in builder(); calling this without builder() throws
        // NullPointerException.
        dialog.show();
    }
}
