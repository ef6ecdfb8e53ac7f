/*
 * Shows news items in one of two row styles, chosen by which of an item's three image fields are
 * filled. One style has a single large picture, the other a strip of square thumbnails.
 * getItemViewType picks the style, and getView inflates or reuses the matching row, keeping its
 * holder as the view tag. It then fills in title, date, a recommended flag and the images through
 * one shared ImageLoader. Items that match neither style get a bare empty View.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private List<NewsBean> news;

	/**
	 * View type ids returned by getItemViewType; each must stay below getViewTypeCount.
	 */
	private final int oneImageType = 2;
	private final int threeImageType = 3;
	private ImageSize imageSize = null;
	private ImageLoader imageLoader = new ImageLoader();
	
	/**
	 * Pixel width shared by the thumbnail strip, where each thumbnail is a square one third of it.
	 */
	private int imageWidth;

	public NewsListAdapter(Context context, List<NewsBean> news) {
		this.news = news;
		this.context = context;
		// Example: on a 1080px screen where 20dp is 60px and 10dp is 30px, imageWidth is 1020,
		// giving 340px thumbnails. imageSize is then 1050 wide and (int)(1050/2.3) = 456 high.
		int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
		imageWidth = screenWidth - DensityUtils.dipToPx(context, 20.0F);
		screenWidth = screenWidth-DensityUtils.dipToPx(context, 10.0F);
		imageSize = new ImageSize(screenWidth, (int) ((float) screenWidth / 2.3));
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still read the list directly.
		return news == null ? 0 : news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only image set gives one-image. Image plus image2 or image3 gives three-image. Anything
		// else, such as no images, or image2 and image3 without image, falls to type 0.
		NewsBean bean = news.get(position);
		if (!StringUtils.isEmpty(bean.getImage())
				&& StringUtils.isEmpty(bean.getImage2())
				&& StringUtils.isEmpty(bean.getImage3())) {
			return oneImageType;
		} else if ((!StringUtils.isEmpty(bean.getImage())
				&& !StringUtils.isEmpty(bean.getImage2())) || (!StringUtils.isEmpty(bean.getImage())
				&& !StringUtils.isEmpty(bean.getImage3()))) {
			return threeImageType;
		}
		// Type 0 builds no layout, so getView gives it an empty view.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// The list view uses type values as slot indices, so this must exceed the largest type
		// returned, which is 3.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		// Only the holder for this row's type is assigned; the other stays null and is never read
		// for that type.
		NewsOneImageHolder imgHolder = null;
		NewsThreeImageHolder noneImageHolder = null;
		// Each type inflates its own layout and stores its holder as the tag, so a recycled row of
		// the same type can skip findViewById.
		if (convertView == null) {
			switch (type) {
			case oneImageType: {// 一张图片
				imgHolder = new NewsOneImageHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_item_oneimg, parent, false);
				imgHolder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_news_one_img);
				imgHolder.timeView = (TextView) convertView
						.findViewById(R.id.tv_news_one_sendtime);
				imgHolder.flagView = (TextView) convertView
						.findViewById(R.id.tv_news_one_flag);
				imgHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_news_one_title);
				convertView.setTag(imgHolder);
				break;
			}
			case threeImageType: {// 三张图片
				noneImageHolder = new NewsThreeImageHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_item_threeimg, parent, false);
				noneImageHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_news_three_title);
				noneImageHolder.imageContainer = (LinearLayout) convertView
						.findViewById(R.id.ll_news_threepic);
				noneImageHolder.timeView = (TextView) convertView
						.findViewById(R.id.tv_news_three_sendtime);
				noneImageHolder.flagView = (TextView) convertView
						.findViewById(R.id.tv_news_three_flag);
				convertView.setTag(noneImageHolder);
				break;
			}
			default:
				// Type 0 gets a plain View with no tag, and the fill step below does nothing for
				// it.
				convertView = new View(context);
				break;
			}
		} else {
			// The cast from the tag holds because the list view hands back only rows of the same
			// view type.
			switch (type) {
			case oneImageType: {// 一张图片
				imgHolder = (NewsOneImageHolder) convertView.getTag();
				break;
			}
			case threeImageType: {// 三张图片
				noneImageHolder = (NewsThreeImageHolder) convertView.getTag();
				break;
			}
			default:
				break;
			}
		}

		NewsBean bean = news.get(position);

		switch (type) {
		case oneImageType: {// 一张图片
			imgHolder.titleView.setText(bean.getTitle());
			imgHolder.timeView.setText(bean.getDate());
			// isTop 1 shows the flag with 荐, and any other value sets it GONE, which also clears
			// the flag on a recycled row.
			if(bean.getIsTop() == 1){
				imgHolder.flagView.setVisibility(View.VISIBLE);
				imgHolder.flagView.setText("荐");
			}else{
				imgHolder.flagView.setVisibility(View.GONE);
			}
			imageLoader.display(imgHolder.imageView, bean.getImage());
			break;
		}
		case threeImageType: {// 三张图片
			noneImageHolder.titleView.setText(bean.getTitle());
			noneImageHolder.timeView.setText(bean.getDate());
			if(bean.getIsTop() == 1){
				noneImageHolder.flagView.setVisibility(View.VISIBLE);
				noneImageHolder.flagView.setText("荐");
			}else{
				noneImageHolder.flagView.setVisibility(View.GONE);
			}
			LinearLayout imageContainer = noneImageHolder.imageContainer;
			// Thumbnails are rebuilt on every bind, and clearing first keeps a recycled row from
			// showing the previous item's images.
			imageContainer.removeAllViews();
			int leftMarge;
			// The 5dp margin goes on both sides of the first and third thumbnails only, which
			// spaces the middle one between them.
			leftMarge = DensityUtils.dipToPx(context, 5.0F);
			// Each thumbnail is added only when its URL is non-empty, so image and image3 without
			// image2 gives a two-picture strip.
			if (!StringUtils.isEmpty(bean.getImage())) {
				ImageView leftImage = new ImageView(context);
				LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
						imageWidth / 3, imageWidth / 3);
				llParam.leftMargin = leftMarge;
				llParam.rightMargin = leftMarge;
				leftImage.setLayoutParams(llParam);
				leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.display(leftImage, bean.getImage());
				imageContainer.addView(leftImage);
			}
			if (!StringUtils.isEmpty(bean.getImage2())) {
				ImageView centerImage = new ImageView(
						context);
				centerImage.setLayoutParams(new LinearLayout.LayoutParams(
						imageWidth / 3, imageWidth / 3));
				centerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.display(centerImage, bean.getImage2());
				imageLoader.display(centerImage, bean.getImage2());
				imageContainer.addView(centerImage);
			}
			if (!StringUtils.isEmpty(bean.getImage3())) {
				ImageView rightImage = new ImageView(context);
				LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
						imageWidth / 3, imageWidth / 3);
				llParam.leftMargin = leftMarge;
				llParam.rightMargin = leftMarge;
				rightImage.setLayoutParams(llParam);
				rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.display(rightImage, bean.getImage3());
				imageLoader.display(rightImage, bean.getImage3());
				imageContainer.addView(rightImage);
			}
			break;
		}
		default:
			break;
		}
		return convertView;
	}

}
