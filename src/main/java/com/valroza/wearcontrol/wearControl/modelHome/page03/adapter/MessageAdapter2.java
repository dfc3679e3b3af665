/*
 * Drives the second tab's ListView from a message list that its owner shares and updates in place.
 * Each row gets an icon and title derived from the entry's type, the creation time and the message
 * text. Rows are reused through a ViewHolder stored in the view tag, and taps on a row body go to
 * the IDialogControl passed in at construction. Apart from its nested types, the class is
 * identical to the first-tab adapter.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page03.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page03.entity.MessageObject;

import java.util.List;

public class MessageAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MessageObject.DataBeanX.DataBean> messageList1;
    private IDialogControl dialogControl;// Receives item clicks

    /**
     * The list is kept as given, not copied, so later in-place changes followed by
     * notifyDataSetChanged show up in the rows. It must not be null.
     */
    public MessageAdapter2(Context context, IDialogControl dialogControl, List<MessageObject.DataBeanX.DataBean> messageList1) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dialogControl = dialogControl;
        this.messageList1 = messageList1;
    }

    @Override
    public int getCount() {
        return messageList1.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id only stays valid until the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageAdapter2.ViewHolder viewHolder;

        MessageObject.DataBeanX.DataBean dataBean;
        dataBean = (MessageObject.DataBeanX.DataBean) getItem(position); //Returns the data at the specified position

        // The switch needs a non-null type, since switching on a null String throws
        // NullPointerException. The nickname read needs getEquipment() to return an object.
        String type = dataBean.getType();
        String body = dataBean.getMessage();
        String device_name = dataBean.getEquipment().getNickname();
        String createTime = dataBean.getCreated_at();
        dataBean.getE_code();


        String title;
        int image_id;
        // The title is a fixed prefix plus the device nickname. sos and gps map to the same
        // warning title and icon. The four measurement types share a prefix but have different
        // icons. Unmatched or differently cased values fall to the default prefix with the email
        // icon.
        switch (type){
            case "electricity":
                title = "\u7535\u91cf\u63d0\u9192\uff1a"+device_name;
                image_id = R.mipmap.message_electricity_20;
                break;
            case "sos":
            case "gps":
                title = "\u62a5\u8b66\u6d88\u606f\uff1a"+device_name;
                image_id = R.mipmap.message_warning;
                break;
            case "heart":
                title = "\u68c0\u6d4b\u6570\u636e\uff1a"+device_name;
                image_id = R.mipmap.record_icon_heart_rate;
                break;
            case "blood":
                title = "\u68c0\u6d4b\u6570\u636e\uff1a"+device_name;
                image_id = R.mipmap.record_icon_blood_pressure;
                break;
            case "oxygen":
                title = "\u68c0\u6d4b\u6570\u636e\uff1a"+device_name;
                image_id = R.mipmap.record_icon_blood_oxygen;
                break;
            case "bp":
                title = "\u68c0\u6d4b\u6570\u636e\uff1a"+device_name;
                image_id = R.mipmap.record_icon_temperature;
                break;
            default:
                title = "\u672a\u77e5\u7c7b\u578b\u6d88\u606f\uff1a"+device_name;
                image_id = R.mipmap.message_email;
                break;
        }


        // Only a null convertView triggers inflation and the ViewHolder lookups. A reused view
        // returns its cached holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, null); // From the XML of item
            viewHolder = new MessageAdapter2.ViewHolder();
            viewHolder.layout_body = (LinearLayout) convertView.findViewById(R.id.layout_body);
            viewHolder.image_message_icon = (ImageView) convertView.findViewById(R.id.image_message_icon);
            viewHolder.text_message_title = (TextView) convertView.findViewById(R.id.text_message_title);
            viewHolder.text_message_time = (TextView) convertView.findViewById(R.id.text_message_time);
            viewHolder.text_message_body = (TextView) convertView.findViewById(R.id.text_message_body);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageAdapter2.ViewHolder) convertView.getTag();
        }

        viewHolder.image_message_icon.setImageResource(image_id);
        viewHolder.text_message_title.setText(title);
        viewHolder.text_message_time.setText(createTime);
        viewHolder.text_message_body.setText(body);

        // Setting the listener on every bind keeps a reused row pointing at its current entry
        // instead of an earlier one.
        viewHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onItemClick(dataBean);
            }
        });


        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up only once, when the row is inflated.
     */
    public class ViewHolder {
        LinearLayout layout_body;
        ImageView image_message_icon;
        TextView text_message_title;
        TextView text_message_time;
        TextView text_message_body;
    }

    // Item click callback
    public interface IDialogControl {
        void onItemClick(MessageObject.DataBeanX.DataBean dataBean);
    }
}
