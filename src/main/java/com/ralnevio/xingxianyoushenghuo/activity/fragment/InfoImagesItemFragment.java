/*
 * Fragment that fills its area with one center-cropped image, loaded by ImageLoader from the URL
 * passed in its arguments.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;

public class InfoImagesItemFragment extends Fragment {

	/**
	 * Argument key under which callers put the image URL.
	 */
	public final static String INFO_IMAGES_KEY = "image_value";

	private Activity mActivity;
	private ImageLoader mImageLoader = new ImageLoader();
	/**
	 * Stays empty when no arguments are set, though a bundle without this key yields null from
	 * getString.
	 */
	private String imageUrl = "";

	public InfoImagesItemFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is kept as the context for the ImageView built in onCreateView.
		this.mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			imageUrl = args.getString(INFO_IMAGES_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built in code rather than inflated, with match-parent LinearLayout params.
		ImageView imageView = new ImageView(mActivity);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImageLoader.display(imageView, imageUrl);
		return imageView;
	}

}
