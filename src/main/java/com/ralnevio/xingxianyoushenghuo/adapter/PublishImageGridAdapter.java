/*
 * Grid adapter showing one image per path string, used by CityNewsAdapter for three-image news
 * rows. An optional shared size forces every cell's pixel width and height, and the exact path
 * "addimg" shows a bundled drawable instead of a loaded image.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishImageGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = new ImageLoader();
    private List<String> paths;
    private ImageSize sizeConfig;

    public PublishImageGridAdapter(Context context, List<String> list, ImageSize size) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.sizeConfig = size;
        this.paths = list;
        // A null list is replaced with a new empty list, so later calls never see null.
        if (this.paths == null) {
            this.paths = new ArrayList();
        }
    }

    /**
     * Returns the held list itself, not a copy; callers that change it must call
     * notifyDataSetChanged for the grid to redraw.
     */
    public List<String> getPaths() {
        return this.paths;
    }

    @Override
    public int getCount() {
        return this.paths == null ? 0 : this.paths.size();
    }

    @Override
    public Object getItem(int position) {
        return this.paths == null ? null : this.paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.csl_forum_publish_gridview_item, null);
        }
        ImageView iv = (ImageView) ViewHolderUtils.findView(convertView, R.id.forum_grid_item_img);
        // Width and height are written into the image's existing layout params on every bind; with
        // a null size the cell keeps the dimensions from its layout file.
        if (this.sizeConfig != null) {
            iv.getLayoutParams().width = this.sizeConfig.getWidth();
            iv.getLayoutParams().height = this.sizeConfig.getHeight();
        }
        String path = this.paths.get(position);
        // The match is exact and case-sensitive; every other path is sent to the image loader.
        if (path.equals("addimg")) {
            iv.setImageResource(R.drawable.cs_forum_publish_post_addpic);
        } else {
            this.imageLoader.displayImage(iv, path);
        }
        return convertView;
    }
}
