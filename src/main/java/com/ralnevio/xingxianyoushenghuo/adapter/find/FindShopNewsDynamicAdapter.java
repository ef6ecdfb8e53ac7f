/*
 * Binds merchant news items to rows that show the formatted date, title, content and a picture.
 * The picture's height is scaled from imageWidth and from a width and height embedded in the
 * picture address, and that parsed size is also what the loader may receive.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.FindShopNewsDynamicBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;

import java.util.Collection;

/**
 * 类描述：商家新闻列表
 */
public class FindShopNewsDynamicAdapter extends BaseListAdapter<FindShopNewsDynamicBean> {

    private ImageLoader imageLoader = new ImageLoader();
    /**
     * Width the picture is laid out at; each row's picture height is scaled from it.
     */
    private int imageWidth;

    public FindShopNewsDynamicAdapter(AbsListView listView, Collection<FindShopNewsDynamicBean> newsDynamicBeans,
                                      int imageWidth) {
        super(listView, newsDynamicBeans, R.layout.find_item_merchant_dynamic);
        this.imageWidth = imageWidth;
    }

    @Override
    public void convert(ListViewHolder holder, FindShopNewsDynamicBean item, boolean isIdleScroll) {
        TextView tvSendTime = (TextView) holder.getView(R.id.tv_send_time);
        TextView tvNewsName = (TextView) holder.getView(R.id.tv_news_name);
        ImageView ivNewsImg = (ImageView) holder.getView(R.id.iv_news_img);
        TextView tvNewsContent = (TextView) holder.getView(R.id.tv_news_content);
        tvSendTime.setText(DateUtils.formatDate((item.getDate())));
        tvNewsName.setText(item.getTitle());
        tvNewsContent.setText(item.getContent());

        // 图片地址中 "image/" 与 ".jpg" 之间以 "_" 分隔出宽和高
        int jpgIndex = item.getImage().indexOf(".jpg");
        int imgInex = item.getImage().indexOf("image/");
        // Without both markers in order no size is parsed.
        String[] strings = (imgInex >= 0 && jpgIndex > imgInex)
                ? item.getImage().substring(imgInex, jpgIndex).split("_") : new String[0];
        // Exactly three parts are required: the leading segment, the width and the height; more
        // underscores give more parts, and the height is then left unchanged.
        if(strings != null && strings.length==3) {
            // For .../image/abc_640_480.jpg the parts are image/abc, 640 and 480, so with
            // imageWidth 720 the height is 720*480/640 = 540; multiplying before dividing keeps
            // integer truncation to a single step.
            ivNewsImg.getLayoutParams().height = imageWidth * Integer.valueOf(strings[2]) / Integer.valueOf(strings[1]);
        }
        // While idle images are loaded with a placeholder; while
        // scrolling the size is passed to the loader when known.
        if(isIdleScroll) {
            imageLoader.display(ivNewsImg, item.getImage(), R.drawable.cs_pub_default_pic);
        }else {
            if(strings != null && strings.length==3) {
                imageLoader.display(ivNewsImg, item.getImage(), Integer.valueOf(strings[1]),Integer.valueOf(strings[2]));
            }else {
                imageLoader.display(ivNewsImg, item.getImage());
            }
        }
    }

}
