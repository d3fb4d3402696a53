// Stand-in for AChartEngine (org.achartengine, not served by Maven Central): axes, grid, labels and margins of a chart,
// and one XYSeriesRenderer per series.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> mRenderers = new ArrayList<>();
    private float mPointSize = 3f;
    /**
     * An unset bound reads as NaN here, which GraphicalView treats as unset; AChartEngine returns
     * MathHelper.NULL_VALUE for it.
     */
    private double mXMin = Double.NaN, mXMax = Double.NaN, mYMin = Double.NaN, mYMax = Double.NaN;
    private int mMarginsColor = Color.TRANSPARENT;
    private int[] mMargins = new int[] {20, 30, 10, 20};
    private boolean mShowGridX = false;
    private boolean mPanX = true, mPanY = true, mZoomX = true, mZoomY = true;
    private boolean mInScroll = false;
    private boolean mShowLegend = true;
    private int mXLabelsColor = Color.LTGRAY, mYLabelsColor = Color.LTGRAY;
    private float mLabelsTextSize = 10f;
    private int mXLabels = 5, mYLabels = 5;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private float mYLabelsPadding = 0f;
    private int mGridColor = Color.argb(75, 200, 200, 200);

    public void addSeriesRenderer(XYSeriesRenderer renderer) { mRenderers.add(renderer); }
    public XYSeriesRenderer getSeriesRendererAt(int index) { return mRenderers.get(index); }
    public int getSeriesRendererCount() { return mRenderers.size(); }

    public float getPointSize() { return mPointSize; }
    public void setPointSize(float size) { mPointSize = size; }
    public double getXAxisMin() { return mXMin; }
    public void setXAxisMin(double min) { mXMin = min; }
    public double getXAxisMax() { return mXMax; }
    public void setXAxisMax(double max) { mXMax = max; }
    public double getYAxisMin() { return mYMin; }
    public void setYAxisMin(double min) { mYMin = min; }
    public double getYAxisMax() { return mYMax; }
    public void setYAxisMax(double max) { mYMax = max; }
    public int getMarginsColor() { return mMarginsColor; }
    public void setMarginsColor(int color) { mMarginsColor = color; }
    /** Top, left, bottom, right, in pixels. */
    public int[] getMargins() { return mMargins; }
    public void setMargins(int[] margins) { mMargins = margins; }
    public boolean isShowGridX() { return mShowGridX; }
    public void setShowGridX(boolean show) { mShowGridX = show; }
    public boolean isPanEnabled() { return mPanX || mPanY; }
    public void setPanEnabled(boolean enabled) { setPanEnabled(enabled, enabled); }
    public void setPanEnabled(boolean x, boolean y) { mPanX = x; mPanY = y; }
    public boolean isZoomEnabled() { return mZoomX || mZoomY; }
    public void setZoomEnabled(boolean x, boolean y) { mZoomX = x; mZoomY = y; }
    public boolean isInScroll() { return mInScroll; }
    public void setInScroll(boolean inScroll) { mInScroll = inScroll; }
    public boolean isShowLegend() { return mShowLegend; }
    public void setShowLegend(boolean show) { mShowLegend = show; }
    public int getXLabelsColor() { return mXLabelsColor; }
    public void setXLabelsColor(int color) { mXLabelsColor = color; }
    /**
     * The scale argument is ignored and all scales share one colour, where AChartEngine keeps one
     * per scale.
     */
    public int getYLabelsColor(int scale) { return mYLabelsColor; }
    public void setYLabelsColor(int scale, int color) { mYLabelsColor = color; }
    public float getLabelsTextSize() { return mLabelsTextSize; }
    public void setLabelsTextSize(float size) { mLabelsTextSize = size; }
    public int getXLabels() { return mXLabels; }
    public void setXLabels(int count) { mXLabels = count; }
    public int getYLabels() { return mYLabels; }
    public void setYLabels(int count) { mYLabels = count; }
    public Paint.Align getYLabelsAlign() { return mYLabelsAlign; }
    public void setYLabelsAlign(Paint.Align align) { mYLabelsAlign = align; }
    public float getYLabelsPadding() { return mYLabelsPadding; }
    public void setYLabelsPadding(float padding) { mYLabelsPadding = padding; }
    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }
}
