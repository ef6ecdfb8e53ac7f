/*
 * Builds the recommended-shops block of a home screen inside a parent ViewGroup, using the shop
 * list from a HomeResultBean. addShopView inflates one of two layouts depending on layoutType and
 * inserts it. bindShopItems then wires the more button and fills a fixed number of logo image
 * views, each found by its resource name. updateData swaps the block at its previous index; when
 * the new bean has no shops, the old block is put back hidden so its slot is kept.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceIds;

public class HomeRecommendShopSection {
	Context context;
	private int layoutType = 1;
	private ViewGroup parent;
	public ViewGroup contentView;

	private LayoutInflater inflater ;
	/**
	 * Image view ids are resolved as this prefix plus a 1-based index, so the layouts must define
	 * ids starting at Business_img_1.
	 */
	private String imagePrefix = "Business_img_";
	private HomeResultBean homeResult ;
	private ImageLoader imageLoader = new ImageLoader();
	private LinearLayout moreButton ;

	public HomeRecommendShopSection(Context context, ViewGroup parent,int layoutType, HomeResultBean homeResult) {
		this.context = context;
		this.layoutType = layoutType;
		this.homeResult = homeResult ;
		this.parent = parent;
		inflater = LayoutInflater.from(context);
		addShopView(-1);
	}

	/**
	 * 添加推荐店铺 view
	 */
	private void addShopView(int idxInParent) {
		if (parent == null) {
			return;
		}

		if (null == homeResult || null == homeResult.getmRecommendedShopLists()
				|| homeResult.getmRecommendedShopLists().size() <= 0) {
			// This branch is reached only from updateData, where contentView is non-null and has
			// just been detached. The old block is reinserted hidden at the same index.
			if (idxInParent >= 0) {
				contentView.setVisibility(View.GONE);
				parent.addView(contentView, idxInParent);
			}
			return;
		}

		if (layoutType == 2) {
			contentView = (ViewGroup) inflater.inflate(
					R.layout.csl_item_tab_home_br1, null);
		} else {
			contentView = (ViewGroup) inflater.inflate(
					R.layout.csl_item_tab_home_br, null);
		}

		// The first build appends the block followed by a divider view. Rebuilds insert only the
		// block, leaving the first divider where it was.
		if (idxInParent < 0) {
			View view = inflater.inflate(
					R.layout.csl_item_activity_home_view, null);
			parent.addView(contentView, parent.getChildCount());
			parent.addView(view, parent.getChildCount());
		} else {
			parent.addView(contentView, idxInParent);
		}

		bindShopItems(layoutType);
	}

	/**
	 * Type 1 fills up to 3 logos and type 2 fills up to 5, stopping early when the list is
	 * shorter. For example, 2 shops under type 2 fill only Business_img_1 and Business_img_2. Each
	 * image is given a placeholder before its load starts, plus a click listener that holds its
	 * shop.
	 */
	private void bindShopItems(int type){
		moreButton = (LinearLayout)contentView.findViewById(R.id.more_btn);
		moreButton.setOnClickListener(new RecommendShopListClickListener(this));
		switch (type) {
		case 1:
			for(int i=0;i<3;i++){
				if(homeResult.getmRecommendedShopLists().size() <= i) break;
				AppRecommendedShopEntity shop = homeResult.getmRecommendedShopLists().get(i);
				int resourceId = ResourceIds.getIdByName(context,imagePrefix+String.valueOf(i+1));
				ImageView imgView = (ImageView)contentView.findViewById(resourceId);
				imgView.setImageResource(R.drawable.cs_pub_default_pic);
				imageLoader.loadImage(imgView, homeResult.getmRecommendedShopLists().get(i).getLogoImage());
				RecommendShopClickListener listener = new RecommendShopClickListener(this,shop);
				imgView.setOnClickListener(listener);
				
			}
			break;
		case 2:
			for(int i=0;i<5;i++){
				if(homeResult.getmRecommendedShopLists().size() <= i) break;
				AppRecommendedShopEntity shop = homeResult.getmRecommendedShopLists().get(i);
				int resourceId = ResourceIds.getIdByName(context,imagePrefix+String.valueOf(i+1));
				ImageView imgView = (ImageView)contentView.findViewById(resourceId);
				imgView.setImageResource(R.drawable.cs_pub_default_pic);
				imageLoader.loadImage(imgView, homeResult.getmRecommendedShopLists().get(i).getLogoImage());
				RecommendShopClickListenerCopy listener = new RecommendShopClickListenerCopy(this,shop);
				imgView.setOnClickListener(listener);
			}
			break ;
		default :
			break ;
		}

	}

	public void updateData(HomeResultBean homeResult, int layoutType) {
		this.homeResult = homeResult;
		this.layoutType = layoutType;
		if (contentView == null) {
			addShopView(-1);
		} else {
			int idxInParent = parent.indexOfChild(contentView);
			// Detaches the block without requesting a layout pass; the addView inside addShopView
			// requests one.
			parent.removeViewInLayout(contentView);
			addShopView(idxInParent);
		}
	}
}
