/*
 * Lists products with an image, a name, a formatted sale count and a struck-through original
 * price. A second price shows either a points amount or a discounted currency price, depending on
 * jfbuy_type. All text is formatted through ResourceStrings using the stored context. Rows are
 * reused through a ProductItemHolder kept in the view tag.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;

import java.util.List;

public class CheapProductAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<FindProdListBean> products;
    private Context context;
    private ImageLoader imageLoader = new ImageLoader();

    public CheapProductAdapter(Context context, List<FindProdListBean> products) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.products = products;
    }

    @Override
    public int getCount() {

        // The product list must be non-null, because its size is read directly.
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The product is read before the row is prepared, so a bad position fails before any
        // inflation.
        FindProdListBean product = products.get(position);
        ProductItemHolder itemHolder;
        if (convertView == null) {
            itemHolder = new ProductItemHolder();
            // Inflated without a parent, so the layout_* attributes on the item's root are not
            // applied, and the list supplies default params.
            convertView = inflater.inflate(R.layout.find_recommend_lovemerchant_product_item, null);

            itemHolder.image = (ImageView) convertView.findViewById(R.id.recommend_img);
            itemHolder.title = (TextView) convertView.findViewById(R.id.fav_shop_title);
            itemHolder.saleNum = (TextView) convertView.findViewById(R.id.fav_shop_sale_num);
            itemHolder.couponPrice = (TextView) convertView.findViewById(R.id.fav_shop_coupon_price);
            itemHolder.price = (TextView) convertView.findViewById(R.id.fav_shop_price);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ProductItemHolder) convertView.getTag();
        }
        imageLoader.display(itemHolder.image, product.middle_image);
        itemHolder.title.setText(product.name);
        String sale = ResourceStrings.getSaleNum(context, product.sale_count);
        itemHolder.saleNum.setText(sale);
        // The original price is drawn struck through, and the strike-through is set again on every
        // bind.
        itemHolder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        String price = ResourceStrings.getCurrency(context, product.price);
        itemHolder.price.setText(price);
        // When jfbuy_type is 1, the second price shows jfcount formatted by getUnit. Any other
        // value shows discount_price formatted as currency.
        if (product.jfbuy_type == 1) {
            itemHolder.couponPrice.setText(ResourceStrings.getUnit(context, product.jfcount));
        } else {
            itemHolder.couponPrice.setText(ResourceStrings.getCurrency(context, product.discount_price));
        }
        return convertView;
    }

}
