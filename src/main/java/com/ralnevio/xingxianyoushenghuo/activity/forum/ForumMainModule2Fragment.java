/*
 * Shows one advertisement image described by a ForumBBsOneBean and opens that bean's mapping when
 * the image is tapped. The bean arrives as a serializable fragment argument that is read in
 * onAttach, so it is ready before onCreateView loads the image and before onClick navigates.
 * Arguments must therefore be set before the fragment is attached.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsOneBean;

public class ForumMainModule2Fragment extends Fragment implements View.OnClickListener {

	/**
	 * Bundle key under which the caller must store the ad bean with putSerializable.
	 */
	public static final String AD_TYPE = "ad";
	
	private ImageLoader mImageLodaer;
	private View mView;
	private ImageView mImageView;
	private ForumBBsOneBean mAdBean;
	public ForumMainModule2Fragment() {
		
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getArguments() != null) {
			mAdBean = (ForumBBsOneBean) getArguments().getSerializable(AD_TYPE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.one_shopping_fragment_main_ad, container, false);
		mImageView = (ImageView) mView.findViewById(R.id.iv_ad);
		mImageView.setOnClickListener(this);
		mImageLodaer = new ImageLoader();
		// Without an argument bean the image view is left empty.
		if (mAdBean != null){
			mImageLodaer.displayImage(mImageView, mAdBean.getImageUrl());
		}
		return mView;
	}
	
	@Override
	public void onClick(View v) {
		HomeMappingNavigator.openAdvMapping(getActivity().getApplicationContext(), mAdBean.getMapping());
	}
	
}
