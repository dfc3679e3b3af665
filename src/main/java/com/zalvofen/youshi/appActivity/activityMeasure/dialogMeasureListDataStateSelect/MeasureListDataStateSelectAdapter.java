/*
 * Binds each MeasureListDataStateSelectBean to an item_device_type row that shows its name. The
 * selected bean's text is dark grey, the others light grey, and a divider appears under every row
 * except the last. A row tap is forwarded with its position and bean through CallBack, which the
 * owner uses to change the selection and redraw. The list is held by reference, so the owner's
 * in-place changes appear once it notifies the adapter.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.dialogMeasureListDataStateSelect;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;

import java.util.ArrayList;

public class MeasureListDataStateSelectAdapter extends RecyclerView.Adapter<MeasureListDataStateSelectAdapter.ItemHolder> {

    private CallBack mCallBack;
    private ArrayList<MeasureListDataStateSelectBean> mDataList;
    /**
     * While this is false, row taps do nothing. The flag is read at click time, so a change also
     * affects rows already bound.
     */
    private boolean isClickable = true;

    public interface CallBack {
        void onItemClick(int position, MeasureListDataStateSelectBean mMeasureListDataStateSelectBean);
    }

    public MeasureListDataStateSelectAdapter(CallBack callBack, ArrayList<MeasureListDataStateSelectBean> dataList) {
        mCallBack = callBack;
        mDataList = dataList;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {

        MeasureListDataStateSelectBean mMeasureListDataStateSelectBean = mDataList.get(position);
        String name = mMeasureListDataStateSelectBean.getName();
        // Each bean's select flag must be non-null, because it is unboxed in the check below.
        Boolean isSelect = mDataList.get(position).getSelect();

        itemHolder.text_name.setText(name);
        // A new listener is set on every bind and captures this position and bean, so a recycled
        // row always reports the data it currently shows.
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    mCallBack.onItemClick(position, mMeasureListDataStateSelectBean);
                }
            }
        });
        if (isSelect) {
            itemHolder.text_name.setTextColor(Color.parseColor("#4A4A4A"));
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#CCCCCC"));
        }

        // Row views are recycled, so visibility is reset first. Otherwise a view that was once the
        // last row would keep its divider hidden when reused elsewhere. With three rows, only
        // position 2 hides it.
        itemHolder.view_bottom_line.setVisibility(View.VISIBLE);
        if (position == mDataList.size() - 1) {
            itemHolder.view_bottom_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_body;
        TextView text_name;
        View view_bottom_line;

        ItemHolder(View itemView) {
            super(itemView);
            layout_body = itemView.findViewById(R.id.layout_body);
            text_name = itemView.findViewById(R.id.text_name);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        }
    }

}
