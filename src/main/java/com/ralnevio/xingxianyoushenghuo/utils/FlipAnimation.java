/*
 * Rotates a view about its vertical axis like a card flip and passes each frame's interpolated
 * time to an optional FlipListener; applyTransformation needs the Camera that initialize creates,
 * and the animation framework runs initialize first.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    private Camera camera;

    private float centerX;
    private float centerY;

    private FlipListener listener;

    private boolean reverse = false;

    /**
     * 应用转换，原则上只修改Transformation和Camera
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.onProgress(interpolatedTime);
        }

        // Angle around the y-axis of the rotation at the given time
        float startDegree;
        float spanDegree;

        // Forward starts at 360 and reverse at 0, both heading toward 180; for example, forward
        // t=0.25 gives 315 and t=0.75 gives 225-180=45, ending at 0.
        startDegree = (reverse) ? 0 : 360;
        spanDegree = (reverse) ? 180 : -180;
        float degrees = spanDegree * interpolatedTime + startDegree;
        // 过半之后减去180度，让另一面朝前
        if (interpolatedTime > 0.5f) {
            degrees = degrees - 180.0f;
        }
        float scale;

        final Matrix matrix = t.getMatrix();

        // Z轴位移：中点时最远，开始和结束时为0
        scale = 310.0f * (0.5f - Math.abs(interpolatedTime - 0.5f));

        // Depth peaks at t=0.5 (310*0.5=155) and is 0 at both ends.
        camera.save();
        camera.translate(0.0f, 0.0f, scale);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // locate the object with the correct transform
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
