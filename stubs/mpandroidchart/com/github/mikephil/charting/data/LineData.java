/* Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
 * the data sets of a line chart and their x/y bounds. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int n = 0;
        for (ILineDataSet s : mDataSets) n += s.getValues().size();
        return n;
    }

    /** {xMin, xMax, yMin, yMax} over all entries. */
    float[] bounds() {
        // The bounds are recomputed from the entries on every getter call, so changed entries show
        // at once; MPAndroidChart caches them and updates them only on notifyDataChanged().
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet s : mDataSets) {
            for (Entry e : s.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        return new float[]{xMin, xMax, yMin, yMax};
    }

    public float getXMin() {
        return bounds()[0];
    }

    public float getXMax() {
        return bounds()[1];
    }

    public float getYMin() {
        return bounds()[2];
    }

    public float getYMax() {
        return bounds()[3];
    }
}
