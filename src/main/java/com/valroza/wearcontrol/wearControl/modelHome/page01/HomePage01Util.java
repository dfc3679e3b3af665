/*
 * Drives the first home page through static state. It places the header bar below the status bar,
 * fills a device list parsed from JSON with Gson, and runs a banner carousel. `mBannerList` and
 * `mWebUrlList` run in parallel, so index i holds an image and the link opened when that image is
 * tapped. `initBannerView` must run before `dealRotation` or `setBannerView`, because those
 * rewrite both lists and notify an adapter that only `initViewPager` creates. Auto-advance is a
 * `Runnable` that reposts itself every `INTERVAL` ms, and it sends a page-change message only
 * while `isLoop` is true.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page01;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page01.adapter.DeviceAdapter;
import com.valroza.wearcontrol.wearControl.modelHome.page01.adapter.ImageAdapter;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.RotationObject;
import com.zalvofen.youshi.appModel.modelWeb.WhTxWebActivity;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class HomePage01Util {
    private static LinearLayout layout_no_device;
    private static RecyclerView recycler_view_device;
    private static DeviceAdapter mDeviceAdapter;
    /**
     * Set by `initDeviceRecyclerView` and handed to every `DeviceAdapter` built in
     * `dealDeviceList`, so that method must run first.
     */
    private static DeviceAdapter.IDialogControl dialogControlDeviceThis;

    /**
     * Holds the activity last passed to `initView`, `dealDeviceList` or `initBannerView`; it is
     * used to build adapters and to start the web activity on a banner tap.
     */
    private static Activity mActivity;
    private static List<DeviceObject.DataBean> mDeviceDataList = new ArrayList<>();

    private static ImageAdapter mViewPagerAdapter;
    private static ViewPager mViewPager;
    private static Handler mHandler;
    private static final int INTERVAL = 3000;
    /**
     * Message code that the handler recognises as a request to advance the pager.
     */
    private static final int SET_VIEWPAGER_ITEM = 9527;

    /**
     * Used as the modulus that maps a pager position to a list index; 0 skips pager setup in
     * `initBannerView`.
     */
    private static int banner_size = 0;
    private static ArrayList<String> mBannerList;
    private static ArrayList<String> mWebUrlList;
    /**
     * Cleared while a finger is down on the pager; when false, ticks send no message but keep
     * rescheduling.
     */
    private static boolean isLoop = true;
    /**
     * Guards against building a second handler and timer chain if `setAutoChangeViewPager` is
     * called again.
     */
    private static boolean isSetAutoChangeViewPager = false;

    /**
     * Prefix prepended to each relative `img_url` in `dealRotation`.
     */
    private static String rotation_img_home = "https://media.example/uploads/";


    /**
     * Stores the activity and positions the header; the activity's layout must already be set,
     * since views are looked up by id.
     */
    public static void initView(Activity activity){

        mActivity = activity;
        setActionBarHeightLinearLayout(mActivity, false);

        layout_no_device = (LinearLayout) mActivity.findViewById(R.id.layout_no_device);

    }

    public static void setActionBarHeightLinearLayout(Activity activity, boolean isFitsSystemWindows) {

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);

        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        // The height is the action bar height, and the top margin is the status bar height unless
        // `isFitsSystemWindows` is true. For example, a 72 px status bar and a 168 px action bar
        // give a 168 px tall header starting 72 px down. These are `RelativeLayout` params, so the
        // header's parent is expected to be a `RelativeLayout`.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actionBarHeight);

        if (isFitsSystemWindows) {
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }

        RelativeLayout include_return_home_body_02 = (RelativeLayout) activity.findViewById(R.id.include_return_home_body_01);
        include_return_home_body_02.setLayoutParams(layoutParams1);

    }

    public static void initDeviceRecyclerView(Activity activity, DeviceAdapter.IDialogControl dialogControlDevice) {
        // Vertical scrolling is disabled on the layout manager, so the list never scrolls by
        // itself and shows rows only as far as its own height allows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycler_view_device = (RecyclerView) activity.findViewById(R.id.recycler_view_device);
        recycler_view_device.setLayoutManager(linearLayoutManager);

        recycler_view_device.setItemAnimator(new DefaultItemAnimator());

        dialogControlDeviceThis = dialogControlDevice;
    }

    /**
     * `recycler_view_device` must already exist, so `initDeviceRecyclerView` has to run before
     * this.
     */
    public static void dealDeviceList(JsonObject mJsonObject, Activity activity) {

        mActivity = activity;

        Gson gson = new GsonBuilder().create();

        DeviceObject deviceObject = gson.fromJson(mJsonObject, DeviceObject.class);
        Tools.logByWh("dealDeviceList - deviceObject:\n" + deviceObject.toString());

        mDeviceDataList.clear();
        // The field is pointed at the parsed list, so `clear()` only empties the previous list
        // object, not the new data.
        mDeviceDataList = deviceObject.getData();

        String selectColor = "#746BA4";
        String defaultColor = "#989EB4";

        // A new adapter is built on every call with the selected and default colours as hex
        // strings, instead of refreshing the old one.
        mDeviceAdapter = new DeviceAdapter(mActivity, dialogControlDeviceThis, mDeviceDataList, selectColor, defaultColor);
        recycler_view_device.setAdapter(mDeviceAdapter);
        mDeviceAdapter.notifyDataSetChanged();
    }


    /**
     * `initData` always adds three entries, so `banner_size` is 3 here and the pager and timer are
     * set up.
     */
    public static void initBannerView(Activity activity){

        Tools.logByWh("initBannerView");

        mActivity = activity;

        initData();

        if(banner_size > 0) {
            initViewPager(activity);
            setAutoChangeViewPager();
        }
    }

    /**
     * Creates fresh list objects each call; the web URLs are empty strings, one per default image,
     * keeping the two lists the same length.
     */
    private static void initData() {
        mBannerList = new ArrayList<>();
        mWebUrlList = new ArrayList<>();

        String url01 = "https://media.example/uploads/home_banner_1x.png";
        String url02 = "https://media.example/uploads/home_banner_2x.png";
        String url03 = "https://media.example/uploads/home_banner_3x.png";

        mBannerList.clear();

        mBannerList.add(url01);
        mBannerList.add(url02);
        mBannerList.add(url03);

        mWebUrlList.add("");
        mWebUrlList.add("");
        mWebUrlList.add("");

        banner_size = mBannerList.size();
    }

    /**
     * Both lists are cleared and refilled in step, entry by entry, so index i stays paired: the
     * image is `rotation_img_home` plus `img_url` (for example prefix + "a.png"), and the link is
     * `url`. The pager's current position is not recomputed, so later taps use the position modulo
     * the new `banner_size`.
     */
    public static void dealRotation(JsonObject mJsonObject) {

        mBannerList.clear();
        mWebUrlList.clear();

        Gson gson = new GsonBuilder().create();

        RotationObject rotationObject = gson.fromJson(mJsonObject, RotationObject.class);

        for (RotationObject.DataBeanX.DataBean dataBean: rotationObject.getData().getData()) {
            mBannerList.add(rotation_img_home + dataBean.getImg_url());
            mWebUrlList.add(dataBean.getUrl());
        }
        banner_size = mBannerList.size();

        mViewPagerAdapter.notifyDataSetChanged();
    }

    //初始化ViewPager
    private static void initViewPager(Activity activity) {

        // Keeps three pages on each side of the current one alive and spaces pages 45 dp apart,
        // converted to pixels.
        mViewPager = (ViewPager) activity.findViewById(R.id.main_viewpager);
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.layout_rotation);

        mViewPagerAdapter = new ImageAdapter(activity);
        mViewPagerAdapter.setAdapterData(mBannerList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(3);

        int page_margin = Tools.dip2px(activity, 45);
        mViewPager.setPageMargin(page_margin);

        // Starts near the middle of the int range at a multiple of `banner_size`, so the first
        // image shows and the pager can be swiped a long way in both directions. With 3 banners,
        // `Integer.MAX_VALUE / 2` is 1073741823, whose remainder mod 3 is 0, so the start item is
        // 1073741823 and it maps to index 0. The caller guarantees `banner_size > 0`, avoiding
        // division by zero.
        int currentItem = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % banner_size;
        mViewPager.setCurrentItem(currentItem);

        // Touches on the surrounding rotation layout are forwarded to the pager, so swipes there
        // also move it; returning true consumes them.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mViewPager.dispatchTouchEvent(event);
                return true;
            }
        });

        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            // These values are recorded on `ACTION_DOWN` and compared on `ACTION_UP` to tell a tap
            // from a swipe.
            int downX;
            long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent views not to intercept the gesture, so an enclosing scroll
                // container cannot take over the horizontal swipe.
                mViewPager.requestDisallowInterceptTouchEvent(true);

                switch (event.getAction()) {
                    //按住事件发生后执行代码的区域
                    case MotionEvent.ACTION_DOWN:
                        // Pauses auto-advance while the finger is down.
                        Log.e("TAG","==========用户按下item");
                        isLoop = false;

                        downX = (int) event.getX();
                        downTime = System.currentTimeMillis();

                        break;
                    //移动事件发生后执行代码的区域
                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.e("TAG","==========用户抬起item");
                        // Counts as a tap only if it lasted under 500 ms and moved under 30 px
                        // horizontally. For example, down at x=100 and up at x=120 after 200 ms is
                        // a tap. At position 1073741824 with 3 banners, 1073741824 % 3 = 1 selects
                        // `mWebUrlList.get(1)`, which opens the web activity with an empty title.
                        if(banner_size > 0 && System.currentTimeMillis() - downTime < 500 && Math.abs(downX - event.getX()) < 30) {
                            int item = mViewPager.getCurrentItem() % banner_size;
                            Log.e("TAG", "==============item=" + item);
                            Log.e("TAG", "==============item=" + mViewPager.getCurrentItem());
                            Log.e("TAG", String.valueOf(mWebUrlList.get(item)));
                            Intent intent = new Intent(mActivity, WhTxWebActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("url", mWebUrlList.get(item));
                            mActivity.startActivity(intent);
                        }
                        // Auto-advance resumes on both `ACTION_UP` and `ACTION_CANCEL`, so an
                        // interrupted gesture does not leave the carousel paused.
                        isLoop = true;
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        isLoop = true;
                        break;

                }
                // Returning false lets the pager still handle the event and perform its own swipe.
                return false;
            }
        });

    }

    //设置自动轮播，每隔INTERVAL毫秒切换到下一页，isLoop为false时暂停
    public static void setAutoChangeViewPager() {
        // The flag is set before anything else, so a second call returns at once and no duplicate
        // chain is ever started.
        if(isSetAutoChangeViewPager) {
            return;
        }
        isSetAutoChangeViewPager = true;

        PageChangeListenerImpl mPageChangeListenerImpl = new PageChangeListenerImpl();
        mViewPager.addOnPageChangeListener(mPageChangeListenerImpl);

        // The no-argument `Handler` binds to the calling thread's `Looper`, so this must be called
        // on a thread that has one, such as the UI thread. It moves to the next item with
        // animation. At the last adapter position it jumps to 0 without animation: with a count of
        // 5 and current item 4, 4 + 1 is not below 5, so it goes to 0.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == SET_VIEWPAGER_ITEM) {
                    if (mViewPager != null && mViewPagerAdapter != null) {
                        int currentItemIndex = mViewPager.getCurrentItem();
                        int itemsCount = mViewPagerAdapter.getCount();
                        if (currentItemIndex + 1 < itemsCount) {
                            mViewPager.setCurrentItem(currentItemIndex + 1, true);
                        } else {
                            mViewPager.setCurrentItem(0, false);
                        }
                    }
                }
            }
        };

        // The first run happens on the new thread. From then on, `postDelayed` runs the same
        // `Runnable` on the handler's thread every `INTERVAL` ms. `removeCallbacks` drops any
        // pending copy so only one is queued. Nothing shown stops the chain; `isLoop` only skips
        // sending the message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage();
                message.what = SET_VIEWPAGER_ITEM;

                if(isLoop) {
                    mHandler.sendMessage(message);
                }
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, INTERVAL);
            }
        }).start();
    }

    /**
     * Lets callers pause or resume auto-advance; a later `ACTION_UP` or `ACTION_CANCEL` on the
     * pager sets it back to true.
     */
    public static void setAutoChangeViewPagerBoolean(boolean loop) {
        isLoop = loop;
    }

    /**
     * Replaces the banners with four copies of one image and four empty links, so taps now map
     * `currentItem % 4`; `initBannerView` must have created the adapter first.
     */
    public static void setBannerView(){
        Tools.logByWh("setBannerView");

        String url01 = "https://media.example/uploads/home_banner_3x.png";
        String url02 = "https://media.example/uploads/home_banner_3x.png";
        String url03 = "https://media.example/uploads/home_banner_3x.png";
        String url04 = "https://media.example/uploads/home_banner_3x.png";

        mBannerList.clear();

        mBannerList.add(url01);
        mBannerList.add(url02);
        mBannerList.add(url03);
        mBannerList.add(url04);

        mWebUrlList.clear();
        mWebUrlList.add("");
        mWebUrlList.add("");
        mWebUrlList.add("");
        mWebUrlList.add("");

        banner_size = mBannerList.size();
        mViewPagerAdapter.notifyDataSetChanged();

    }

    public static void setBannerView2(){

    }

    /**
     * Registered on the pager by `setAutoChangeViewPager`; all three callbacks are empty.
     */
    private static class PageChangeListenerImpl implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


}
