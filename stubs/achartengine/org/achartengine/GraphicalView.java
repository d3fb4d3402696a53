// Stand-in for AChartEngine (org.achartengine, not served by Maven Central): a line chart drawn on a Canvas from its
// series (dataset) and its renderer (axes range, grid, labels, margins, line and point style of each series).
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import java.text.DecimalFormat;
import java.util.Map;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Unlike AChartEngine's GraphicalView, this view handles no touch events, so the renderer's pan
 * and zoom settings never move or scale the chart, and it draws no legend whatever isShowLegend
 * returns.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mFormat = new DecimalFormat("#.#");

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
    }

    /** Redraws the chart, from any thread. */
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] m = mRenderer.getMargins();
        int width = getWidth();
        int height = getHeight();
        int left = m[1], top = m[0], right = width - m[3], bottom = height - m[2];
        if (right <= left || bottom <= top) return;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mRenderer.getMarginsColor());
        canvas.drawRect(0, 0, width, top, mPaint);
        canvas.drawRect(0, bottom, width, height, mPaint);
        canvas.drawRect(0, top, left, bottom, mPaint);
        canvas.drawRect(right, top, width, bottom, mPaint);

        // Axis range: the renderer's when set, otherwise the data's.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            for (Map.Entry<Double, Double> e : mDataset.getSeriesAt(i).getXYMap().entrySet()) {
                if (e.getValue() == null || e.getValue().isNaN()) continue;
                minX = Math.min(minX, e.getKey());
                maxX = Math.max(maxX, e.getKey());
                minY = Math.min(minY, e.getValue());
                maxY = Math.max(maxY, e.getValue());
            }
        }
        if (!Double.isNaN(mRenderer.getXAxisMin())) minX = mRenderer.getXAxisMin();
        if (!Double.isNaN(mRenderer.getXAxisMax())) maxX = mRenderer.getXAxisMax();
        if (!Double.isNaN(mRenderer.getYAxisMin())) minY = mRenderer.getYAxisMin();
        if (!Double.isNaN(mRenderer.getYAxisMax())) maxY = mRenderer.getYAxisMax();
        if (minX > maxX) { minX = 0; maxX = 1; }
        if (minY > maxY) { minY = 0; maxY = 1; }
        if (maxX == minX) maxX = minX + 1;
        if (maxY == minY) maxY = minY + 1;

        float xScale = (float) ((right - left) / (maxX - minX));
        float yScale = (float) ((bottom - top) / (maxY - minY));

        // Grid and labels.
        mPaint.setStrokeWidth(1f);
        mPaint.setTextSize(mRenderer.getLabelsTextSize());
        int yLabels = Math.max(1, mRenderer.getYLabels());
        for (int i = 0; i <= yLabels; i++) {
            double value = minY + (maxY - minY) * i / yLabels;
            float y = bottom - (float) ((value - minY) * yScale);
            // Horizontal grid lines are always drawn here, where AChartEngine draws them only when
            // its Y grid is switched on.
            mPaint.setColor(mRenderer.getGridColor());
            canvas.drawLine(left, y, right, y, mPaint);
            mPaint.setColor(mRenderer.getYLabelsColor(0));
            mPaint.setTextAlign(mRenderer.getYLabelsAlign());
            canvas.drawText(mFormat.format(value), left - mRenderer.getYLabelsPadding(), y + mPaint.getTextSize() / 3, mPaint);
        }
        int xLabels = Math.max(1, mRenderer.getXLabels());
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= xLabels; i++) {
            double value = minX + (maxX - minX) * i / xLabels;
            float x = left + (float) ((value - minX) * xScale);
            if (mRenderer.isShowGridX()) {
                mPaint.setColor(mRenderer.getGridColor());
                canvas.drawLine(x, top, x, bottom, mPaint);
            }
            mPaint.setColor(mRenderer.getXLabelsColor());
            canvas.drawText(mFormat.format(value), x, bottom + mPaint.getTextSize() + 2, mPaint);
        }

        // The series: a line through the points in x order, and a mark at each point.
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            XYSeriesRenderer sr = mRenderer.getSeriesRendererAt(i);
            Path path = new Path();
            boolean first = true;
            mPaint.setColor(sr.getColor());
            mPaint.setStrokeWidth(sr.getLineWidth());
            for (Map.Entry<Double, Double> e : series.getXYMap().entrySet()) {
                if (e.getValue() == null || e.getValue().isNaN()) { first = true; continue; }
                float x = left + (float) ((e.getKey() - minX) * xScale);
                float y = bottom - (float) ((e.getValue() - minY) * yScale);
                if (first) path.moveTo(x, y); else path.lineTo(x, y);
                first = false;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint);
            if (sr.getPointStyle() != PointStyle.POINT) {
                mPaint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                for (Map.Entry<Double, Double> e : series.getXYMap().entrySet()) {
                    if (e.getValue() == null || e.getValue().isNaN()) continue;
                    float x = left + (float) ((e.getKey() - minX) * xScale);
                    float y = bottom - (float) ((e.getValue() - minY) * yScale);
                    float s = mRenderer.getPointSize();
                    // Only SQUARE gets a square here; X, TRIANGLE, DIAMOND and CIRCLE all draw as
                    // circles, where AChartEngine draws a cross, a triangle or a diamond.
                    if (sr.getPointStyle() == PointStyle.SQUARE) canvas.drawRect(x - s, y - s, x + s, y + s, mPaint);
                    else canvas.drawCircle(x, y, s, mPaint);
                }
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
    }
}
