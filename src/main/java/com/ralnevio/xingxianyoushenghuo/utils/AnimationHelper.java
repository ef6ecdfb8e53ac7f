/*
 * Builds preconfigured TranslateAnimation objects for sliding views; each keeps the view at its
 * end position after finishing, because fill-after is set.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    /**
     * Deltas are absolute pixel offsets from the view's layout position; for example, fromYDelta 0
     * and toYDelta 200 moves the view 200 px down.
     */
    public static Animation createTranslateAnimation(float fromXDelta, float toXDelta,
            float fromYDelta, float toYDelta, long duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta,
                fromYDelta, toYDelta);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Offsets are fractions of the view's own size, so the view starts one full height above its
     * place and slides down into it.
     */
    public static TranslateAnimation createSlideDownAnimation(long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);

        return animation;
    }

}
