/*
 * Displays CouponBean entries in item_coupon_platform_select rows, each with a check image showing
 * whether that coupon is selected. Each bind fills in the amount, policy, description and term
 * text. It then picks the checked or unchecked image from isSelect. The amount text is built by a
 * getSpannable that enlarges the number three times, the same way as CouponAdapter's.
 */
package com.valroza.wearcontrol.whCustomView.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whCustomView.entity.CouponBean;

import java.util.ArrayList;

public class CouponPlatformSelectAdapter extends RecyclerView.Adapter<CouponPlatformSelectAdapter.ItemHolder> {

    private String selectColor;
    private String defaultColor;
    private ArrayList<CouponBean> couponList;
    private IDialogControl dialogControl;

    public CouponPlatformSelectAdapter(IDialogControl dialogControl, ArrayList<CouponBean> couponList, String selectColor, String defaultColor) {
        this.dialogControl = dialogControl;
        this.couponList = couponList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon_platform_select, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {
        final int amount = couponList.get(position).getAmount();
        final String unit = couponList.get(position).getUnit();
        final String policy = couponList.get(position).getPolicy();
        final String describe = couponList.get(position).getDescribe();
        final String term = couponList.get(position).getTerm();
        // Only exactly 1 is treated as selected, so values such as 0 or 2 both show the unchecked
        // image.
        final int isSelect = couponList.get(position).getIsSelect();// 1 选中，其他 未选中

        itemHolder.text_amount.setText(getSpannable(String.valueOf(amount), unit));
        itemHolder.text_policy.setText(policy);
        itemHolder.text_describe.setText(describe);
        itemHolder.text_term.setText(term);
        // Both branches set the image, so a recycled row never keeps the previous row's check
        // state.
        if (isSelect == 1) {
            itemHolder.image_select.setImageResource(R.mipmap.shop_trolley_select_yes);
        } else {
            itemHolder.image_select.setImageResource(R.mipmap.shop_trolley_select_not);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, since the constructor keeps a reference to it rather
        // than a copy.
        return couponList.size();
    }

    /**
     * Finds the five child views once per created row, so binding does not search the view tree.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text_amount;
        TextView text_policy;
        TextView text_describe;
        TextView text_term;
        ImageView image_select;

        ItemHolder(View itemView) {
            super(itemView);
            text_amount = itemView.findViewById(R.id.text_amount);
            text_policy = itemView.findViewById(R.id.text_policy);
            text_describe = itemView.findViewById(R.id.text_describe);
            text_term = itemView.findViewById(R.id.text_term);
            image_select = itemView.findViewById(R.id.image_select);
        }
    }

    /**
     * 获取SpannableString
     */
    public static SpannableString getSpannable(String amount, String unit) {
        // For amount "5" and unit "pct" the text becomes "5pct" and only index 0 is enlarged. A
        // null amount makes amount.length() throw NullPointerException.
        SpannableString spannableString = new SpannableString(amount + unit);
        // 将金额部分放大3倍
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(3);
        spannableString.setSpan(sizeSpan, 0, amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public interface IDialogControl {
        void onItemClick(CouponBean mData);
    }
}
