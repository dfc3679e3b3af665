/*
 * Shows the current user's devices in a pull-to-refresh list and offers unbind, set-as-common and
 * configuration actions on each one. DeviceManagementUtil builds the list and reports item clicks
 * through a callback. Unbind and set-as-common each open a confirmation dialog, and the dialog's
 * confirm callback fires a network request. Three PresenterJsonObject instances carry the
 * requests, each attached to its own ViewJsonObject. Every response branches on its "code" string:
 * "1001" means success, "9999" shows the message and logs out, and any other code just shows the
 * message. A successful unbind or set-as-common reloads the list, as do every resume and every
 * pull-down.
 */
package com.zalvofen.youshi.appActivity.activityDevice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityDevice.util.DeviceManagementUtil;
import com.zalvofen.youshi.appActivity.activityRadar.util.DeviceConfigurationUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 设备管理Activity
 */
public class DeviceManagementActivity extends AutoLayoutBaseImmersiveActivity {
	//LOG标识
	public static final String TAG = "byWh";
	public static final String TAG2 = "DeviceManagementActivity - ";
	//界面控件相关
	PullToRefreshScrollView pull_refresh_scrollview_device_management;//下拉刷新控件
	//Application与Activity
	public static Application mApplication = null;
	/**
	 * Static fields set in each onCreate, so they refer to the most recently created instance.
	 */
	public static Activity mActivity = null;
	
	//MVP-P层
	public PresenterJsonObject presenterGetUserDeviceList;//网络请求-获取{指定用户的设备列表}
	public PresenterJsonObject presenterUserDeviceUnbind;//网络请求-获取{用户设备解绑}
	public PresenterJsonObject presenterSetDeviceCollection;//网络请求-获取{设备常用是否设置}
	//设备管理工具类回调
	DeviceManagementUtil.CallBack mDeviceManagementUtilCallBack = new DeviceManagementUtil.CallBack() {
		// The dialog gets the member id and key, then passes them back to onConfirm of the unbind
		// callback.
		@Override
		public void onUnbindClick(int position, int id, String name, String key, String member_id, int is_check) {
			//弹窗-设备解绑
			new DialogDeviceUnbind(mActivity, mActivity, mDialogDeviceUnbindCallBack, member_id, key).show();
		}
		
		// The current is_check goes to the dialog so that its confirm can send the opposite value.
		@Override
		public void onCollectionClick(int position, int id, String name, String key, String member_id, int is_check) {
			//弹窗-设置常用
			new DialogDeviceSetCollection(mActivity, mActivity, mDialogDeviceSetCollectionCallBack, id, is_check).show();
		}
		
		// Ignores all item arguments and only checks the Bluetooth permission before opening the
		// configuration screen.
		@Override
		public void onConfigurationClick(int position, int id, String name, String key, String member_id, int is_check) {
			//检查蓝牙权限并跳转
			DeviceConfigurationUtil.checkBluetoothPermissionAndJump(mActivity, "毫米波雷达");
		}
	};
	//弹窗-设备解绑回调
	DialogDeviceUnbind.CallBack mDialogDeviceUnbindCallBack = new DialogDeviceUnbind.CallBack() {
		@Override
		public void onConfirm(String member_id, String key) {
			//网络请求-发起{设备解绑}
			netUserDeviceUnbind(member_id, key);
		}
	};
	//弹窗-设备常用回调
	DialogDeviceSetCollection.CallBack mDialogDeviceSetCollectionCallBack = new DialogDeviceSetCollection.CallBack() {
		@Override
		public void onConfirm(int id, int is_check) {
			// The value is inverted: is_check 1 becomes -1, and any other value, such as 0 or -1,
			// becomes 1.
			int set_check;//修改类型（1=常用，-1=不常用）
			if (is_check == 1) {
				set_check = -1;
			} else {
				set_check = 1;
			}
			//网络请求-发起{设备常用是否设置}
			netDeviceSetCollection(id, set_check);
		}
	};
	//网络请求-获取{指定用户的设备列表}
	//1.设备列表数据
	private ViewJsonObject mViewGetUserDeviceList = new ViewJsonObject() {
		@Override
		public void onSuccess(JsonObject mJsonObject) {
			//关闭加载弹窗
			DialogUtil.dismiss();
			Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的设备列表}:\n" + mJsonObject.toString());
			//获取公共返回码
			String code = mJsonObject.get("code").getAsString();
			//获取公共响应消息提示
			String message = mJsonObject.get("message").getAsString();
			// The codes are compared as strings, so "code" must be present and readable as a
			// string. Otherwise get(...).getAsString() throws before the switch is reached.
			switch (code) {
				case "1001":
					//返回正常
					//处理返回数据
					DeviceManagementUtil.dealDataPage01(mJsonObject);
					// A successful load passes the whole response to DeviceManagementUtil to fill
					// the list.
					break;
				case "9999":
					//退出登录
					ToastUtil.show(mActivity, message);
					// Returns right after logging out, so nothing else runs on this instance.
					AccountUtil.logout(mActivity);
					return;
				default:
					ToastUtil.show(mActivity, message);
			}
		}
		
		@Override
		public void onError(String error) {
			//关闭加载弹窗
			DialogUtil.dismiss();
			Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的设备列表}-onError:\n" + error);
			// The loading dialog is dismissed before the toast on both success and error, so a
			// failed request never leaves it open.
			ToastUtil.show(mActivity, "加载失败，请检查网络连接");
		}
	};
	//网络请求-获取{用户设备解绑}
	private ViewJsonObject mViewUnbindUser = new ViewJsonObject() {
		@Override
		public void onSuccess(JsonObject mJsonObject) {
			//关闭加载弹窗
			DialogUtil.dismiss();
			Log.d(TAG, TAG2 + "网络请求回调-获取{用户设备解绑}:\n" + mJsonObject.toString());
			//获取公共返回码
			String code = mJsonObject.get("code").getAsString();
			//获取公共响应消息提示
			String message = mJsonObject.get("message").getAsString();
			switch (code) {
				case "1001":
					//返回正常
					//Toast
					ToastUtil.show(mActivity, message);
					//网络请求-获取{指定用户的设备列表}
					netGetUserDeviceList();
					break;
				case "9999":
					//退出登录
					ToastUtil.show(mActivity, message);
					AccountUtil.logout(mActivity);
					return;
				default:
					ToastUtil.show(mActivity, message);
			}
		}
		
		@Override
		public void onError(String error) {
			//关闭加载弹窗
			DialogUtil.dismiss();
			Log.d(TAG, TAG2 + "网络请求回调-获取{用户设备解绑}-onError:\n" + error);
			ToastUtil.show(mActivity, "加载失败，请检查网络连接");
		}
	};
	//网络请求-获取{设备常用是否设置}
	private ViewJsonObject mViewSetDeviceCollection = new ViewJsonObject() {
		@Override
		public void onSuccess(JsonObject mJsonObject) {
			//关闭加载弹窗
			DialogUtil.dismiss();
			Log.d(TAG, TAG2 + "网络请求回调-获取{设备常用是否设置}:\n" + mJsonObject.toString());
			//获取公共返回码
			String code = mJsonObject.get("code").getAsString();
			//获取公共响应消息提示
			String message = mJsonObject.get("message").getAsString();
			switch (code) {
				case "1001":
					//返回正常
					//刷新界面-设备列表
					//网络请求-获取{指定用户的设备列表}
					netGetUserDeviceList();
					return;
				case "9999":
					//退出登录
					ToastUtil.show(mActivity, message);
					AccountUtil.logout(mActivity);
					return;
				default:
					ToastUtil.show(mActivity, message);
			}
		}
		
		@Override
		public void onError(String error) {
			//关闭加载弹窗
			DialogUtil.dismiss();
			Log.d(TAG, TAG2 + "网络请求回调-获取{设备常用是否设置}-onError:\n" + error);
			ToastUtil.show(mActivity, "加载失败，请检查网络连接");
		}
	};
	
	/**
	 * Activity创建
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initRefreshableView and DeviceManagementUtil look up their
		// views.
		setContentView(R.layout.activity_device_management);
		
		//初始化Application与Activity
		mApplication = this.getApplication();
		mActivity = this;
		//设置状态栏
		StatusBarUtil.setStatusBarFullScreenLight(this);
		// The boolean is passed straight through to the immersion helper for this layout's bar
		// height.
		ImmersionUtil.setActionBarHeightLinearLayout(this, true);
		//初始化标题
		TextUtil.initTitle(this, "设备管理", "#4A4A4A", 18);
		//初始化控件
		initView();
		//初始化数据
		initData();
		//初始化上一个Activity数据
		initBundle();
		//下拉刷新
		initRefreshableView();
		//初始化网络请求
		initNetworkRequest();
		//初始化RecyclerView
		DeviceManagementUtil.initRecyclerView(mActivity, mDeviceManagementUtilCallBack);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
	
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
	
	}
	
	/**
	 * 获取上一个Activity的数据
	 */
	private void initBundle() {
	
	}
	
	/**
	 * 下拉刷新
	 */
	public void initRefreshableView() {
		// The refresh listener handles both pull directions; only pull-down loads data.
		pull_refresh_scrollview_device_management = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_device_management);
		pull_refresh_scrollview_device_management.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				//网络请求-获取{指定用户的设备列表}
				netGetUserDeviceList();
				// 结束刷新状态
				pull_refresh_scrollview_device_management.onRefreshComplete();
			}
			
			// Pull-up loads nothing and only ends the gesture.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 上拉刷新
				pull_refresh_scrollview_device_management.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 初始化网络请求
	 */
	private void initNetworkRequest() {
		//网络请求-获取{指定用户的设备列表}
		presenterGetUserDeviceList = new PresenterJsonObject(mActivity);
		// Each presenter is created, started, then given its own view. Callbacks are routed by
		// which presenter sent the request, so the pairs must not be swapped.
		presenterGetUserDeviceList.onCreate();
		presenterGetUserDeviceList.attachView(mViewGetUserDeviceList);
		//网络请求-获取{用户设备解绑}
		presenterUserDeviceUnbind = new PresenterJsonObject(mActivity);
		presenterUserDeviceUnbind.onCreate();
		presenterUserDeviceUnbind.attachView(mViewUnbindUser);
		//网络请求-获取{设备常用是否设置}
		presenterSetDeviceCollection = new PresenterJsonObject(mActivity);
		presenterSetDeviceCollection.onCreate();
		presenterSetDeviceCollection.attachView(mViewSetDeviceCollection);
	}
	
	/**
	 * Activity切换到前台
	 */
	@Override
	protected void onResume() {
		// This runs after onCreate and on every return to this screen, for example back from
		// DeviceAddActivity, so the list is always reloaded then.
		super.onResume();
		//网络请求-获取{指定用户的设备列表}
		netGetUserDeviceList();
	}
	
	/**
	 * Activity销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog is closed first, then each presenter is stopped so late responses no
		// longer reach the views.
		DialogUtil.dismiss();
		stopNetworkRequest();
	}
	
	/**
	 * 停止网络请求
	 */
	private void stopNetworkRequest() {
		//网络请求-获取{指定用户的设备列表}
		presenterGetUserDeviceList.onStop();
		//网络请求-获取{用户设备解绑}
		presenterUserDeviceUnbind.onStop();
		//网络请求-获取{设备常用是否设置}
		presenterSetDeviceCollection.onStop();
	}
	
	/**
	 * 网络请求-获取{指定用户的设备列表}
	 */
	private void netGetUserDeviceList() {
		//加载弹窗
		DialogUtil.show(mActivity);
		//发起网络请求-获取{指定用户的设备列表}
		String current_device_member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
		Log.d(TAG, TAG2 + "netGetUserDeviceList-网络请求-获取{指定用户的设备列表}:\n" + "current_device_member_id = " + current_device_member_id);
		// The member id comes from SharedPreferences rather than from the intent.
		presenterGetUserDeviceList.netGetUserDeviceList(current_device_member_id);
	}
	
	/**
	 * 网络请求-获取{用户设备解绑}
	 */
	private void netUserDeviceUnbind(String member_id, String key) {
		//加载弹窗
		DialogUtil.show(mActivity);
		//网络请求-获取{用户设备解绑}
		presenterUserDeviceUnbind.netUserDeviceUnbind(member_id, key);
	}
	
	/**
	 * 网络请求-获取{设备常用是否设置}
	 *
	 * @param id
	 * @param set_check
	 */
	private void netDeviceSetCollection(int id, int set_check) {
		// set_check is already the inverted value chosen in the dialog callback.
		Log.d(TAG, TAG2 + "发起网络请求-获取{设备常用是否设置}:\n" + "id = " + id + "\nset_check = " + set_check);
		//加载弹窗
		DialogUtil.show(mActivity);
		//网络请求-获取{设备常用是否设置}
		presenterSetDeviceCollection.netSetDeviceCollection(id, set_check);
	}
	
	/**
	 * 添加设备按钮点击事件
	 *
	 * @param view
	 */
	public void deviceAddClick(View view) {
		// Nothing is sent back from DeviceAddActivity; the list refreshes through onResume on
		// return.
		Intent intent = new Intent(mActivity, DeviceAddActivity.class);
		mActivity.startActivity(intent);
	}
	
	/**
	 * 返回按钮点击事件
	 *
	 * @param view
	 */
	public void returnClick(View view) {
		finish();
	}
}
