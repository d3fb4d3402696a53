// Stand-in for AChartEngine (org.achartengine, not served by Maven Central): a series whose x values are dates (epoch milliseconds).
package org.achartengine.model;

import java.util.Date;

public class TimeSeries extends XYSeries {
    public TimeSeries(String title) {
        super(title);
    }

    public synchronized void add(Date x, double y) {
        super.add(x.getTime(), y);
    }
}
