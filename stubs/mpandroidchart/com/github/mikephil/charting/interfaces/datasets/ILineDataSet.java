/* Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
 * what the line renderer reads from a line data set. */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();

    String getLabel();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    boolean isDrawValuesEnabled();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    LineDataSet.Mode getMode();

    int getValueTextColor();

    float getValueTextSize();

    IValueFormatter getValueFormatter();
}
