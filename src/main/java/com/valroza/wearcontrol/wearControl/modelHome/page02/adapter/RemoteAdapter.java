/*
 * Binds RemoteObject.DataBean entries to item_remote rows, showing each entry's real name and an
 * id and client id line. A tap on the row body is forwarded to IDialogControl.onItemClick with
 * that entry. Unlike the other two adapters, it sets no battery, avatar or online icons.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page02.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page02.entity.RemoteObject;

import java.util.List;

public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.ItemHolder>
{

    /**
     * Held by reference, so the row count follows the caller's list size.
     */
    private List<RemoteObject.DataBean> remoteDataList;
    private IDialogControl dialogControl;
    private String selectColor;
    private String defaultColor;

    public RemoteAdapter(IDialogControl dialogControl,
                          List<RemoteObject.DataBean> remoteDataList,
                          String selectColor,
                          String defaultColor) {
        super();
        this.dialogControl = dialogControl;
        this.remoteDataList = remoteDataList;
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Shares item_remote with Remote2Adapter and Remote3Adapter, but its holder looks up only
        // four of that layout's views.
        ItemHolder itemHolder = new ItemHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_remote, viewGroup, false));
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, final int position) {

        String avatar_url = "";
        String name = "";
        String member_code = "";
        String client_id = "";

        //头像
        avatar_url = remoteDataList.get(position).getHeadimgurl();

        //用户姓名
        name = remoteDataList.get(position).getRealname();
        member_code = remoteDataList.get(position).getId();
        client_id = remoteDataList.get(position).getClient_id();

        itemHolder.text_name.setText(name);
        // Joins id and client id with " | ", so an id "12" and a client id "a7" show as "12 | a7"
        // in the location view.
        itemHolder.text_location.setText(member_code + " | " + client_id);

        //Click to notify the selected item
        itemHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean at the bound position to the caller.
                dialogControl.onItemClick(remoteDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return remoteDataList.size();
    }

    /**
     * Looks up only the body, avatar, name and location views.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_body;
        ImageView image_avatar;

        TextView text_name;
        TextView text_location;

        ItemHolder(View itemView) {
            super(itemView);

            layout_body = itemView.findViewById(R.id.layout_body);
            image_avatar = itemView.findViewById(R.id.image_avatar);

            text_name = itemView.findViewById(R.id.text_name);
            text_location = itemView.findViewById(R.id.text_location);
        }
    }

    public interface IDialogControl {
        void onItemClick(RemoteObject.DataBean itemBean);
    }
}
