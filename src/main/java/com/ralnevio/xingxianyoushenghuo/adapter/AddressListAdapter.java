/*
 * Fills a list of address rows from AddressBean data. getView reuses row views through a holder
 * kept in the view tag, writes contact, phone and a formatted full address, and marks the default
 * address. It also attaches fresh click listeners to each row's checkbox, check text, delete and
 * edit views. Callers set the listener fields through the setters, and the row listeners receive
 * this adapter.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.AddressBean;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    /**
     * The three listener fields are public, so the per-row click listeners built in getView can
     * reach them through the adapter.
     */
    public CheckDefaultListener editListener;
    public AddressDeleteListener2 defaultListener;
    public AddressUpdateListener checkListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter keeps the caller's list itself, so outside changes show only after
     * notifyDataSetChanged.
     */
    private List<AddressBean> addressList;

    public AddressListAdapter(Context context, List<AddressBean> addressList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addressList = addressList;

    }

    public void setAddressEditListener(CheckDefaultListener editListener) {
        this.editListener = editListener;
    }

    public void setAddressDefaultListener(AddressDeleteListener2 defaultListener) {
        this.defaultListener = defaultListener;
    }

    public void setAddressCheckListener(AddressUpdateListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Replaces the backing list and redraws at once.
     */
    public void setAddressList(List<AddressBean> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so it changes when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressBean addressBean = addressList.get(position);
        ItemViewHolder holder;
        // New rows are inflated once and their child views cached in the holder; recycled rows
        // take the holder back from the tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.csl_address_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.contact);//contact
            holder.subtitleView = (TextView) convertView.findViewById(R.id.phone);//phone
            holder.timeView = (TextView) convertView.findViewById(R.id.item_address);//address
            holder.iconView = (ImageView) convertView.findViewById(R.id.address_default);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.address_delete);
            holder.medalView = (ImageView) convertView.findViewById(R.id.address_edit);
            holder.levelView = (ImageView) convertView.findViewById(R.id.check_img);
            holder.priceView = (TextView) convertView.findViewById(R.id.check_address_tv);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // In the holder, titleView shows the contact, subtitleView the phone and timeView the
        // address.
        holder.titleView.setText(addressBean.getContact());
        holder.subtitleView.setText(addressBean.getMobile());
        // Province, city, district and street are formatted into one line with the
        // address_detailed_str template.
        String address = ResourceStrings.getString2(context, R.string.address_detailed_str,
                new Object[]{addressBean.getProvince(), addressBean.getCity(), addressBean.getDistrict(), addressBean.getAddress()});
        holder.timeView.setText(address);
        // A flag of "1" shows the default icon and a checked box; any other value, such as "0",
        // hides the icon and shows an empty box.
        if (addressBean.getDefault_flag().equals("1")) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.levelView.setBackgroundResource(R.drawable.cs_checkbox_checked);
        } else {
            holder.levelView.setBackgroundResource(R.drawable.cs_checkbox_normal);
            holder.iconView.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on every bind because a recycled row may show another address, and
        // each listener must capture the bean and position shown now.
        holder.levelView.setOnClickListener(new AddressDefaultClickListener(this, addressBean));
        holder.priceView.setOnClickListener(new AddressDefaultClickListener2(this, addressBean));
        holder.pictureView.setOnClickListener(new AddressDeleteListener(this, addressBean, position));
        holder.medalView.setOnClickListener(new AddressEditClickListener(this, addressBean));
        return convertView;
    }
}
