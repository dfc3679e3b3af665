/*
 * Shows device readings as a horizontal strip of cards and snaps to, and reports, the card that
 * shows most once a scroll stops. The constructor hooks a scroll listener onto the given
 * RecyclerView. When scrolling goes idle, the listener measures each attached child with
 * getVisibleWidth and smooth-scrolls to the widest one. CallBack.onSelect fires only when that
 * position differs from the last one reported. The data list is the caller's own instance, so the
 * caller refills it and notifies the adapter. Tapping a card only scrolls to it, and the same idle
 * handler then does the selecting.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity.PrecisionMedicineTopObject;

import java.util.ArrayList;

public class PrecisionMedicineTopAdapter extends RecyclerView.Adapter<PrecisionMedicineTopAdapter.ItemHolder> {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PrecisionMedicineTopAdapter - ";
    private RecyclerView mRecyclerView;
    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * The caller's list is stored as is, not copied, so changes the caller makes in place show up
     * here after a notify.
     */
    private ArrayList<PrecisionMedicineTopObject.DataBean> mDataList;
    private boolean mIsScrolling = false; // 是否正在滑动
    /**
     * Last position passed to onSelect; -1 means none yet, so the first settle on any card is
     * reported.
     */
    private int maxVisiblePositionMark = -1;

    public PrecisionMedicineTopAdapter(Activity activity,
                            CallBack callBack,
                            ArrayList<PrecisionMedicineTopObject.DataBean> tag_list,
                            RecyclerView recyclerView) {
        mActivity = activity;
        mCallBack = callBack;
        mDataList = tag_list;
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling both count as scrolling, so the pick below runs only when
                // the state returns to idle.
                mIsScrolling = (newState != RecyclerView.SCROLL_STATE_IDLE);
                if (!mIsScrolling){
                    Log.d(TAG, TAG2 + "停止滑动");
                    //找出可见比例最大的item的位置
                    int n = recyclerView.getChildCount();
                    // The RecyclerView's full width is the denominator for every child's
                    // percentage, not the child's own width.
                    int w = recyclerView.getWidth();
                    int maxVisibleWidth = 0;
                    int maxPosition = -1;
                    for (int i = 0;i < n; i++) {
                        View childView = recyclerView.getChildAt(i);
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                        int position = holder.getAdapterPosition();
                        int visibleWidth = getVisibleWidth(childView);
                        // Example: in a 1080 px wide list, a child with 300 px visible gives
                        // 300/1080*100 = 27.7, truncated to 27; one with 150 px visible gives 13.
                        int percentage = (int) ((float) visibleWidth / (float) w * 100); // 计算百分比
                        Log.d(TAG, TAG2 + "停止滑动 遍历结果 " + "第" + position + "个item，可见比例为" + percentage);
                        // Strict greater-than means that among equal percentages the earlier child
                        // in layout order wins. A child at 0 percent is never chosen, so
                        // maxPosition stays -1 if nothing shows.
                        if (percentage > maxVisibleWidth) {
                            maxVisibleWidth = percentage;
                            maxPosition = position;
                        }
                    }
                    if (maxPosition != -1){
                        Log.d(TAG, TAG2 + "停止滑动 当前是第" + maxPosition + "个item");
                        PrecisionMedicineTopObject.DataBean dataBean = mDataList.get(maxPosition);
                        // The snap scroll is issued before the unchanged check, so the card is
                        // aligned even when the selection stays the same. When that scroll
                        // settles, this handler runs again and, finding the same position, leaves
                        // at the early return.
                        mRecyclerView.smoothScrollToPosition(maxPosition);
                        if (maxPosition == maxVisiblePositionMark){
                            Log.d(TAG, TAG2 + "停止滑动 最大可见宽度 是第" + maxPosition + "个item，没有变化");
                            return;
                        }else {
                            Log.d(TAG, TAG2 + "停止滑动 最大可见宽度 是第" + maxPosition + "个item，之前是第"+maxVisiblePositionMark+"个");
                        }
                        // The callback runs before the mark is updated, so it fires once for each
                        // change of the widest card.
                        mCallBack.onSelect(dataBean,maxPosition);
                        maxVisiblePositionMark = maxPosition; // 更新最大可见宽度item的位置位置标识符
                    }
                }
            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_precision_medicine_top_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        PrecisionMedicineTopObject.DataBean mDataBean = mDataList.get(position);
        String type_name = mDataBean.getType_name();
        int number = mDataBean.getNumber();
        String last_data = mDataBean.getLast_data();
        holder.text_title.setText(type_name);
        holder.text_value.setText(last_data);
        // The device number picks the background, title and unit: 13 uses the first image with
        // mmol/L, 12 the second with mmHg, and any other value the third with bpm. Each branch
        // replaces the title that was set from type_name above.
        if(number == 13){
            holder.layout_body.setBackgroundResource(R.mipmap.precision_medicine_top_device_01);
            holder.text_title.setText("血糖仪");
            holder.text_unit.setText("mmol/L");
        }else if(number == 12){
            holder.layout_body.setBackgroundResource(R.mipmap.precision_medicine_top_device_02);
            holder.text_title.setText("血压计");
            holder.text_unit.setText("mmHg");
        }else {
            holder.layout_body.setBackgroundResource(R.mipmap.precision_medicine_top_device_03);
            holder.text_title.setText("ECG心电监测仪");
            holder.text_unit.setText("bpm");
        }
        holder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only scrolls. The idle handler in the constructor then picks this card and
                // calls onSelect.
                mRecyclerView.smoothScrollToPosition(position);
            }
        });
        // Both branches are set because holders are recycled; a holder reused from position 0
        // would otherwise keep view_left visible on a later card.
        if (position != 0){
            holder.view_left.setVisibility(View.GONE);
        } else {
            holder.view_left.setVisibility(View.VISIBLE);
        }
    }

    /** 获取item的可见宽度 */
    private int getVisibleWidth(View itemView) {
        Rect rect = new Rect();
        // getLocalVisibleRect fills rect with the part of the view that is not clipped, in the
        // view's own coordinates, so its width is the visible pixel width.
        itemView.getLocalVisibleRect(rect);
        return rect.width();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        View view_left;
        TextView text_title,text_value,text_unit;
        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            view_left = itemView.findViewById(R.id.view_left);
            // This id comes from the com.wh.view library's R class, unlike the other lookups,
            // which use the app's R.
            text_title = itemView.findViewById(com.wh.view.R.id.text_title);
            text_value = itemView.findViewById(R.id.text_value);
            text_unit = itemView.findViewById(R.id.text_unit);
        }
    }

    /**
     * Receives the bound data item and its adapter position once a new card becomes the widest
     * after scrolling stops.
     */
    public interface CallBack {
        /** 选择 */
        void onSelect(PrecisionMedicineTopObject.DataBean mDataBean, int position);
    }

}
