/*
 * Feeds an AdapterView with calendar cells from a caller-owned list of CalendarDayBean. Each view
 * is inflated from item_calendar once, and its child views are cached in a ViewHolder stored as
 * the view's tag. Every bind sets the cell's text and its text color, which differs for weekday
 * headers and ordinary cells. It also shows or hides the select and mark images from the bean's
 * flags. Clicking a cell hands its bean to the IDialogControl callback unless the cell is a
 * weekday header or has an empty name, so the caller decides what a day click does.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.CalendarDayBean;

import java.util.ArrayList;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Used only to inflate the item layout in getView.
     */
    private Context context;
    /**
     * 回调函数
     */
    private IDialogControl dialogControl;

    /**
     * 构建回调函数接口
     */
    public interface IDialogControl {
        /**
         * 点击回调函数
         */
        void onItemClick(CalendarDayBean calendarDayBean);
    }

    /**
     * Stored by reference from the constructor, so edits the caller makes to this list appear
     * after notifyDataSetChanged; getCount, getItem and getView all index straight into it.
     */
    private ArrayList<CalendarDayBean> calendarDayBeanList;

    public CalendarAdapter(Context context, IDialogControl dialogControl, ArrayList<CalendarDayBean> calendarDayBeanList) {
        this.context = context;
        this.dialogControl = dialogControl;
        this.calendarDayBeanList = calendarDayBeanList;
    }

    @Override
    public int getCount() {
        return calendarDayBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return calendarDayBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an entry only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled view to reuse; the new view keeps its
        // ViewHolder as its tag so that later reuses skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_calendar, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Relies on the tag set in the inflate branch above, since reused views come from this
            // same method.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CalendarDayBean calendarDayBean = calendarDayBeanList.get(position);
        // A new listener replaces the earlier one on every bind, so a reused view always reports
        // the bean it currently shows.
        viewHolder.layout_calendar_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header names and an empty name end the click here; any other name, for example
                // "12", falls to default and reaches onItemClick with this bean.
                switch (calendarDayBean.getName()) {
                    case "日":
                    case "一":
                    case "二":
                    case "三":
                    case "四":
                    case "五":
                    case "六":
                    case "":
                        break;
                    default:
                        dialogControl.onItemClick(calendarDayBean);
                }
            }
        });
        viewHolder.text_calendar_day.setText(calendarDayBean.getName());
        // Both branches set a color on every bind so a reused header view does not keep its header
        // color on a day cell; an empty name falls into default and gets the non-header color.
        switch (calendarDayBean.getName()) {
            case "日":
            case "一":
            case "二":
            case "三":
            case "四":
            case "五":
            case "六":
                viewHolder.text_calendar_day.setTextColor(Color.parseColor("#CCCCCC")); // 星期标题
                break;
            default:
                viewHolder.text_calendar_day.setTextColor(Color.parseColor("#010101"));
        }
        // Each flag is applied as VISIBLE or GONE on every bind for the same reuse reason; GONE
        // also frees the image's layout space.
        if (calendarDayBean.getSelect()) {
            viewHolder.image_calendar_day_select.setVisibility(View.VISIBLE); // 显示选中
        } else {
            viewHolder.image_calendar_day_select.setVisibility(View.GONE);
        }
        if (calendarDayBean.getMark()) {
            viewHolder.image_calendar_day_mark.setVisibility(View.VISIBLE); // 显示标记
        } else {
            viewHolder.image_calendar_day_mark.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the four child views found once in item_calendar; each id must exist in that layout,
     * or findViewById leaves the field null and binding fails.
     */
    class ViewHolder {

        RelativeLayout layout_calendar_day;
        TextView text_calendar_day;
        ImageView image_calendar_day_select;
        ImageView image_calendar_day_mark;

        public ViewHolder(View view) {
            layout_calendar_day = view.findViewById(R.id.layout_calendar_day);
            text_calendar_day = view.findViewById(R.id.text_calendar_day);
            image_calendar_day_select = view.findViewById(R.id.image_calendar_day_select);
            image_calendar_day_mark = view.findViewById(R.id.image_calendar_day_mark);
        }

    }

}
