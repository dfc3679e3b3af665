/*
 * Binds CouponBean entries into item_coupon rows and lets the user claim one. Each bind writes the
 * amount, enlarged by getSpannable, along with the policy, description, term and range text. It
 * then hides the range text and the select, used and overdue images, and shows either the claim
 * button or the claimed image depending on isReceive. A tap on the claim button passes that row's
 * bean to the IDialogControl given to the constructor, which decides what claiming does.
 */
package com.valroza.wearcontrol.whCustomView.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whCustomView.entity.CouponBean;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ItemHolder> {

    private String selectColor;
    private String defaultColor;
    private ArrayList<CouponBean> couponList;
    private IDialogControl dialogControl;

    public CouponAdapter(IDialogControl dialogControl, ArrayList<CouponBean> couponList, String selectColor, String defaultColor) {
        this.dialogControl = dialogControl;
        this.couponList = couponList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params are resolved against it.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        final int amount = couponList.get(position).getAmount();
        final String unit = couponList.get(position).getUnit();
        final String policy = couponList.get(position).getPolicy();
        final String describe = couponList.get(position).getDescribe();
        final String term = couponList.get(position).getTerm();
        final String range = couponList.get(position).getRange();
        final int isReceive = couponList.get(position).getIsReceive();
        couponList.get(position).getIsUsed();
        couponList.get(position).getIsOverdue();

        // For example, amount 20 and unit "off" give the text "20off", with "20" drawn three times
        // larger.
        itemHolder.text_amount.setText(getSpannable(String.valueOf(amount), unit));
        itemHolder.text_policy.setText(policy);
        itemHolder.text_describe.setText(describe);
        itemHolder.text_term.setText(term);
        itemHolder.text_range.setText(range);
        // These four views are hidden on every bind whatever the bean holds, so no recycled row
        // keeps one of them visible.
        itemHolder.text_range.setVisibility(View.GONE);
        itemHolder.image_select.setVisibility(View.GONE);
        itemHolder.image_used.setVisibility(View.GONE);
        itemHolder.image_overdue.setVisibility(View.GONE);

        // Only 0 counts as not yet received and shows the claim button. Any other value, such as 1
        // or 2, shows the done image instead.
        if (isReceive == 0) {
            itemHolder.text_receive.setVisibility(View.VISIBLE);
            itemHolder.image_receive_done.setVisibility(View.GONE);
        } else {
            itemHolder.text_receive.setVisibility(View.GONE);
            itemHolder.image_receive_done.setVisibility(View.VISIBLE);
        }

        // When tapped, the listener fetches the bean at the position captured during binding.
        itemHolder.text_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick(couponList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    /**
     * Resolves each child view once per created row, so binds only set text and visibility.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_coupon_left;
        TextView text_amount;
        TextView text_policy;
        TextView text_describe;
        TextView text_term;
        TextView text_range;
        TextView text_receive;
        ImageView image_receive_done;
        ImageView image_select;
        ImageView image_used;
        ImageView image_overdue;

        ItemHolder(View itemView) {
            super(itemView);
            layout_coupon_left = itemView.findViewById(R.id.layout_coupon_left);
            text_amount = itemView.findViewById(R.id.text_amount);
            text_policy = itemView.findViewById(R.id.text_policy);
            text_describe = itemView.findViewById(R.id.text_describe);
            text_term = itemView.findViewById(R.id.text_term);
            text_range = itemView.findViewById(R.id.text_range);
            text_receive = itemView.findViewById(R.id.text_receive);
            image_receive_done = itemView.findViewById(R.id.image_receive_done);
            image_select = itemView.findViewById(R.id.image_select);
            image_used = itemView.findViewById(R.id.image_used);
            image_overdue = itemView.findViewById(R.id.image_overdue);
        }
    }

    /**
     * 获取SpannableString
     */
    public static SpannableString getSpannable(String amount, String unit) {
        // The 3x span covers only the first amount.length() characters: for "20" and "off" that is
        // indices 0 to 2. With INCLUSIVE_EXCLUSIVE, text later inserted at the start joins the
        // enlarged part and text inserted at its end does not. A null unit is appended as the text
        // "null".
        SpannableString spannableString = new SpannableString(amount + unit);
        // 将金额部分放大3倍
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(3);
        spannableString.setSpan(sizeSpan, 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Receives the bean whose claim button was tapped.
     */
    public interface IDialogControl {
        void onItemClick(CouponBean mData);
    }
}
