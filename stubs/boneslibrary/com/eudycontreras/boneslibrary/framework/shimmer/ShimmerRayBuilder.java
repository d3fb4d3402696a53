// Stand-in for the shimmer-ray builder of the Bones skeleton-loading library (not served here).
// The stand-in draws no shimmer animation; the settings are kept.
package com.eudycontreras.boneslibrary.framework.shimmer;

import android.view.animation.Interpolator;
import com.eudycontreras.boneslibrary.properties.MutableColor;

public class ShimmerRayBuilder {
    private MutableColor color;
    private int count = 1;
    private Interpolator interpolator;
    private boolean sharedInterpolator;
    private float speedMultiplier = 1f;
    private float tilt;

    public MutableColor getColor() { return color; }

    public void setColor(MutableColor color) { this.color = color; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public Interpolator getInterpolator() { return interpolator; }

    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }

    public void setSharedInterpolator(boolean shared) { this.sharedInterpolator = shared; }

    public void setSpeedMultiplier(float multiplier) { this.speedMultiplier = multiplier; }

    public void setTilt(float tilt) { this.tilt = tilt; }
}
