/*
 * Binds MenuPopup's menuItems to list rows, each showing an item's icon, its name and an indicator
 * that appears only when the item has pending messages. It reads the list from the owning popup on
 * every call and recycles rows through a holder kept as the view's tag.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

class MenuAdapter extends BaseAdapter {

    private Context context;

    public MenuAdapter(MenuPopup menuPopup, Context context) {
        owner = menuPopup;
        this.context = context;
    }

    final MenuPopup owner;

    @Override
    public int getCount() {
        // A null list is treated as empty, whereas getItem indexes the list directly.
        return owner.menuItems == null ? 0 : owner.menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostItemHolder holder;
        if (convertView == null) {
            holder = new PostItemHolder(this);
            // Inflated with no parent, so the inflater does not apply the layout parameters
            // declared on the row's root element.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.public_item_menu_list, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.menu_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.menu_name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.bt_msgnumber);
            convertView.setTag(holder);
        } else {
            holder = (PostItemHolder) convertView.getTag();
        }

        OMenuItem item = owner.menuItems.get(position);
        if (item.getMsgNumber() > 0)
            holder.arrowView.setVisibility(View.VISIBLE);
        else
            holder.arrowView.setVisibility(View.GONE);

        holder.titleView.setText(item.getName());
        // Only positive resource ids are set; otherwise the icon keeps whatever it last showed,
        // which on a recycled row is an earlier item's icon.
        if (item.getResId() > 0)
            holder.iconView.setImageResource(item.getResId());
        return convertView;
    }
}
