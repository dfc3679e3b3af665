/*
 * Dialog whose only content is a ProgressBar created in code, centered in its window, which
 * outside touches do not dismiss.
 */
package com.wh.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * 系统风格的加载中弹框
 */
public class DialogSystemProgress extends Dialog {

	public DialogSystemProgress(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(false);
	}
}
