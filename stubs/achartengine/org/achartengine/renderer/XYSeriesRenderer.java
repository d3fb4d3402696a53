// Stand-in for AChartEngine (org.achartengine, not served by Maven Central): how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;
import org.achartengine.chart.PointStyle;

/**
 * Unlike AChartEngine's class, this stub does not extend SimpleSeriesRenderer and keeps only four
 * settings.
 */
public class XYSeriesRenderer {
    private int mColor = Color.BLUE;
    private float mLineWidth = 1f;
    private boolean mFillPoints = false;
    private PointStyle mPointStyle = PointStyle.POINT;

    public int getColor() { return mColor; }
    public void setColor(int color) { mColor = color; }
    public float getLineWidth() { return mLineWidth; }
    public void setLineWidth(float lineWidth) { mLineWidth = lineWidth; }
    public boolean isFillPoints() { return mFillPoints; }
    public void setFillPoints(boolean fill) { mFillPoints = fill; }
    public PointStyle getPointStyle() { return mPointStyle; }
    public void setPointStyle(PointStyle style) { mPointStyle = style; }
}
