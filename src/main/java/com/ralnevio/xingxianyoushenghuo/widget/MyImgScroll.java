package com.ralnevio.xingxianyoushenghuo.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.home.AppAdvEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad carousel: one picture per ad, turning to the next every interval (back to the first after
 * the last) while the timer runs and no finger is on it, with a row of dots showing the current
 * one. Tapping a picture opens its ad's url in the web view, or else what the ad maps to.
 */
public class MyImgScroll extends ViewPager
{
	private final ImageLoader mImageLoader = new ImageLoader();
	private final List<View> mDots = new ArrayList<View>();
	private int mInterval;
	private int mFocusedDot;
	private int mNormalDot;
	private boolean mTimerOn;

	/**
	 * Posts itself again every interval, even with one ad or none, so the chain runs until
	 * stopTimer or detaching removes it.
	 */
	private final Runnable mNextPage = new Runnable()
	{
		@Override
		public void run()
		{
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1)
			{
				// The modulo wraps from the last ad to the first: with 3 ads, page 2 goes to page
				// 0.
				setCurrentItem((getCurrentItem() + 1) % count);
			}
			postDelayed(this, mInterval);
		}
	};

	private final OnPageChangeListener mDotUpdater = new SimpleOnPageChangeListener()
	{
		@Override
		public void onPageSelected(int position)
		{
			showDot(position);
		}
	};

	public MyImgScroll(Context context)
	{
		super(context);
	}

	public MyImgScroll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Shows the ads and starts the timer.
	 *
	 * @param interval milliseconds between two pictures
	 * @param dotsLayout where the dots go, one dotLayout per ad, whose view dotViewId shows
	 *            focusedDot for the current ad and normalDot for the others
	 */
	public void start(final Context context, final List<AppAdvEntity> ads, int interval, LinearLayout dotsLayout,
			int dotLayout, int dotViewId, int focusedDot, int normalDot)
	{
		mInterval = interval;
		mFocusedDot = focusedDot;
		mNormalDot = normalDot;
		// Dots are rebuilt on every start, so calling start again with other ads leaves no old
		// dots behind.
		mDots.clear();
		dotsLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < ads.size(); i++)
		{
			View item = inflater.inflate(dotLayout, dotsLayout, false);
			dotsLayout.addView(item);
			// mDots is indexed by ad position, and showDot relies on dot i standing for page i.
			mDots.add(item.findViewById(dotViewId));
		}
		setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return ads.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				final AppAdvEntity ad = ads.get(position);
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (StringUtils.isEmpty(ad.url))
						{
							HomeMappingNavigator.openAdvMapping(context, ad.getMapping());
						}
						else
						{
							HomeMappingNavigator.openWebView(context, ad.url, ad.title);
						}
					}
				});
				// The view must be in the container before it is returned, because ViewPager
				// matches pages to the returned objects.
				container.addView(image);
				mImageLoader.displayImage(image, ad.getImageUrl());
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) object);
			}
		});
		// Removed first so that a second start does not register the listener twice.
		removeOnPageChangeListener(mDotUpdater);
		addOnPageChangeListener(mDotUpdater);
		// The pager starts on page 0 after setAdapter, and only later changes reach the listener,
		// so the first dot is lit here.
		showDot(0);
		startTimer();
	}

	private void showDot(int position)
	{
		for (int i = 0; i < mDots.size(); i++)
		{
			mDots.get(i).setBackgroundResource(i == position ? mFocusedDot : mNormalDot);
		}
	}

	public void startTimer()
	{
		mTimerOn = true;
		// Any pending turn is dropped first, so repeated calls keep a single chain and the next
		// turn is a full interval away.
		removeCallbacks(mNextPage);
		postDelayed(mNextPage, mInterval);
	}

	public void stopTimer()
	{
		// With mTimerOn false, lifting a finger does not restart the chain.
		mTimerOn = false;
		removeCallbacks(mNextPage);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// The pictures hold still under a finger; the timer goes on when it lifts.
		if (mTimerOn)
		{
			// This runs before the pager handles the touch, so a hold stops the turns even when
			// the pager takes the gesture.
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			{
				removeCallbacks(mNextPage);
			}
			else if (event.getActionMasked() == MotionEvent.ACTION_UP
					|| event.getActionMasked() == MotionEvent.ACTION_CANCEL)
			{
				removeCallbacks(mNextPage);
				// After a lift there is a full interval again before the next turn.
				postDelayed(mNextPage, mInterval);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Only the pending turn is dropped; mTimerOn stays as it is, so a touch after reattaching
		// starts the turns again.
		removeCallbacks(mNextPage);
		super.onDetachedFromWindow();
	}
}
