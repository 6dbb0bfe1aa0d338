/*
 * Replacement for the shine-effect library that the app uses, written from its calls. See
 * README.md.
 */
package com.effects.shine;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sweeps a drawable across a view from left to right, over and over, on the view's overlay, so
 * the view's own content stays as it is.
 */
public class ShineAnimator {

    private int drawableRes;
    private View target;
    private int duration;

    public ShineAnimator setDrawable(int drawableRes) {
        this.drawableRes = drawableRes;
        return this;
    }

    public ShineAnimator setTarget(View target) {
        this.target = target;
        return this;
    }

    public ShineAnimator setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        final Drawable shine = target.getContext().getResources().getDrawable(drawableRes, null);
        shine.setBounds(0, 0, 0, 0);
        target.getOverlay().add(shine);

        ValueAnimator sweep = ValueAnimator.ofFloat(0f, 1f);
        sweep.setDuration(duration);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = shine.getIntrinsicWidth();
                int left = Math.round((target.getWidth() + width) * animation.getAnimatedFraction()) - width;
                shine.setBounds(left, 0, left + width, target.getHeight());
                target.invalidate();
            }
        });
        sweep.start();
    }
}
