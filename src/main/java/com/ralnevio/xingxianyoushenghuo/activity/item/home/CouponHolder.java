/*
 * Shows a full-width coupon image on the home screen when the result carries a coupon entity, and
 * rebuilds it in place on refresh. buildView sizes the image from the screen width and loads it
 * through imageLoader. clearImage drops the bitmap and reloadImage restores it. The static
 * checkLogin sends the user to the login screen when no stored user exists.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;

public class CouponHolder {
    private LayoutInflater inflater;

    private ViewGroup container;

    private int type;

    public ViewGroup couponView;
    private View splitView;
    private HomeResultBean homeResult;
    Context context;

    private ImageLoader imageLoader = new ImageLoader();
    private ImageView couponImage;

    public CouponHolder(Context context, ViewGroup container, int type, HomeResultBean homeResult) {
        this.homeResult = homeResult;
        this.context = context;
        this.container = container;

        inflater = LayoutInflater.from(this.context);
        this.type = type;
        buildView(-1);
    }


    /**
     * Nothing is built when the container, the result or the coupon entity is missing; couponView
     * then keeps any earlier value, and refresh uses the separator's slot.
     */
    private void buildView(int index) {
        if (container != null && homeResult != null &&  homeResult.getCouponEntity() != null) {
            couponView = (ViewGroup) inflater.inflate(R.layout.csl_item_tab_home_coupon, null);
            couponImage = (ImageView) couponView.findViewById(R.id.coupon_img);
            couponImage.setOnClickListener(new MineCouponClickListener(this));
            // The height follows a 640:180 ratio of the screen width: a 1080 px width gives
            // (int)(1080 * 180 / 640) = 303 px.
            int w = DensityUtils.getDisplayMetrics(this.context).widthPixels;
            couponImage.getLayoutParams().width = w;
            couponImage.getLayoutParams().height = (int) (w * 180.0F/640.0F);
            this.imageLoader.loadImage(couponImage, homeResult.getCouponEntity().getImageUrl());

            if(index < 0){
                View view = inflater.inflate(R.layout.csl_item_activity_home_view, null);
                ((View) view.findViewById(R.id.driveline)).setVisibility(View.GONE);
                container.addView(couponView, container.getChildCount());
                container.addView(view, container.getChildCount());
                splitView = view;
            }else{
                container.addView(couponView, index);
            }
        }
    }

    /**
     * 判断用户是否登录
     * @param context
     *
     */

    static boolean checkLogin(Context context) {
        // Returns true when a LoginBean is stored under "APP_USER_KEY". Otherwise it starts
        // LoginActivity from the given context and returns false, so callers should stop their
        // action on false.
        boolean loggedIn = true;
        LoginBean user = (LoginBean) BaseApplication.getInstance().getUserPreference(
                BaseApplication.getInstance()).getObject("APP_USER_KEY");
        if (user == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
            loggedIn = false;
        }
        return loggedIn;
    }


    public void clearImage() {
        if (couponImage != null) {
            couponImage.setTag(R.id.imgview_cancel, true);
            couponImage.setImageBitmap(null);
        }
    }

    /**
     * Uses the same slot logic as the other holders: the current position, else the separator's
     * position, else append with a new separator. The type argument is not stored here.
     */
    public void refresh(HomeResultBean homeResult, int type) {
        this.homeResult = homeResult;

        if (couponView == null) {
            buildView(-1);
        } else {
            int index = container.indexOfChild(couponView);
            if (index < 0 && splitView != null) {
                index = container.indexOfChild(splitView);
            }
            container.removeViewInLayout(couponView);
            buildView(index);
        }
    }

    /**
     * Removes the marker that clearImage set before loading again; does nothing when there is no
     * coupon entity.
     */
    public void reloadImage() {
        if (couponImage != null && homeResult != null && homeResult.getCouponEntity() != null) {
            couponImage.setTag(R.id.imgview_cancel, null);
            imageLoader.loadImage(couponImage, homeResult.getCouponEntity().getImageUrl());
        }
    }
}
