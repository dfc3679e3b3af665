/*
 * Wires the home page's order list. initRecyclerView finds the RecyclerView and the empty-order
 * view in the given activity, builds a ServiceOrderListAdapter over a shared static list, and
 * shows the empty view until data arrives. dealDataPage01 parses a JSON response and replaces the
 * list, while dealDataPageMore parses a further page and appends it; both then notify the adapter.
 * All state is static, so initRecyclerView must run before either deal method, and each later call
 * rebinds to the newest activity. Row taps, buy-again and evaluate become activity starts here,
 * while cancel, pay and delete go to the caller's CallBack.
 */
package com.zalvofen.youshi.appActivity.activityHome.page03.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page03.entity.ServiceOrderListObject;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceEvaluateActivity;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceOrderDetailsActivity;
import com.zalvofen.youshi.appActivity.activityService.ServiceBookActivity;

import java.util.ArrayList;

//订单列表的主要功能
//初始化adapter
public class ServiceOrderListUtil {
    public static final String TAG = "byWh", TAG2 = "ServiceOrderListUtil - ";

    /**
     * Static and replaced by each initRecyclerView call, so every intent below is started from
     * whichever activity was passed last.
     */
    public static Activity mActivity;
    public static CallBack mCallBack;

    /**
     * Null until initRecyclerView runs. Both deal methods toggle these two views, so calling
     * either one first throws NullPointerException.
     */
    static RecyclerView recycler_view_home_body_03_order;
    static RelativeLayout activity_home_body_03_slice_no_order;

    //flag = 通过Data获得的数据
    private static ArrayList<ServiceOrderListObject.DataBeanX.DataBean> mDataList = new ArrayList<>();

    //flag = recyclerView适配器
    private static ServiceOrderListAdapter mServiceOrderListAdapter;

    public static void initRecyclerView(Activity mainActivity, CallBack mainCallBack) {
        mActivity = mainActivity;
        mCallBack = mainCallBack;

        recycler_view_home_body_03_order = mActivity.findViewById(R.id.recycler_view_home_body_03_order);
        activity_home_body_03_slice_no_order = mActivity.findViewById(R.id.activity_home_body_03_slice_no_order);

        //flag = 由于数据还没获取，所以显示暂无订单，recyclerView关闭
        recycler_view_home_body_03_order.setVisibility(View.GONE);
        activity_home_body_03_slice_no_order.setVisibility(View.VISIBLE);

        // The adapter keeps this same list object. That is why the deal methods change mDataList
        // in place instead of assigning a new list.
        mServiceOrderListAdapter = new ServiceOrderListAdapter(mActivity, mServiceOrderListAdapterCallBack, mDataList);

        // Vertical scrolling of this RecyclerView is switched off, so it never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_home_body_03_order.setLayoutManager(linearLayoutManager);

        //设置默认的条目动画
        recycler_view_home_body_03_order.setItemAnimator(new DefaultItemAnimator());

        //设置适配器
        recycler_view_home_body_03_order.setAdapter(mServiceOrderListAdapter);
    }

    /**
     * Created once when the class loads and reused by every adapter built here. It reads mActivity
     * and mCallBack at tap time, so it uses the latest values set by initRecyclerView.
     */
    private static ServiceOrderListAdapter.CallBack mServiceOrderListAdapterCallBack = new ServiceOrderListAdapter.CallBack() {
        @Override
        public void onItemClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean) {
            //flag = 订单详情界面
            String smt_id = mDataBean.getType_list().get(0).getSmt_id();

            // ServiceOrderDetailsActivity receives the order_number and the first service's
            // smt_id. An empty type_list would already have thrown before this point.
            Intent intent_orderDetails = new Intent(mActivity, ServiceOrderDetailsActivity.class);
            intent_orderDetails.putExtra("order_number", mDataBean.getOrder_number());
            intent_orderDetails.putExtra("smt_id", smt_id);
            mActivity.startActivity(intent_orderDetails);
        }

        @Override
        public void onCancelClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean) {
            // Forwarded unchanged; mCallBack must be set by initRecyclerView before any button is
            // tapped.
            mCallBack.onCancelClick(mDataBean);
        }

        @Override
        public void onPayClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean) {
            mCallBack.onPayClick(mDataBean);
        }

        @Override
        public void onDeleteClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean) {
            mCallBack.onDeleteClick(mDataBean);
        }

        @Override
        public void onBuyAgainClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean) {
            //flag = 传输service的smt_id和sm_id，创建intent到预约页
            String smt_id, sm_id;
            // Only the first service of the order is booked again.
            smt_id = mDataBean.getType_list().get(0).getSmt_id();
            sm_id = "";

            Log.d(TAG, TAG2 + "onBuyAgainClick:\n" +
                    "smt_id = " + smt_id +
                    "\n" +
                    "sm_id = " + sm_id);

            // ServiceBookActivity receives smt_id and sm_id as string extras.
            Intent intent_buyAgain = new Intent(mActivity, ServiceBookActivity.class);
            intent_buyAgain.putExtra("smt_id", smt_id);
            intent_buyAgain.putExtra("sm_id", sm_id);
            mActivity.startActivity(intent_buyAgain);
        }

        @Override
        public void onGoEvaluateClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean) {
            //flag = 评价界面需要以下几个内容
            //1.服务的logo
            //2.服务的名称
            //3.服务的标语
            //4.订单id

            String service_logo_url = mDataBean.getType_list().get(0).getImg_url();
            String service_name = mDataBean.getType_list().get(0).getTitle();
            String service_note = mDataBean.getType_list().get(0).getNote();
            // The order's own id, not a service id, is sent as service_order_id in an int extra.
            int service_order_id = mDataBean.getId();

            Log.d(TAG, TAG2 + "onGoEvaluateClick:\n" +
                    "service_logo_url = " + service_logo_url +
                    "\n" +
                    "service_name = " + service_name +
                    "\n" +
                    "service_note = " + service_note +
                    "\n" +
                    "service_order_id = " + service_order_id);

            Intent intent_evaluate = new Intent(mActivity, ServiceEvaluateActivity.class);
            intent_evaluate.putExtra("service_logo_url", service_logo_url);
            intent_evaluate.putExtra("service_name", service_name);
            intent_evaluate.putExtra("service_note", service_note);
            intent_evaluate.putExtra("service_order_id", service_order_id);
            mActivity.startActivity(intent_evaluate);
        }
    };

    //flag = 处理数据，更新数据列表，如果没数据显示未找到订单，没有新数据就return
    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");

        Gson mGson;

        GsonBuilder mGsonBuilder;

        mGsonBuilder = new GsonBuilder();

        mGson = mGsonBuilder.create();

        // A fresh default Gson is built on each call. The order array must sit at data.data in the
        // JSON, which is read back through getData().getData().
        ServiceOrderListObject mServiceOrderListObject = mGson.fromJson(mJsonObject, ServiceOrderListObject.class);

        Log.d(TAG, TAG2 + "mOrderListObject:\n" + mServiceOrderListObject.toString());

        // An empty first page hides the list and shows the empty view, then returns before
        // mDataList is touched.
        if (mServiceOrderListObject.getData().getData().size() == 0) {
            recycler_view_home_body_03_order.setVisibility(View.GONE);
            activity_home_body_03_slice_no_order.setVisibility(View.VISIBLE);

            return;
        } else {
            Log.d(TAG, TAG2 + "mServiceOrderListObject.getData().getData().size() = " + mServiceOrderListObject.getData().getData().size());
            recycler_view_home_body_03_order.setVisibility(View.VISIBLE);
            activity_home_body_03_slice_no_order.setVisibility(View.GONE);
        }

        // Clearing and refilling the same object keeps the adapter's reference valid;
        // notifyDataSetChanged then rebinds every row.
        mDataList.clear();
        mDataList.addAll(mServiceOrderListObject.getData().getData());

        //flag = 通知recyclerView刷新数据
        mServiceOrderListAdapter.notifyDataSetChanged();
    }

    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");

        Gson mGson;

        GsonBuilder mGsonBuilder;

        mGsonBuilder = new GsonBuilder();

        mGson = mGsonBuilder.create();

        ServiceOrderListObject mServiceOrderListObject = mGson.fromJson(mJsonObject, ServiceOrderListObject.class);

        Log.d(TAG, TAG2 + "mOrderListObject:\n" + mServiceOrderListObject.toString());

        // An empty further page changes nothing: the list is not touched and no notify is sent.
        if (mServiceOrderListObject.getData().getData().size() == 0) return;
        else {
            // Appends after the existing rows, so pages must arrive in order, and a page processed
            // twice would appear twice.
            mDataList.addAll(mServiceOrderListObject.getData().getData());
        }

        //flag = 通知recyclerView刷新数据
        mServiceOrderListAdapter.notifyDataSetChanged();
    }

    //flag = cancel、pay和delete交给外部处理
    public interface CallBack {
        /**
         * These three actions are handled outside this list, by the implementation passed to
         * initRecyclerView.
         */
        void onCancelClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean);

        void onPayClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean);

        void onDeleteClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean);
    }
}
