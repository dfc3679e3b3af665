/*
 * Lets the user pick a device address in two ways: by tapping the map, handled by
 * DeviceAddressSettingClickUtil and reported back through its callback, or by keyword search in
 * InputTipsActivity, whose result arrives in onActivityResult. Both routes overwrite the same four
 * location fields and the two text views, so the most recent pick wins. saveClick hands those
 * fields back to the calling screen with RESULT_OK. It refuses while no name has been chosen. The
 * MapView is forwarded the activity's create, resume, pause, save and destroy calls, as the AMap
 * SDK requires.
 */
package com.zalvofen.youshi.appActivity.activityDevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityDevice.util.DeviceAddressSettingClickUtil;
import com.zalvofen.youshi.appActivity.activityLocation.util.DeviceLocateInfoMapUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.gaode.inputTips.InputTipsActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 设备地址设置Activity
 */
public class DeviceAddressSettingActivity extends AutoLayoutBaseImmersiveActivity {
	//LOG标识
	public static final String TAG = "byWh";
	public static final String TAG2 = "DeviceAddressSettingActivity - ";
	//页面跳转请求码
	public static final int REQUEST_CODE = 100;
	//界面控件相关
	TextView text_device_address_name;//设备地址-名称
	TextView text_device_address_describe;//设备地址-描述
	/**
	 * Looked up only in bottomViewSwitchClick, so this stays null until the first toggle.
	 */
	LinearLayout layout_bottom_search;//底部搜索框
	//设备Activity
	private Activity mActivity;
	//地图相关
	private MapView mMapView;
	private AMap mAMap;
	/**
	 * Assigned only in the search-result branch of onActivityResult; map taps report through the
	 * callback instead.
	 */
	private LatLng latLng;
	//设备位置信息（无论是搜索获得还是地图选点获得都会实时更新以下数据）
	private double location_latitude;//位置纬度
	private double location_longitude;//位置经度
	private String location_name;//位置名称
	private String location_describe;//位置描述
	//设备地址设置工具类回调
	private DeviceAddressSettingClickUtil.CallBack mDeviceAddressSettingClickUtilCallBack = new DeviceAddressSettingClickUtil.CallBack() {
		
		@Override
		public void onSelect(double latitude, double longitude, String name, String describe) {
			// The map-click helper reports a picked point here, into the same fields a search
			// result writes.
			location_latitude = latitude;
			location_longitude = longitude;
			location_name = name;
			location_describe = describe;
			Log.d(TAG, TAG2 + "onSelect = " + "\nlocation_latitude = " + location_latitude + "\nlocation_longitude = " + location_longitude + "\nlocation_name = " + location_name + "\nlocation_describe = " + location_describe);
			text_device_address_name.setText(location_name);
			text_device_address_describe.setText(location_describe);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView and initMap call findViewById. Those two must run
		// before DeviceAddressSettingClickUtil.init, because it receives mMapView and mAMap, and
		// its callback writes to the text views.
		setContentView(R.layout.activity_device_address_setting);
		
		//初始化设备Activity
		mActivity = this;
		//设置状态栏
		StatusBarUtil.setStatusBarFullScreenLight(this);
		//沉浸式相关计算
		ImmersionUtil.immersionCorrelationCalculation(this);
		//初始化标题
		TextUtil.initTitle(this, "地址设置", "#4A4A4A", 18);
		//初始化控件
		initView();
		//初始化地图
		initMap(savedInstanceState);
		//初始化工具
		DeviceAddressSettingClickUtil.init(mActivity, mMapView, mAMap, mDeviceAddressSettingClickUtilCallBack);
		
		//关键词搜索框点击事件
		LinearLayout layout_keywords_search = (LinearLayout) findViewById(R.id.layout_keywords_search);
		// The search result comes back through onActivityResult, which branches only on
		// resultCode.
		layout_keywords_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//开启输入提示Activity
				Intent intent = new Intent(mActivity, InputTipsActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// Both views are written by the callback and by the search branch, so they must exist
		// before either can fire.
		text_device_address_name = findViewById(R.id.text_device_address_name);
		text_device_address_describe = findViewById(R.id.text_device_address_describe);
	}
	
	/**
	 * 初始化地图
	 *
	 * @param savedInstanceState
	 */
	private void initMap(Bundle savedInstanceState) {
		//获取地图控件引用
		mMapView = (MapView) findViewById(R.id.map);
		//在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
		mMapView.onCreate(savedInstanceState);
		//初始化地图
		mAMap = mMapView.getMap();
		//去掉缩放控件
		mAMap.getUiSettings().setZoomControlsEnabled(false);
		//去掉图标
		mAMap.getUiSettings().setLogoBottomMargin(-100);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view's own destroy runs after the activity's, so the SDK can release the map
		// resources it holds.
		mMapView.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}
	
	/**
	 * onActivityResult获取结果
	 * 1.对应onActivityResult
	 * 2.对应InputTipsActivity的 Activity.finish
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 101 carries the chosen Tip under the "ExtraTip" key.
		if (resultCode == 101 && data != null) {
			//清理之前的图标
			mAMap.clear();
			Tip tip = data.getParcelableExtra("ExtraTip");
			Log.d(TAG, TAG2 + "onActivityResult:\n" + " data.toString() = " + data.toString() + "\n tip = " + tip + "\n tip.toString() = " + tip.toString() + "\n tip.getPoiID() = " + tip.getPoiID() + "\n tip.getDistrict() = " + tip.getDistrict() + "\n tip.getAddress() = " + tip.getAddress() + "\n tip.getName() = " + tip.getName());
			// A tip with no POI id or no coordinates is rejected with a toast. The map has already
			// been cleared, but the location fields and texts keep their previous values.
			if (tip.getPoiID() == null || tip.getPoiID().equals("") || tip.getPoint() == null) {
				ToastUtil.show(mActivity, "范围过大，请重新查找地点");
				return;
			}
			//设置中心点 绘制标志 移动镜头
			Log.d(TAG, TAG2 + "设置中心点 绘制标志 移动镜头");
			LatLonPoint searchPoint = tip.getPoint();
			// The steps run in order: centre the camera, pass the point to the click helper, then
			// draw the marker. The marker is drawn after the clear above, so only this one shows.
			latLng = new LatLng(searchPoint.getLatitude(), searchPoint.getLongitude());
			DeviceLocateInfoMapUtil.moveCamera(this, mAMap, latLng);
			DeviceAddressSettingClickUtil.whenGetLocationData(latLng);
			DeviceLocateInfoMapUtil.showIcon(this, mAMap, latLng, "click", true);
			//刷新界面
			location_latitude = searchPoint.getLatitude();
			location_longitude = searchPoint.getLongitude();
			location_name = tip.getName();
			// The address and name are concatenated with no separator. For example, address "North
			// Road 5" and name "Park" give "North Road 5Park".
			location_describe = tip.getAddress() + tip.getName();
			Log.d(TAG, TAG2 + "onSearch = " + "\nlocation_latitude = " + location_latitude + "\nlocation_longitude = " + location_longitude + "\nlocation_name = " + location_name + "\nlocation_describe = " + location_describe);
			text_device_address_name.setText(location_name);
			text_device_address_describe.setText(location_describe);
		} else if (resultCode == 102 && data != null) {
			//关键词搜索结果
			mAMap.clear();// 清理之前的图标
			String keywords = data.getStringExtra("KeyWord");
			Log.d(TAG, TAG2 + "onActivityResult:\n" + " keywords = " + keywords + "\n data = " + data.toString());
		}
	}
	
	/**
	 * 保存点击事件
	 *
	 * @param view
	 */
	public void saveClick(View view) {
		Log.d(TAG, TAG2 + "saveClick = " + "\nlocation_latitude = " + location_latitude + "\nlocation_longitude = " + location_longitude + "\nlocation_name = " + location_name + "\nlocation_describe = " + location_describe);
		// This guard checks only the name. The coordinates are saved as they stand once a name is
		// present.
		if (location_name == null || location_name.equals("")) {
			ToastUtil.show(mActivity, "请选择或搜索设备地址");
		} else {
			Intent intent = new Intent();
			// The calling activity reads these extra keys. The coordinates travel as doubles.
			intent.putExtra("latitude", location_latitude);
			intent.putExtra("longitude", location_longitude);
			intent.putExtra("location_name", location_name);
			intent.putExtra("location_describe", location_describe);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * 小按钮点击显示或隐藏底部搜索-名称-描述
	 *
	 * @param view
	 */
	boolean isBottomViewShow = true;
	/**
	 * Each call flips isBottomViewShow and applies the new state to the search bar and both text
	 * views together, so they always show or hide as a group.
	 */
	public void bottomViewSwitchClick(View view) {
		Log.d(TAG, TAG2 + "bottomViewSwitchClick");
		layout_bottom_search = (LinearLayout) findViewById(R.id.layout_bottom_search);
		if (isBottomViewShow) {
			isBottomViewShow = false;
			layout_bottom_search.setVisibility(View.GONE);
			text_device_address_name.setVisibility(View.GONE);
			text_device_address_describe.setVisibility(View.GONE);
		} else {
			isBottomViewShow = true;
			layout_bottom_search.setVisibility(View.VISIBLE);
			text_device_address_name.setVisibility(View.VISIBLE);
			text_device_address_describe.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 返回按钮点击事件
	 *
	 * @param view
	 */
	public void returnClick(View view) {
		// Leaves without calling setResult, so the caller gets the default cancelled result.
		finish();
	}
}
