/*
 * Shows recommended shops as circular logo images. Every cell is sized to the width and height
 * that sizeProvider reports when the adapter is built. A null shop list counts as empty. The logo
 * view is looked up through ViewHolderUtils on each bind.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import java.util.List;

public class TopShopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AppRecommendedShopEntity> shops;
    private ImageLoader imageLoader = new ImageLoader();
    private ImageSize sizeProvider;
    private ViewGroup.LayoutParams layoutParams;

    public TopShopAdapter(Context context, List<AppRecommendedShopEntity> shops, ImageSize sizeProvider) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.sizeProvider = sizeProvider;
        this.shops = shops;
        // One LayoutParams object is built once from sizeProvider and shared by every cell, so
        // later size changes are not picked up.
        layoutParams = new ViewGroup.LayoutParams(sizeProvider.getWidth(), sizeProvider.getHeight());
    }

    @Override
    public int getCount() {
        return (shops == null) ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; otherwise returns the shop entity at the position.
        return (shops == null) ? null : shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the shop directly; getCount returns 0 for a null list, so binding happens only
        // when the list exists.
        AppRecommendedShopEntity shop = shops.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.find_recommendshop_item, null);
        }
        convertView.setLayoutParams(layoutParams);
        CircleImageView imageView = (CircleImageView) ViewHolderUtils.findView(convertView, R.id.shop_logoimg);
        // The default picture is set first, so a recycled cell does not show the previous shop's
        // logo while the new one loads.
        imageView.setImageResource(R.drawable.cs_pub_default_pic);
        imageLoader.display(imageView, shop.getLogoImage());
        return convertView;
    }
}
