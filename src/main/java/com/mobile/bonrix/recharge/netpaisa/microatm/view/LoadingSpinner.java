/*
 * Spins its image without end while the view is attached to a window. Attaching starts the
 * rotation and detaching clears it, so the animation lasts only as long as the view is in a
 * window.
 */
package com.mobile.bonrix.recharge.netpaisa.microatm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that turns round without end while it is on screen (the progress mark of CustomDialog).
 */
public class LoadingSpinner extends AppCompatImageView {

    public LoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pivots of 0.5 relative to the view put the centre of rotation at its middle. One
        // 360-degree turn takes 1000 ms, and with the linear interpolator and infinite repeat it
        // turns at a constant speed.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
