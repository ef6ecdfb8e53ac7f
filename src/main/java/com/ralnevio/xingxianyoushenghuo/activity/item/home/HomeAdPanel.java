/*
 * Builds the home screen's ad banner from the result bean's ad list and appends it with a
 * separator to a caller's container; update rebuilds it in the same slot. initLayout inflates the
 * panel. initView then sizes the MyImgScroll and hands it the ads and the dot indicator layout,
 * and the public timer and recycle methods act on that scroller afterwards.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.widget.MyImgScroll;

public class HomeAdPanel {

    private LayoutInflater inflater;

    private HomeResultBean resultBean;

    private Context context;

    private ViewGroup rootView;

    public ViewGroup adView;

    private LinearLayout dotsLayout;

    private View lineView;

    public MyImgScroll adScroll;

    public HomeAdPanel(Context context, ViewGroup rootView, HomeResultBean resultBean) {
        this.context = context;
        this.resultBean = resultBean;
        this.rootView = rootView;
        inflater = LayoutInflater.from(this.context);
        initLayout(-1);
    }


    private void initLayout(int index) {

        // With no container, data or ads, nothing is built and adView keeps its previous value.
        if (rootView == null || resultBean == null) {
            return;
        }

        if (resultBean.getmAdvList() == null || resultBean.getmAdvList().size() <= 0) {
            return;
        }


        adView = (ViewGroup) inflater.inflate(R.layout.csl_item_home_ad, null);
        adView.setFocusable(true);
        adView.setFocusableInTouchMode(true);
        adView.requestFocus();

        // A first build appends the banner and a new separator; a rebuild inserts only the banner
        // at index and keeps the existing separator.
        if (index < 0) {
            rootView.addView(adView, rootView.getChildCount());

            View v_line = inflater.inflate(R.layout.csl_item_activity_home_view, null);
            rootView.addView(v_line, rootView.getChildCount());
            lineView = v_line;
        } else {
            rootView.addView(adView, index);
        }
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        adScroll = (MyImgScroll) adView.findViewById(R.id.myvp);

        // 广告高度为屏幕宽度的0.375倍
        int rat_width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int rat_height = (int) (rat_width * 0.375);
        // The cast requires the scroller's parent in csl_item_home_ad to be a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) adScroll.getLayoutParams();
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = rat_height;
        adScroll.setLayoutParams(linearParams);

        dotsLayout = (LinearLayout) adView.findViewById(R.id.vb);

        startScroll();

    }


    private void startScroll() {

        // Passes the ad list, 5000 and dotsLayout, along with the resource ids of the dot item
        // layout and its focused and normal drawables.
        if (resultBean.getmAdvList() != null && resultBean.getmAdvList().size() > 0) {
            adScroll.start(context, resultBean.getmAdvList(),
                    5000, dotsLayout, R.layout.csl_ad_bottom_item, R.id.ad_item_v, R.drawable.dot_focused,
                    R.drawable.dot_normal);
        }
    }


    /**
     * 重新开启图片滚动
     */
    public void resetTimer() {
        if (adScroll != null) {
            adScroll.stopTimer();
            adScroll.startTimer();
        }
    }

    public void update(HomeResultBean resultBean) {
        this.resultBean = resultBean;
        if (adView == null) {
            initLayout(-1);
        } else {
            // A missing banner falls back to the separator's index, which places the new banner
            // just before it. Because the old banner is removed first, an update without ads
            // leaves only the separator.
            int index = rootView.indexOfChild(adView);
            if (index < 0 && lineView != null) {
                index = rootView.indexOfChild(lineView);
            }
            rootView.removeViewInLayout(adView);
            initLayout(index);
        }
    }


    public void pauseTimer() {
        if (adScroll != null) {
            adScroll.stopTimer();
        }
    }


    public void recycleImages() {
        if (adScroll != null) {
            for (int i = 0; i < adScroll.getChildCount(); i++) {
                View view = adScroll.getChildAt(i);
                // Every child of the scroller is cast to ImageView, so the scroller must hold only
                // image views; each one is tagged with imgview_cancel and its bitmap cleared.
                ImageView icon = (ImageView) view;
                if (icon != null) {
                    icon.setTag(R.id.imgview_cancel, true);
                    icon.setImageBitmap(null);
                }
            }

        }

    }
}
