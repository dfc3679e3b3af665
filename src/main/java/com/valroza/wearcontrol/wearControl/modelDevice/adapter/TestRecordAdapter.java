/*
 * Renders measurement records into item_test_record rows. Each row's title, title color, value
 * format and unit follow the record's type (heart, blood or oxygen), and its sender label comes
 * from submit_type. A record with null data is shown as a blank row that does not respond to
 * clicks. Other rows pass the record at the clicked position to IDialogControl.onItemClick. The
 * list is kept by reference and read again on every bind and every click.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.TestRecordObject;

import java.util.List;

/**
 * 测试记录适配器
 */
public class TestRecordAdapter extends RecyclerView.Adapter<TestRecordAdapter.ItemHolder> {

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
        void onItemClick(TestRecordObject.DataBeanXX.DataBeanX recordBean);
    }

    /**
     * 记录列表
     */
    private List<TestRecordObject.DataBeanXX.DataBeanX> testRecordList;

    /**
     * Finds the row's child views once per inflated row; the holder is reused for other positions,
     * so each bind has to set every text it shows.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        TextView text_title;
        TextView text_number;
        TextView text_unit;
        TextView text_sender;
        TextView text_time;

        ItemHolder(View view) {
            super(view);
            layout_body = view.findViewById(R.id.layout_body);
            text_title = (TextView) view.findViewById(R.id.text_title);
            text_number = (TextView) view.findViewById(R.id.text_number);
            text_unit = (TextView) view.findViewById(R.id.text_unit);
            text_sender = (TextView) view.findViewById(R.id.text_sender);
            text_time = (TextView) view.findViewById(R.id.text_time);
        }
    }

    private String selectColor;
    private String defaultColor;

    /**
     * 适配器构造方法
     */
    public TestRecordAdapter(IDialogControl dialogControl, List<TestRecordObject.DataBeanXX.DataBeanX> testRecordList, String selectColor, String defaultColor) {
        this.dialogControl = dialogControl;
        this.testRecordList = testRecordList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_test_record, viewGroup, false);
        return new ItemHolder(view);
    }

    /**
     * A record with null data has its texts cleared and its click listener removed, then returns
     * before anything else is set.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        if (testRecordList.get(position).getData() == null) {
            // Clearing every text matters because the holder may have been reused from a filled
            // row; without this the blank entry would show another record's values.
            holder.text_title.setText("");
            holder.text_number.setText("");
            holder.text_unit.setText("");
            holder.text_sender.setText("");
            holder.text_time.setText("");
            // Removing the listener stops a reused row from reporting clicks for a record that has
            // no data.
            holder.layout_body.setOnClickListener(null);
            return;
        }
        // type is compared with equals, so it must be non-null whenever data is present; only the
        // three types heart, blood and oxygen are handled below.
        String type = testRecordList.get(position).getData().getType();
        String time = testRecordList.get(position).getCreated_at();
        String submit_type = testRecordList.get(position).getData().getSubmit_type();
        holder.text_time.setText(time);
        if (type.equals("heart")) {
            holder.text_title.setText("心率");
            holder.text_title.setTextColor(Color.parseColor("#D1495F"));
            String heart_rate = testRecordList.get(position).getData().getHeart_rate();
            // A zero reading shows as "--" instead of "0": heart_rate "0" becomes "--", while "72"
            // stays "72".
            if (heart_rate.equals("0")) {
                heart_rate = "--";
            }
            holder.text_number.setText(heart_rate);
            holder.text_unit.setText("bpm");
        } else if (type.equals("blood")) {
            holder.text_title.setText("血压");
            holder.text_title.setTextColor(Color.parseColor("#26A3C0"));
            String blood_height = testRecordList.get(position).getData().getBlood_height();
            String blood_low = testRecordList.get(position).getData().getBlood_low();
            // The two values are joined as high/low, so "120" and "80" give "120/80"; only when
            // both are "0" is the result "0/0", which is replaced by "--/--", so "120/0" is shown
            // unchanged.
            String blood_pressure = blood_height + "/" + blood_low;
            if (blood_pressure.equals("0/0")) {
                blood_pressure = "--/--";
            }
            holder.text_number.setText(blood_pressure);
            holder.text_unit.setText("mmhg");
        } else if (type.equals("oxygen")) {
            holder.text_title.setText("血氧");
            holder.text_title.setTextColor(Color.parseColor("#6773D1"));
            // The oxygen reading comes from the inner data object's own data field, and a value of
            // "0" is shown as "--" in the same way as heart rate.
            String oxygen_string = testRecordList.get(position).getData().getData();
            if (oxygen_string.equals("0")) {
                oxygen_string = "--";
            }
            holder.text_number.setText(oxygen_string);
            holder.text_unit.setText("%");
        }
        // A null or empty submit_type sets no sender text, as does any code other than "1", "2" or
        // "3"; each of those three codes maps to its own fixed label.
        if (submit_type != null && !submit_type.equals("")) {
            switch (submit_type) {
                case "1":
                    holder.text_sender.setText("系统发起");
                    break;
                case "2":
                    holder.text_sender.setText("手表发起");
                    break;
                case "3":
                    holder.text_sender.setText("手机发起");
                    break;
            }
        }
        // 设置点击事件
        holder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick(testRecordList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the live list size, so it includes null-data records, which are shown
        // as blank rows.
        return testRecordList.size();
    }

}
