/*
 * Drives the medication reminder list screen through static state. initRecyclerView must run
 * first: it captures the Activity, the caller's CallBack and the list views, and attaches an
 * adapter over the shared mDataList. loadNameToView then parses a JSON response with Gson into
 * MedicationReminderManagementObject. It switches between the list-plus-tips view and the no-data
 * view, and refills mDataList in place before notifying the adapter. Row taps travel from the
 * adapter through an internal forwarding callback to whichever CallBack was registered last.
 */
package com.zalvofen.youshi.appActivity.activityMedication.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMedication.entity.MedicationReminderManagementObject;

import java.util.ArrayList;

public class MedicationReminderManagementUtil
{
    /* Variables */
    // constant
    public static final String TAG = "byWh";
    public static final String TAG2 = "MedicationReminderManagementUtil - ";

    // content
    public static Activity mActivity;
    /**
     * Held statically, so a later initRecyclerView call replaces both the Activity and the
     * callback for every user of this class.
     */
    public static CallBack mCallBack;

    // extension
    private static MedicationReminderManagementAdapter mMedicationReminderManagementAdapter;

    // data
    private static ArrayList<MedicationReminderManagementObject.DataBean> mDataList = new ArrayList<>();

    /* UI element */
    static RecyclerView recycler_view_medication_reminder_management;

    static LinearLayout layout_medication_reminder_tips;
    static RelativeLayout layout_no_data;

    /* init functions */
    // init recyclerView
    public static void initRecyclerView(Activity activity, CallBack callback)
    {
        /* load content */
        mActivity = activity;
        mCallBack = callback;

        /* load controller */
        recycler_view_medication_reminder_management = mActivity.findViewById(
                R.id.recycler_view_medication_reminder_management);
        layout_medication_reminder_tips = mActivity.findViewById(R.id.layout_medication_reminder_tips);
        layout_no_data = mActivity.findViewById(R.id.layout_no_data);

        /* init UI */
        recycler_view_medication_reminder_management.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);

        /* init recycler view */
        mMedicationReminderManagementAdapter = new MedicationReminderManagementAdapter(
                mActivity, mMedicationReminderManagementAdapterCallBack, mDataList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_medication_reminder_management.setLayoutManager(linearLayoutManager);
        recycler_view_medication_reminder_management.setItemAnimator(new DefaultItemAnimator());
        recycler_view_medication_reminder_management.setAdapter(mMedicationReminderManagementAdapter);
    }

    /* function */
    public static void loadNameToView(JsonObject jsonObject)
    {
        Log.d(TAG, TAG2 + "loadNameToView");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MedicationReminderManagementObject mMedicationReminderManagementObject = gson.fromJson(jsonObject,
                MedicationReminderManagementObject.class);
        Log.d(TAG, TAG2 + "mMedicationReminderManagementObject:\n" +
                mMedicationReminderManagementObject.toString());

        // An empty data array hides the list and tips and returns before mDataList is touched, so
        // the adapter keeps whatever rows it last held.
        if(mMedicationReminderManagementObject.getData().size()==0) {
            recycler_view_medication_reminder_management.setVisibility(View.GONE);
            layout_medication_reminder_tips.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        }
        recycler_view_medication_reminder_management.setVisibility(View.VISIBLE);
        layout_medication_reminder_tips.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);

        // Clearing and adding into the same list, then calling notifyDataSetChanged, makes the
        // adapter rebind every row; a response with 3 entries leaves getItemCount at 3.
        mDataList.clear();
        mDataList.addAll(mMedicationReminderManagementObject.getData());
        mMedicationReminderManagementAdapter.notifyDataSetChanged();
    }

    /**
     * Static instance created at class load; it relays each tap to the current mCallBack, which
     * initRecyclerView must set before any row is tapped.
     */
    private static MedicationReminderManagementAdapter.CallBack mMedicationReminderManagementAdapterCallBack = new MedicationReminderManagementAdapter.CallBack() {
        @Override
        public void onSwitchClick(MedicationReminderManagementObject.DataBean dataBean) {
            mCallBack.onSwitchClick(dataBean);
        }

        @Override
        public void onDeleteClick(MedicationReminderManagementObject.DataBean dataBean) {
            mCallBack.onDeleteClick(dataBean);
        }
    };

    // callback interface
    public interface CallBack
    {
        void onSwitchClick(MedicationReminderManagementObject.DataBean dataBean);
        void onDeleteClick(MedicationReminderManagementObject.DataBean dataBean);
    }
}
