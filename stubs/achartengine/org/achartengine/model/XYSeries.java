// Stand-in for AChartEngine (org.achartengine, not served by Maven Central): a titled series of (x, y) points, kept sorted by x.
package org.achartengine.model;

import java.util.TreeMap;

public class XYSeries {
    private final String mTitle;
    private final TreeMap<Double, Double> mXY = new TreeMap<>();

    public XYSeries(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public synchronized void add(double x, double y) {
        // A repeated x overwrites its y; AChartEngine nudges x, keeping both.
        mXY.put(x, y);
    }

    public synchronized int getItemCount() {
        return mXY.size();
    }

    /** The points, x to y, in ascending x. */
    public TreeMap<Double, Double> getXYMap() {
        return mXY;
    }
}
