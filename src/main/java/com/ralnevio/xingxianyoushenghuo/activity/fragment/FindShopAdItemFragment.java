/*
 * Shows one advertisement image from a URL passed in the arguments, filling its parent with a
 * centre crop, with a click listener built from this fragment. On destroy the image is tagged
 * cancelled and its bitmap is dropped.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;

public class FindShopAdItemFragment extends BaseFragment {

	private ImageLoader mImageLoader = new ImageLoader();

	public static final String FIND_ADS = "find_ads";
	/**
	 * onCreate reads these keys as literal strings, so changing a value here also means changing
	 * the matching literal.
	 */
	public static final String FIND_AD_ITEM = "find_ad_imgs";

	String[] mImages;
	int mPosition;

	private ImageView iv;
	/**
	 * Stays empty when no arguments are given.
	 */
	private String url = "";

	public static final String ADS_POSITION = "ads_position";

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		iv = new ImageView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(lp);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImageLoader.displayImage(iv, url);
		iv.setOnClickListener(new FindShopAdImageClickListener(this));
		return iv;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			url = getArguments().getString("find_ad_imgs");
			mImages = getArguments().getStringArray("find_ads");
			mPosition = getArguments().getInt("ads_position");
		}
	}

	@Override
	protected void dispatchNetResponse(String httpUrl, int id, String responseStr, Object response) {

	}

	@Override
	public void onDestroy() {
		destroryResourse();
		super.onDestroy();
	}

	private void destroryResourse() {
		// Tagged with imgview_cancel before the bitmap is cleared, the same way the merchant list
		// rows are.
		iv.setTag(R.id.imgview_cancel, true);
		iv.setImageBitmap(null);
	}
}
