/*
 * Lists cart entries on the payment information screen, showing each entry's product name and its
 * count followed by 人次. The list given to the constructor is used directly and must not be null,
 * since getCount reads its size.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class OrderPayInfoAdapter extends BaseAdapter{

    private Context context;
    private List<OneShopMyCartListBean> items;

    private LayoutInflater inflater;
    public OrderPayInfoAdapter(Context context,List<OneShopMyCartListBean> list){
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the cart bean itself rather than its index.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; ViewHolderUtils.get then finds the two text
        // views on either kind of row.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.oneshop_order_pay_info_item, parent,false);
        }

        TextView putNumTv = ViewHolderUtils.get(convertView, R.id.put_number_tv);
        TextView shopTitle = ViewHolderUtils.get(convertView, R.id.put_shop_name_tv);

        OneShopMyCartListBean item = items.get(index);
        shopTitle.setText(item.prod_name);
        // myCount is concatenated, so a count of 3 shows as 3人次.
        putNumTv.setText(item.myCount+"人次");
        return convertView;
    }
}
