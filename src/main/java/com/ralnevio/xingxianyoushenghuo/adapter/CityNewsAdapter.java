/*
 * Adapter for city news items that picks one of two layouts per row: a single thumbnail with title
 * and date, or a three-image grid when a third image is present. Rows reuse views through a holder
 * stored in the view tag. Each three-image row gets a new grid adapter, and all of them share one
 * cell size computed from the screen width.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CityNewsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = new ImageLoader();
    private List<NewsBean> newsList;
    /**
     * Cell size shared by every three-image grid this adapter creates; it is set once in the
     * constructor.
     */
    private ImageSize sizeConfig = new ImageSize();

    public CityNewsAdapter(Context context, List<NewsBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.newsList = list;
        // Each grid cell is one third of the screen width after removing 30dp, and its height is
        // three fifths of that width, with integer truncation; e.g. a 1080px screen where 30dp
        // converts to 90px gives (1080-90)/3 = 330px wide and 330*3/5 = 198px high.
        int dpToPx = (DensityUtils.getScreenWidth(context) - HtmlTextUtils.dpToPx(context, 30.0f)) / 3;
        this.sizeConfig.setHeight((int) (((float) dpToPx) * 3.0f / 5.0f));
        this.sizeConfig.setWidth(dpToPx);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return this.newsList == null ? 0 : this.newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityNewsViewHolder holder;
        NewsBean news = this.newsList.get(position);
        // Views are looked up only when a new row is inflated; a recycled row gets its holder back
        // from the tag set below.
        if (convertView == null) {
            holder = new CityNewsViewHolder();
            convertView = this.inflater.inflate(R.layout.home_citynews_item, null);
            holder.modeOneLayout = convertView.findViewById(R.id.citynews_mode_1);
            holder.icon = (ImageView) convertView.findViewById(R.id.citynews_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.citynews_title);
            holder.dateText = (TextView) convertView.findViewById(R.id.citynews_pubdate);
            holder.statusText = (TextView) convertView.findViewById(R.id.citynews_statu);
            holder.modeTwoLayout = convertView.findViewById(R.id.citynews_mode_2);
            holder.iconGrid = (GridView) convertView.findViewById(R.id.citynews_icons1);
            holder.titleText1 = (TextView) convertView.findViewById(R.id.citynews_title1);
            holder.dateText1 = (TextView) convertView.findViewById(R.id.citynews_pubdate1);
            holder.statusText1 = (TextView) convertView.findViewById(R.id.citynews_statu1);
            convertView.setTag(holder);
        } else {
            holder = (CityNewsViewHolder) convertView.getTag();
        }
        // The presence of a third image decides the layout, so a row with only one or two images
        // uses the single-thumbnail layout and shows only the first image.
        if (StringUtils.isEmpty(news.getImage3())) {
            // Both layouts are switched (0 is View.VISIBLE, 8 is View.GONE) on every bind because
            // a recycled row may have been shown in the other mode last.
            holder.modeOneLayout.setVisibility(0);
            holder.modeTwoLayout.setVisibility(8);
            this.imageLoader.displayImage(holder.icon, news.getImage());
            holder.titleText.setText(news.getTitle());
            holder.dateText.setText(news.getDate());
        } else {
            List<String> list = new ArrayList();
            list.add(news.getImage());
            list.add(news.getImage2());
            list.add(news.getImage3());
            holder.modeOneLayout.setVisibility(8);
            holder.modeTwoLayout.setVisibility(0);
            PublishImageGridAdapter adapter = new PublishImageGridAdapter(this.context, list, this.sizeConfig);
            holder.iconGrid.setAdapter(adapter);
            // The grid is made non-clickable, unpressed and disabled so the grid itself does not
            // respond to presses.
            holder.iconGrid.setClickable(false);
            holder.iconGrid.setPressed(false);
            holder.iconGrid.setEnabled(false);
            holder.titleText1.setText(news.getTitle());
            holder.dateText1.setText(news.getDate());
        }
        return convertView;
    }
}
