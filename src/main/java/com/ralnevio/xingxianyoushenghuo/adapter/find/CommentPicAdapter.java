/*
 * Shows comment pictures in a grid, one square cell of itemSize pixels for each entry in
 * imagePaths. An optional flag makes ImageLoader use a default drawable as the placeholder. Each
 * bind attaches a ShowImageClickListener that receives this adapter and the cell position. The
 * context, path arrays and adapter are package-visible to that listener's package.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;

public class CommentPicAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private int itemSize;
    Context context;
    String[] imagePaths, extraPaths;
    /**
     * Changing it does not refresh bound cells; only later binds use the new value.
     */
    private boolean showPlaceholder = false; // 是否设置空白占位图
    private LayoutInflater inflater;

    public CommentPicAdapter(Context context, String[] imagePaths, String[] extraPaths, int itemSize) {
        this.imageLoader = new ImageLoader();
        this.context = context;
        this.imagePaths = imagePaths;
        this.extraPaths = extraPaths;
        this.itemSize = itemSize;
        inflater = LayoutInflater.from(context);
    }

    public void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    @Override
    public int getCount() {
        // One cell per image path; imagePaths must be non-null.
        return imagePaths.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.csl_prods_comment_picture, parent, false);
            holder = new ImageHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.prod_comment_img);
            // Fixes the image to a square; for example, an itemSize of 200 gives a 200 by 200
            // pixel cell. This is set only when the cell is inflated.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        if (showPlaceholder) {
            imageLoader.display(holder.imageView, imagePaths[position], R.drawable.cs_pub_default_pic);
        } else {
            imageLoader.display(holder.imageView, imagePaths[position]);
        }
        // A new listener on every bind keeps a recycled cell's click tied to its current position.
        holder.imageView.setOnClickListener(new ShowImageClickListener(this, position));
        return convertView;
    }
}
