/*
 * Binds the recommend section's ad images: each row's image is sized to the configured width minus
 * 20 and the configured height, with 10 px margins on both sides, and is loaded differently while
 * the list scrolls.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.find.RecommendProdEntity;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

import java.util.List;

/**
 * 发现 - 推荐 - 各种广告图
 */
public class RecommendAdAdapter extends BaseListAdapter<RecommendProdEntity> {

	private final ImageLoader imageLoader;
	private int itemWidth;
	private int itemHeight;
	private ImageSize itemConfig;

	public RecommendAdAdapter(AbsListView listView,
			List<RecommendProdEntity> list, int itemWidth, int itemHeight) {
		super(listView, list, R.layout.csl_find_recommend_ad_item);
		this.imageLoader = new ImageLoader();
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.itemConfig = new ImageSize();
		this.itemConfig.setHeight(itemHeight);
		// itemConfig holds the same narrowed width and the full height that convert gives the
		// image's layout.
		this.itemConfig.setWidth((this.itemWidth - 20));
	}

	@Override
	public void convert(ListViewHolder viewHolder ,RecommendProdEntity item, boolean isScrolling) {
		RoundedImageView adImg = (RoundedImageView) viewHolder.getView(R.id.recomm_ad_img);
		adImg.setVisibility(View.VISIBLE);
		// New params on every bind: the image is 20 px narrower than itemWidth and the two 10 px
		// margins fill the difference, so itemWidth 300 gives a 280 px image plus 10 + 10.
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(itemWidth - 20,
				itemHeight);
		adParams.leftMargin = 10;
		adParams.rightMargin = 10;
		adImg.setLayoutParams(adParams);
		adImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// While scrolling, displayImage is given the default picture; at rest display is called
		// with no default argument.
		if (isScrolling) {
			imageLoader.displayImage(adImg, item.image,
					R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.display(adImg, item.image);
		}
	}

}
