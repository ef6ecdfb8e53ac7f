/*
 * Completes each headline flip: when the slide-out animation ends, it switches the title to the
 * other of the two items, flips showingNew and starts the slide-in.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.view.animation.Animation;

class NewsAnimationListener implements Animation.AnimationListener {
    final CityNewsHolder holder;

    NewsAnimationListener(CityNewsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both items are dereferenced here; the flip timer is scheduled only when both exist.
        if (holder.showingNew) {
            holder.setTitle(holder.homeResult.getmHotNew().getTitle(), holder.hotNewsIcon);
            holder.showingNew = false;

        } else {
            holder.setTitle(holder.homeResult.getmNewsNew().getTitle(), holder.bestNewsIcon);
            holder.showingNew = true;
        }

        holder.newsTitleView.startAnimation(holder.slideInAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
