/*
 * Supplies one full-size image page per resource id in the activity's resoursImage array. Each
 * ImageView and its decoded Bitmap are created on first request and cached in two parallel lists,
 * so a page that is destroyed and shown again reuses them. recycleBitmaps frees those bitmaps once
 * the caller is done with the pager.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;

import java.util.ArrayList;

/*
 * 引导页面视图页面适配器
 */
class UserGuidePagerAdapter extends PagerAdapter {
    /**
     * Entry i of this list and of bitmaps come from the same instantiateItem call, since both
     * lists grow together there.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private Context context;
    private LayoutInflater inflater;
    final UserGuideActivity activity;

    UserGuidePagerAdapter(UserGuideActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = activity.getLayoutInflater();
    }

    public void recycleBitmaps() {
        if (!imageViews.isEmpty()) {
            for (int i = 0; i < imageViews.size(); i++) {
                // The image is detached before recycle so the view never draws a recycled bitmap,
                // which would throw.
                imageViews.get(i).setImageBitmap(null);
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Only removes the view from the container; the cached view and bitmap stay for reuse.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return activity.resoursImage.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cache fills in page order: position 0 creates entry 0, and a later visit finds size
        // greater than position and reuses the stored view.
        if (imageViews.size() <= position) {
            ImageView imageView = new ImageView(BaseApplication.getInstance());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), activity.resoursImage[position]);
            imageView.setImageBitmap(bitmap);
            imageViews.add(imageView);
            bitmaps.add(bitmap);
        }
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
