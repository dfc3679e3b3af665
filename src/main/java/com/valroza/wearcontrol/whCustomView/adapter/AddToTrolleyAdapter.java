/*
 * Shows AddToTrolleyBean entries as tappable name chips in a RecyclerView, using the
 * item_week_classify layout. Each bind styles the chip from the bean's select flag and shows a
 * lock icon or a spacer from its lock flag. A tap on the name goes to the IDialogControl given to
 * the constructor, which decides what happens next.
 */
package com.valroza.wearcontrol.whCustomView.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whCustomView.entity.AddToTrolleyBean;

import java.util.ArrayList;

public class AddToTrolleyAdapter extends RecyclerView.Adapter<AddToTrolleyAdapter.ItemHolder> {

    /**
     * The constructor stores the caller's list itself, not a copy, so the caller's later edits
     * appear once it notifies the adapter.
     */
    private ArrayList<AddToTrolleyBean> classifyBeanList;//显示数据存储
    private IDialogControl dialogControl;

    public AddToTrolleyAdapter(IDialogControl dialogControl, ArrayList<AddToTrolleyBean> classifyBeanList) {
        this.dialogControl = dialogControl;
        this.classifyBeanList = classifyBeanList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_week_classify, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        final String name = classifyBeanList.get(position).getName();
        classifyBeanList.get(position).getId();
        final Boolean isSelect = classifyBeanList.get(position).getSelect();
        final Boolean isLock = classifyBeanList.get(position).getLock();
        itemHolder.text_name.setText(name);
        // At click time the listener looks the bean up again, using the position captured when
        // this row was bound.
        itemHolder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogControl.onItemClick(position, classifyBeanList.get(position));
            }
        });
        // Both flags are Boolean objects, so a null value would throw NullPointerException when it
        // is unboxed here. Each branch sets both the text color and the background, because a
        // recycled holder keeps whatever the previous row left.
        if (isSelect) {
            itemHolder.text_name.setTextColor(Color.parseColor("#FFFFFF"));
            itemHolder.layout_back_ground.setBackgroundResource(R.drawable.radius_full_746ba4_15dp);
        } else {
            itemHolder.text_name.setTextColor(Color.parseColor("#9B9B9B"));
            itemHolder.layout_back_ground.setBackgroundResource(R.drawable.radius_full_63e7e9ff_15dp);
        }
        // The two branches always leave exactly one of the lock icon and the placeholder visible.
        if (isLock) {
            itemHolder.image_lock.setVisibility(View.VISIBLE);
            itemHolder.view_placeholder.setVisibility(View.GONE);
        } else {
            itemHolder.image_lock.setVisibility(View.GONE);
            itemHolder.view_placeholder.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return classifyBeanList.size();
    }

    /**
     * Finds the four child views once, when the row view is created, so binding does not search
     * the view tree again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_back_ground;
        TextView text_name;
        ImageView image_lock;
        View view_placeholder;

        ItemHolder(View itemView) {
            super(itemView);
            layout_back_ground = itemView.findViewById(R.id.layout_back_ground);
            text_name = itemView.findViewById(R.id.text_name);
            image_lock = itemView.findViewById(R.id.image_lock);
            view_placeholder = itemView.findViewById(R.id.view_placeholder);
        }
    }


    /**
     * Receives the adapter position and the bean at that position when a row's name is tapped.
     */
    public interface IDialogControl {
        void onItemClick(int position, AddToTrolleyBean mData);
    }
}
