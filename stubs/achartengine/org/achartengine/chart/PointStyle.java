// Stand-in for AChartEngine (org.achartengine, not served by Maven Central): the point styles of a series.
package org.achartengine.chart;

public enum PointStyle {
    X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}
