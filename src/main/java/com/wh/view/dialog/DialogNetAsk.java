/*
 * Builds a centred network-wait dialog from a fixed style and layout. The newest instance is kept
 * in a static field, and the setters act on it and return it so calls can be chained after
 * createDialog.
 */
package com.wh.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.wh.view.R;

public class DialogNetAsk extends Dialog {
	private static DialogNetAsk mDialogNetAsk;
	private Context context = null;

	public DialogNetAsk(Context context) {
		super(context);
		this.context = context;
	}

	public DialogNetAsk(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Returns null when context is null. Otherwise each call replaces the shared instance, so
	 * older dialogs are no longer reached by the setters.
	 */
	public static DialogNetAsk createDialog(Context context) {
		if (context != null) {
			mDialogNetAsk = new DialogNetAsk(context, R.style.DialogNetAskStyle);
			mDialogNetAsk.setContentView(R.layout.dialog_net_ask);
			mDialogNetAsk.getWindow().getAttributes().gravity = Gravity.CENTER;
			mDialogNetAsk.setCanceledOnTouchOutside(false);// 点击外面不消失
			return mDialogNetAsk;
		}
		return null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (mDialogNetAsk == null) {
			return;
		}

	}


	public DialogNetAsk setTitle(String titleInfo) {
		return mDialogNetAsk;
	}

	/**
	 * Writes into the shared instance rather than this one, and does nothing when the layout has
	 * no text_message view.
	 */
	public DialogNetAsk setMessage(String messageInfo) {

		TextView text_message = (TextView) mDialogNetAsk.findViewById(R.id.text_message);
		if (text_message != null) {
			text_message.setText(messageInfo);
		}

		return mDialogNetAsk;
	}


	/**
	 * The argument is ignored, so no caller can make outside touches cancel this dialog.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(false);
	}


}
