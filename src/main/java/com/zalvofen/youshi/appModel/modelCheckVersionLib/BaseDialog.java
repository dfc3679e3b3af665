package com.zalvofen.youshi.appModel.modelCheckVersionLib;

import android.app.Dialog;
import android.content.Context;

/**
 * 版本更新的自定义对话框：用给定的主题和布局创建，布局里的控件由调用方 findViewById 取用
 */
public class BaseDialog extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "BaseDialog - ";

    private int res;

    /**
     * @param theme 对话框主题
     * @param res   对话框布局
     */
    public BaseDialog(Context context, int theme, int res) {
        super(context, theme);
        // The content is set here, so findViewById works right after construction.
        setContentView(res);
        this.res = res;
        setCanceledOnTouchOutside(false);
    }
}
