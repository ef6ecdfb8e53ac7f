/*
 * Backs a pull-to-refresh news list with three row layouts: a large top story, a row with one
 * image, and a row that lays out up to three thumbnails. getItemViewType picks the layout from the
 * position and from which of the three image fields are filled. getView inflates each layout once,
 * caches its holder in the row's tag, and refills recycled rows from the NewsBean at that
 * position. The constructor computes all image sizes from the screen width once and also installs
 * the scroll listener on the list.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.news;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * @ function 新闻adapter
 */

public class NewsAdapter extends BaseAdapter {

    private List<NewsBean> newsList;
    private Context context;
    /**
     * Type values must stay below getViewTypeCount; 0 is the fallback type for rows that match no
     * rule.
     */
    private final int TYPE_MAIN_NEWS = 1;
    private final int TYPE_ONE_IMAGE = 2;
    private final int TYPE_THREE_IMAGES = 3;
    private ImageSize imageSize = null;
    /**
     * The total width shared by the thumbnails in a three-image row: screen width less 20dp.
     */
    private int imageWidth;
    private PullToRefreshListView listView;
    private boolean scrolling = false;
    private ImageLoader imageLoader = new ImageLoader();
    public NewsAdapter(Context context, List<NewsBean> list, PullToRefreshListView listView){
        newsList = list;
        this.context = context;
        this.listView = listView;
        DisplayMetrics defaultDisplay = DensityUtils.getDisplayMetrics
                (context);
        imageWidth = defaultDisplay.widthPixels - DensityUtils.dpToPx
                (context, 20.0f);
        int width = defaultDisplay.widthPixels - DensityUtils.dpToPx
                (context, 10.0f);
        // On a 1080px-wide screen where 10dp is 30px, the top story block is 1050 by (int)(1050 /
        // 2.3) = 456 px.
        int height = (int) ((float) width / 2.3);
        imageSize = new ImageSize(width, height);
        this.listView.setOnScrollListener(new NewsScrollListener(this));
    }
    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no range check; callers must pass a position below getCount.
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    /**
     * Position 0 is always the top story, whatever its images. After that, a row with only image
     * set gets the one-image layout, and a row with image plus image2 or image3 gets the
     * three-image layout. Anything else returns 0, for example an empty image with image2 set, or
     * no images at all.
     */
    @Override
    public int getItemViewType(int position) {
        NewsBean newsBean = newsList.get(position);
        if(position == 0){
            return TYPE_MAIN_NEWS;
        }else if(!StringUtils.isEmpty(newsBean.getImage()) && StringUtils.isEmpty(newsBean.getImage2()) && StringUtils.isEmpty(newsBean.getImage3())){
            return TYPE_ONE_IMAGE;
        }else if((!StringUtils.isEmpty(newsBean.getImage()) && !StringUtils.isEmpty(newsBean.getImage2())) || (!StringUtils.isEmpty(newsBean.getImage()) && !StringUtils.isEmpty(newsBean.getImage3()))){
            return TYPE_THREE_IMAGES;
        }
        return 0;
    }
    @Override
    public int getViewTypeCount() {
        // Four slots cover the values 0 to 3 returned by getItemViewType; ListView requires each
        // type to be below this count.
        return 4;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        NewsThreeImgHolder th = null;
        NewsOneImgHolder oh = null;
        NewsMainHolder sh = null;
        int type = getItemViewType(position);
        // Type 0 rows are drawn with the three-image layout. Recycled type-0 views therefore
        // always carry a NewsThreeImgHolder tag, and the casts below hold.
        if(type == 0){
            type = TYPE_THREE_IMAGES;
        }
        // A new row builds its holder and stores it in the view tag. ListView hands back a
        // convertView only for the same view type, so the else branch can cast the tag directly.
        if(convertView == null){
            switch (type){
                case TYPE_MAIN_NEWS:
                    sh = new NewsMainHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_item_main_news, parent, false);
                    sh.layout = (RelativeLayout) convertView.findViewById(R.id.rl_news_one_news);
                    sh.image = (ImageView) convertView.findViewById(R.id.iv_news_img);
                    sh.title = (TextView) convertView.findViewById(R.id.tv_news_info);
                    // Forces the top story container to the size computed in the constructor.
                    sh.layout.getLayoutParams().height =  imageSize.getHeight();
                    sh.layout.getLayoutParams().width = imageSize.getWidth();
                    convertView.setTag(sh);
                    break;
                case TYPE_ONE_IMAGE:
                    oh = new NewsOneImgHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_item_oneimg, parent, false);
                    oh.image = (ImageView) convertView.findViewById(R.id.iv_news_one_img);
                    oh.time = (TextView) convertView.findViewById(R.id.tv_news_one_sendtime);
                    oh.flag = (TextView) convertView.findViewById(R.id.tv_news_one_flag);
                    oh.title = (TextView) convertView.findViewById(R.id.tv_news_one_title);
                    convertView.setTag(oh);
                    break;
                case TYPE_THREE_IMAGES:
                    th = new NewsThreeImgHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_item_threeimg, parent, false);
                    th.title = (TextView) convertView.findViewById(R.id.tv_news_three_title);
                    th.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_news_threepic);
                    th.time = (TextView) convertView.findViewById(R.id.tv_news_three_sendtime);
                    th.flag = (TextView) convertView.findViewById(R.id.tv_news_three_flag);
                    convertView.setTag(th);
                    break;
            }
        }else{
            switch (type){
                case TYPE_MAIN_NEWS:
                    sh = (NewsMainHolder) convertView.getTag();
                    break;
                case TYPE_ONE_IMAGE:
                    oh = (NewsOneImgHolder) convertView.getTag();
                    break;
                case TYPE_THREE_IMAGES:
                    th = (NewsThreeImgHolder) convertView.getTag();
                    break;
            }
        }
        NewsBean newsBean = newsList.get(position);
        switch (type){
            case TYPE_MAIN_NEWS:
                sh.title.setText(newsBean.getTitle());
                imageLoader.display(sh.image, newsBean.getImage());
                break;
            case TYPE_ONE_IMAGE:
                oh.title.setText(newsBean.getTitle());
                oh.time.setText(newsBean.getDate());
                // Only isTop == 1 shows the flag label. Any other value hides it, which also
                // clears a flag left over on a recycled row.
                if(newsBean.getIsTop() == 1 ){
                    oh.flag.setVisibility(View.VISIBLE);
                    oh.flag.setText("荐");
                }else{
                    oh.flag.setVisibility(View.GONE);
                }
                imageLoader.display(oh.image, newsBean.getImage());
                break;
            case TYPE_THREE_IMAGES:
                th.title.setText(newsBean.getTitle());
                th.time.setText(newsBean.getDate());
                if(newsBean.getIsTop() == 1 ){
                    th.flag.setVisibility(View.VISIBLE);
                    th.flag.setText("荐");
                }else{
                    th.flag.setVisibility(View.GONE);
                }
                // Thumbnails are rebuilt on every bind, which clears the ones left from the item
                // the recycled row showed before.
                th.imageContainer.removeAllViews();
                int mar = DensityUtils.dpToPx(context, 5.0f);
                ImageView iv = null;
                if(!StringUtils.isEmpty(newsBean.getImage())){
                    iv = new ImageView(context);
                    // Each thumbnail is a third of imageWidth wide at a 5:3 ratio. With imageWidth
                    // 1020 that is 340 by 340 * 3 / 5 = 204 px, with integer division applied left
                    // to right.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth / 3, imageWidth / 3 * 3 / 5);
                    // The first and third thumbnails get 5dp on both sides while the second gets
                    // none. With all three present, the middle one sits between its neighbours'
                    // margins.
                    lp.leftMargin = mar;
                    lp.rightMargin = mar;
                    iv.setLayoutParams(lp);
                    iv.setScaleType(ScaleType.CENTER_CROP);
                    imageLoader.display(iv, newsBean.getImage());
                    th.imageContainer.addView(iv);
                }
                // Empty image fields are skipped. A type-0 row with only image2 set therefore
                // shows one thumbnail, and a row with no images shows none.
                if(!StringUtils.isEmpty(newsBean.getImage2())){
                    iv = new ImageView(context);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(imageWidth / 3, imageWidth / 3 * 3 / 5));
                    iv.setScaleType(ScaleType.CENTER_CROP);
                    imageLoader.display(iv, newsBean.getImage2());
                    th.imageContainer.addView(iv);
                }
                if(!StringUtils.isEmpty(newsBean.getImage3())){
                    iv = new ImageView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth / 3, imageWidth / 3 * 3 / 5);
                    lp.leftMargin = mar;
                    lp.rightMargin = mar;
                    iv.setLayoutParams(                            lp
                    );
                    iv.setScaleType(ScaleType.CENTER_CROP);
                    imageLoader.display(iv, newsBean.getImage3());
                    th.imageContainer.addView(iv);
                }
                break;
        }
        return convertView;
    }

}
