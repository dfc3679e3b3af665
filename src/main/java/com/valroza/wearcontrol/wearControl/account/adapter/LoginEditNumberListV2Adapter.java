/*
 * Shows a list of number strings, one row each, and reports a tapped row's string through
 * IDialogControl. getView inflates a row only when no old view is given to reuse. It caches the
 * row's two child views in a ViewHolder stored as the view's tag. It then rebinds the text and
 * click listener on every call.
 */
package com.valroza.wearcontrol.wearControl.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

import java.util.List;

/**
 * 自定义适配器
 */
public class LoginEditNumberListV2Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private IDialogControl dialogControl;
	private List<String> loginEditNumberList;

	/**
	 * 带参构造方法
	 * 初始化适配器的参数
	 * 
	 * @param context 上下文
	 */
	public LoginEditNumberListV2Adapter(Context context, IDialogControl dialogControl, List<String> loginEditNumberList) {
		// The list is held by reference, so the caller's later changes to it change the count and
		// items the adapter reports.
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.dialogControl = dialogControl;
		this.loginEditNumberList = loginEditNumberList;
	}

	@Override
	public int getCount() {
		// 获取数据大小
		return loginEditNumberList.size();
	}

	@Override
	public Object getItem(int position) {
		// 获取数据
		return loginEditNumberList.get(position);
	}

	/**
	 * Row ids are just positions, so they shift when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		// 获取数据Id
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 在给定的位置返回一个数据显示的视图
		final String mLoginEditNumber = (String) getItem(position);

		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_login_edit_number_v2, null);

			// 缓存UI控件
			holder = new ViewHolder();

			holder.linear_layout_body = (LinearLayout)convertView.findViewById(R.id.linear_layout_body);

			holder.text_title = (TextView) convertView.findViewById(R.id.text_title);


			// 缓存数据
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置数据
		holder.text_title.setText(mLoginEditNumber);

		// Set on every bind, not only on inflation, so a recycled row reports the string it now
		// shows rather than the one it was first built for.
		holder.linear_layout_body.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogControl.onItemClick(mLoginEditNumber);
			}
		});
		return convertView;
	}

	public interface IDialogControl {
		void onItemClick(String mNumber);
	}

	/**
	 * 缓存列表项的控件
	 */
	public class ViewHolder {
		LinearLayout linear_layout_body;
		TextView text_title;
	}
}
