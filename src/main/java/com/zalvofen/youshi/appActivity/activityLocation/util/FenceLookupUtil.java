/*
 * Previews one round geofence on an AMap map, with all state kept in static fields shared by every
 * caller. initFence stores the activity and map, hooks map clicks and creates the GeoFenceClient.
 * A map click or setCenterLatLng stores the centre and starts an async reverse geocode, whose
 * result fills the name and description fields and calls clearAndAddRoundFence. That method clears
 * overlays and old fences, then adds a new round fence 100 ms later. The creation callback fills
 * fenceList and posts to handler, which toasts and draws each fence not yet drawn. initFence must
 * run before any other method, since the rest read the fields it sets.
 */
package com.zalvofen.youshi.appActivity.activityLocation.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.gaode.Const;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：电子围栏绘制类
 */
public class FenceLookupUtil {
	/**
	 * Action string handed to createPendingIntent in initFence; the fence client's trigger
	 * broadcasts are built on it.
	 */
	private static final String GEOFENCE_BROADCAST_ACTION =
			"com.example.geofence.round";
	/**
	 * Used for view lookups, geocode searches, toasts and runOnUiThread, so it must be set by
	 * initFence first.
	 */
	private static Activity mActivity;
	public static final String TAG = "byWh";
	public static final String TAG2 = "FenceLookupUtil - ";
	private static MapView mMapView;
	/**
	 * Map that the fence circles and polygons are drawn on; also cleared before each new preview.
	 */
	private static AMap mAMap;//地图
	private static CallBack mCallBack;
	// 边界处理lock
	static Object lock = new Object();
	// 边界
	private static LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

	// 保存已生成的fence
	private static HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
	/**
	 * Filled from the reverse-geocode result; set to the unknown text when the lookup fails.
	 */
	private static EditText edit_fence_name;//名称
	private static EditText edit_fence_describe;//名称描述
	private static TextView text_top_tips;
	/**
	 * 地理围栏客户端
	 */
	private static GeoFenceClient fenceClient = null;

	// 围栏半径
	private static int mFenceRadius = 500;
	// 自定义Id
	private static String mCustomId = "0";
	/**
	 * Fence centre. It is null until a map click, setCenterLatLng or the public
	 * clearAndAddRoundFence sets it, and addRoundFence refuses to add a fence while it is null.
	 */
	private static LatLng mfenceLatLng = null;

	/**
	 * Fences reported by successful creation callbacks. It is cleared before each new fence is
	 * requested and read under lock in drawFence2Map.
	 */
	private static List<GeoFence> fenceList = new ArrayList<GeoFence>();


	/** 初始化 */
	public static void initFence(Activity activity, MapView mapView, AMap aMap, CallBack callBack) {
		mCallBack = callBack;
		mActivity = activity;
		mMapView = mapView;
		mAMap = aMap;
		setUpMap(mAMap);
		// The client is built on the application context rather than the activity.
		fenceClient = new GeoFenceClient(mActivity.getApplicationContext());
		edit_fence_name = (EditText) mActivity.findViewById(R.id.edit_fence_name); //名称
		edit_fence_describe = (EditText) mActivity.findViewById(R.id.edit_fence_describe); //名称描述
		// 提示
		text_top_tips = (TextView) mActivity.findViewById(R.id.text_top_tips);
		// The tips bar starts hidden.
		text_top_tips.setVisibility(View.GONE);
		// 随意一个字符串广播地址,当添加的围栏在限定范围内,会出发广播,携带的值为addGeoFence()中的第三个参数
		fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
		// The listener does not touch views. It sends handler a message with what 0 and the
		// customId on success, or what 1 and the error code in arg1 on failure. On success, the
		// fences are appended before the message is sent, so drawFence2Map finds them.
		fenceClient.setGeoFenceListener(new GeoFenceListener() {
			@Override
			public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
				Message msg = Message.obtain();
				if(errorCode == GeoFence.ADDGEOFENCE_SUCCESS){
					fenceList.addAll(geoFenceList);
					msg.obj = customId;
					msg.what = 0;
				}else{
					msg.arg1 = errorCode;
					msg.what = 1;
				}
				handler.sendMessage(msg);
			}
		});
		// 设置希望侦测的围栏触发行为：进入围栏
		fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN);
	}
	/**
	 * Makes every map click the new fence centre and starts the address lookup for it.
	 */
	private static void setUpMap(AMap mAMap) {
		Log.d(TAG, TAG2 + "setUpMap");
		mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// Stored before geocoding so the later clearAndAddRoundFence call from the geocode
				// callback uses this point.
				mfenceLatLng = latLng;
				Log.d(TAG, TAG2 + "setUpMap：" + mfenceLatLng.longitude + "," + mfenceLatLng.latitude);
				try {
					getAddressByLatLng(latLng);
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
		});
		// 设置默认定位按钮，为false即不显示
		mAMap.getUiSettings().setMyLocationButtonEnabled(false);
		// A negative bottom margin moves the AMap logo below the visible map.
		mAMap.getUiSettings().setLogoBottomMargin(-100);//隐藏logo
	}

	/**
	 * Starts an asynchronous reverse geocode; the listener below receives the result and, on
	 * success, redraws the fence preview. A new GeocodeSearch is built per call.
	 */
	private static void getAddressByLatLng(LatLng latlng) throws AMapException {
		Log.d(TAG, TAG2 + "getAddressByLatLng：" + latlng.longitude + "," + latlng.latitude);
		//逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
		LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
		GeocodeSearch geocoderSearch = new GeocodeSearch(mActivity);
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
				Log.d(TAG, TAG2 + "regeocodeResult:" + regeocodeResult.toString());
				RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
				Log.d(TAG, TAG2 + "regeocodeResult:" + regeocodeAddress.toString());
				// 1000 is the search SDK's success code; any other code takes the unknown-name
				// branch and leaves the current fence as it is.
				if (rCode == 1000) {
					//地址--省
					String province = regeocodeAddress.getProvince();
					//地址--市
					String city = regeocodeAddress.getCity();
					//地址--区
					String district = regeocodeAddress.getDistrict();
					//地址--街道
					String township = regeocodeAddress.getTownship();
					String formatAddress = regeocodeAddress.getFormatAddress();
					// The fence name is the formatted address minus its leading province, city,
					// district and township text. For example, if these have lengths 2, 2, 2 and 3
					// and the address is "A省B市C区D街道E路1号", the name is "E路1号". If the
					// formatted address does not start with those four parts, it is used whole.
					String prefix = province + city + district + township;
					String name = formatAddress.startsWith(prefix) ? formatAddress.substring(prefix.length()) : formatAddress;
					//地址--名称
					edit_fence_name.setText(name);
					//地址--描述
					edit_fence_describe.setText(province + city + district + township);
					// When the formatted address is exactly the four-part prefix, the stripped
					// name is empty, so the township is shown as the name instead.
					if(name.equals("")){
						edit_fence_name.setText(township);
					}
					// The preview is redrawn only on a successful lookup.
					clearAndAddRoundFence(true);
				} else {
					edit_fence_name.setText("未知");
					edit_fence_describe.setText("未知");
					ToastUtil.show(mActivity, "获取位置名称失败，请手动输入围栏名称");
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
			}
		});
		// Looks up addresses within 200 metres of the point, treating the coordinates as AMap
		// coordinates.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200F,//半径
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	/**
	 * Reuses the current centre and radius; isMapClear decides whether existing overlays are wiped
	 * first.
	 */
	private static void clearAndAddRoundFence(boolean isMapClear) {
		Log.d(TAG,TAG2 + "clearAndAddRoundFence" + " - 预览围栏");
		if(isMapClear){
			//清除地图上的图层
			mAMap.clear();
		}
		//删除所有围栏
		fenceClient.removeGeoFence();
		// Emptied here so drawFence2Map only sees the fence created next.
		fenceList.clear();
		// addRoundFence runs 100 ms after removeGeoFence. new Handler() needs a Looper on the
		// calling thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				addRoundFence();
			}
		}, 100);
		//再次更新坐标蓝点图标
		DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, mfenceLatLng, "watch", false);
	}
	/**
	 * Sets the centre and radius, then always clears the map. The radius is truncated, so 500.9
	 * becomes 500.
	 */
	public static void clearAndAddRoundFence(double latitude, double longitude, double fenceRadius) {
		mfenceLatLng = new LatLng(latitude, longitude);
		mFenceRadius = (int)fenceRadius;
		Log.d(TAG,TAG2 + "clearAndAddRoundFence" + " - 预览围栏");
		//清除地图上的图层
		mAMap.clear();
		//删除所有围栏
		fenceClient.removeGeoFence();
		fenceList.clear();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				addRoundFence();
			}
		}, 100);
		//再次更新坐标蓝点图标
		DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, mfenceLatLng, "watch", false);
	}

	/**
	 * 以选中的中心点和半径添加圆形围栏
	 */
	private static void addRoundFence() {
		Log.d(TAG, TAG2 + "addRoundFence-添加圆形围栏");
		// Nothing is added until a centre exists; the user is asked to tap the map.
		if (mfenceLatLng == null) {
			ToastUtil.appShow("请在地图上点击选取一个作为电子围栏的中心点");
			return;
		}
		DPoint centerPoint = new DPoint(mfenceLatLng.latitude, mfenceLatLng.longitude);
		Log.d(TAG, TAG2 + "addRoundFence - latitude：" + mfenceLatLng.latitude);
		Log.d(TAG, TAG2 + "addRoundFence - longitude：" + mfenceLatLng.longitude);
		Log.d(TAG, TAG2 + "addRoundFence - mFenceRadius：" + mFenceRadius);
		// Every fence is added with the same custom id, which comes back as customId in the
		// creation callback.
		fenceClient.addGeoFence(centerPoint, mFenceRadius, mCustomId);
	}


	/**
	 * Built when the class loads, so it runs on the looper of the thread that first touches this
	 * class.
	 */
	@SuppressLint("HandlerLeak")
	static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// what 0 is a created fence and what 1 a creation error, both set by the listener in
			// initFence.
			switch (msg.what){
				//创建围栏回调
				case 0:
					StringBuffer sb = new StringBuffer();
					sb.append("预览围栏成功");
					String customId = (String)msg.obj;
					TextUtils.isEmpty(customId);
					ToastUtil.appShow(sb.toString());
					// 将所有的围栏标识在MapView上
					drawFence2Map();
					break;
				//错误码
				case 1:
					int errorCode = msg.arg1;
					ToastUtil.show(mActivity.getApplicationContext(), "围栏预览失败 " + errorCode);
					break;
				case 2:
					String statusStr = (String)msg.obj;
					break;
			}
		}
	};


	/**
	 * The overlays are added on the UI thread. Any Throwable from drawing is logged.
	 */
	static void drawFence2Map() {
		Log.d(TAG, TAG2 + "DeviceFenceSettingUtil" + " - drawFence2Map");
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					synchronized (lock) {
						// An empty list draws nothing and leaves the camera where it is.
						if(fenceList==null || fenceList.isEmpty()){
							return;
						}
						for (GeoFence fence : fenceList) {
							// Fence ids already in fenceMap are skipped, so a fence is drawn at
							// most once per id.
							if (fenceMap.containsKey(fence.getFenceId())){
								continue;
							}
							drawFence(fence);
							fenceMap.put(fence.getFenceId(), fence);
						}
					}
				} catch (Throwable e) {
					Log.e(TAG, TAG2 + "drawFence2Map", e);
				}
			}
		});
	}

	/**
	 * Round and POI fences are drawn as circles, and polygon and district fences as polygons;
	 * other types are ignored. Whatever the type, the camera is then fitted to mfenceLatLng and
	 * mFenceRadius, so the stored centre must be non-null.
	 */
	private static void drawFence(GeoFence fence) {
		Log.d(TAG, TAG2 + "DeviceFenceSettingUtil" + " - drawFence");
		int type = fence.getType();
		switch (type) {
			case GeoFence.TYPE_ROUND:
			case GeoFence.TYPE_AMAPPOI:
				drawCircle(fence);
				break;
			case GeoFence.TYPE_POLYGON:
				drawPolygon(fence);
				break;
			case GeoFence.TYPE_DISTRICT:
				drawPolygon(fence);
				break;
			default:
				break;

		}
//地图显示区域
		FenceUtil.fenceMoveCameraRadius(mAMap, mfenceLatLng.latitude, mfenceLatLng.longitude, mFenceRadius);
	}



	/**
	 * 绘制圆形
	 */
	private static void drawCircle(GeoFence fence) {
		Log.d(TAG, TAG2 + "DeviceFenceSettingUtil" + " - drawCircle");
		// Centre and radius come from the fence object itself, not from mfenceLatLng or
		// mFenceRadius.
		LatLng center = new LatLng(fence.getCenter().getLatitude(),
				fence.getCenter().getLongitude());
		mAMap.addCircle(new CircleOptions().center(center)
				.radius(fence.getRadius())
				.strokeColor(Const.STROKE_COLOR)
				.fillColor(Const.FILL_COLOR)
				.strokeWidth(5));
		boundsBuilder.include(center);
	}

	/**
	 * 绘制自定义多边形和行政区划
	 */
	private static void drawPolygon(GeoFence fence) {
		// Each inner list is one polygon outline; a null or empty list draws nothing.
		List<List<DPoint>> pointList = fence.getPointList();
		if (pointList == null || pointList.isEmpty()) {
			return;
		}
		for (List<DPoint> subList : pointList) {
			List<LatLng> lst = new ArrayList<LatLng>();
			PolygonOptions polygonOption = new PolygonOptions();
			for (DPoint point : subList) {
				lst.add(new LatLng(point.getLatitude(), point.getLongitude()));
				boundsBuilder.include(new LatLng(point.getLatitude(), point
						.getLongitude()));
			}
			polygonOption.addAll(lst);
			polygonOption.strokeColor(Const.STROKE_COLOR)
					.fillColor(Const.FILL_COLOR)
					.strokeWidth(5);
			mAMap.addPolygon(polygonOption);
		}
	}

	//被添加围栏的结果回调接口
	public interface CallBack {
		void onAdd(String fenceName,String fenceDescirbe,double fenceLatitude,double fenceLongitude, int fenceRadius);
	}

	/**
	 * Follows the same path as a map click: store the centre, then reverse-geocode it, which
	 * redraws the preview on success.
	 */
	public static void setCenterLatLng(LatLng latLng) {
		Log.d(TAG, TAG2 + "setCenterLatLng");
		mfenceLatLng = latLng;
		try {
			getAddressByLatLng(mfenceLatLng);
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}


}
