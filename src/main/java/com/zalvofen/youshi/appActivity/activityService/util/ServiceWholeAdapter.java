/*
 * Shows service groups as rows, each with a title and a nested list of the group's children built
 * anew on each bind. A tap on a child goes from the child adapter through a static callback to
 * this adapter's CallBack. The activity, callback and list are static fields, so every instance
 * uses the values given to the most recently constructed adapter.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceWholeObject;

import java.util.ArrayList;

public class ServiceWholeAdapter extends RecyclerView.Adapter<ServiceWholeAdapter.ItemHolder> {

    final public static String TAG = "byWh";
    final public static String TAG2 = "ServiceWholeAdapter - ";


    /**
     * Being static, these fields are overwritten for all instances by each constructor call, and
     * the static child callback reads them too.
     */
    private static Activity mActivity;
    private static CallBack mCallBack;
    private static ArrayList<ServiceWholeObject.DataBeanX> mDataList;

    public ServiceWholeAdapter(Activity activity, CallBack callBack, ArrayList<ServiceWholeObject.DataBeanX> arrayList) {
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.mDataList = arrayList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_whole, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {

        ServiceWholeObject.DataBeanX mDataBeanX = mDataList.get(position);

        final String name = mDataBeanX.getStt_name();
        itemHolder.text_name.setText(name);

        // nested list of this group's children
        ArrayList<ServiceWholeObject.DataBeanX.DataBean> mChildList = new ArrayList<>();
        // Copies the group's children into a new list, so the child adapter does not hold the
        // entity's own list.
        mChildList.addAll(mDataBeanX.getData());
        // A new child adapter and layout manager are made on every bind, so a recycled row gets
        // the contents of its current group.
        ServiceWholeChildAdapter mServiceWholeChildAdapter = new ServiceWholeChildAdapter(mActivity, mServiceWholeChildAdapterCallBack, mChildList);
        // Vertical scrolling is turned off so the nested list does not scroll inside its row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                // scrolling is disabled
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemHolder.recycler_view_service_search_whole_child.setLayoutManager(linearLayoutManager);
        itemHolder.recycler_view_service_search_whole_child.setItemAnimator(new DefaultItemAnimator());
        itemHolder.recycler_view_service_search_whole_child.setAdapter(mServiceWholeChildAdapter);



    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView text_name;
        RecyclerView recycler_view_service_search_whole_child;

        ItemHolder(View itemView) {
            super(itemView);

            text_name = (TextView) itemView.findViewById(R.id.text_name);
            recycler_view_service_search_whole_child = (RecyclerView) itemView.findViewById(R.id.recycler_view_service_search_whole_child);

        }
    }

    public interface CallBack {
        void onItemClick(ServiceWholeObject.DataBeanX.DataBean dataBean);
    }

    /**
     * Forwards a child tap to mCallBack as it is at tap time, which is the one set by the latest
     * constructor.
     */
    private static ServiceWholeChildAdapter.CallBack mServiceWholeChildAdapterCallBack = new ServiceWholeChildAdapter.CallBack() {


        @Override
        public void onItemClick(ServiceWholeObject.DataBeanX.DataBean dataBean) {
            mCallBack.onItemClick(dataBean);
        }
    };
}
