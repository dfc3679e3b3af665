/*
 * Adapts a list of search tips to rows that show a name and, when one exists, an address. The
 * adapter keeps the caller's list reference, so the caller edits that list and then calls
 * notifyDataSetChanged. getView reuses recycled rows through a Holder kept in each row's tag.
 */
package com.zalvofen.youshi.gaode.inputTips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.valroza.wearcontrol.R;

import java.util.List;

/**
 * 输入提示列表的适配器：每条显示名称和地址
 * 列表由外部持有，外部修改后调用 notifyDataSetChanged 刷新
 */
public class InputTipsAdapter extends BaseAdapter {
    private Context mContext;
    private List<Tip> mListTips;

    public InputTipsAdapter(Context context, List<Tip> tipList) {
        mContext = context;
        mListTips = tipList;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return mListTips == null ? 0 : mListTips.size();
    }

    /**
     * 返回该位置的 Tip（InputTipsActivity 点击时取用）
     */
    @Override
    public Object getItem(int i) {
        return mListTips.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row's index, not the tip, when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A recycled row already carries its Holder in its tag, so findViewById runs only once per
        // inflated row.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_inputtips, viewGroup, false);
            holder = new Holder();
            holder.text_name = view.findViewById(R.id.text_name);
            holder.text_address = view.findViewById(R.id.text_address);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        Tip tip = mListTips.get(i);
        holder.text_name.setText(tip.getName());
        String address = tip.getAddress();
        // A null or empty address hides the line. VISIBLE is set again in the else branch because
        // a recycled row may have been hidden for an earlier tip.
        if (address == null || address.equals("")) {
            holder.text_address.setVisibility(View.GONE);
        } else {
            holder.text_address.setVisibility(View.VISIBLE);
            holder.text_address.setText(address);
        }
        return view;
    }

    private static class Holder {
        TextView text_name;
        TextView text_address;
    }
}
