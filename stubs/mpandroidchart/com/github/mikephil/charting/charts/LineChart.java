/* Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
 * a line chart view. It plots the entries of each data set scaled into the view (linear or
 * horizontal-bezier line, optional fill drawable, point circles, value labels) with the
 * X axis labels from its formatter, and can animate the drawing in. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Unlike MPAndroidChart, whose LineChart is a ViewGroup with gesture, zoom and highlight handling,
 * this stub is a plain View that plots the data sets straight in onDraw, and it draws no Y axes,
 * grid lines or legend, all of which the library draws by default.
 */
public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mDrawBorders;
    private boolean mTouchEnabled = true;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * The flag is only stored: this stub has no touch handling, while in MPAndroidChart it turns
     * dragging, scaling and highlighting on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Draws the chart in from left to right and from the bottom up over the given times. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator ax = ValueAnimator.ofFloat(0f, 1f);
        ax.setDuration(durationMillisX);
        ax.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator ay = ValueAnimator.ofFloat(0f, 1f);
        ay.setDuration(durationMillisY);
        ay.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ax.start();
        ay.start();
    }

    private float dp(float v) {
        return v * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setColor(mNoDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float labelSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? dp(mXAxis.getTextSize()) * 2.5f : 0;
        float top = dp(20);
        float left = dp(15);
        float right = getWidth() - dp(15);
        float bottom = getHeight() - dp(5) - labelSpace;
        mViewPortHandler.setContent(left, top, right, bottom);

        float xMin = mData.getXMin(), xMax = mData.getXMax();
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : mData.getYMin();
        float yMax = mData.getYMax();
        if (yMax <= yMin) yMax = yMin + 1;
        yMax += (yMax - yMin) * 0.1f;
        float xRange = xMax - xMin == 0 ? 1 : xMax - xMin;

        if (mDrawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(dp(1));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(mXAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mXAxis.getTextColor());
            paint.setTextSize(dp(mXAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            int from = (int) Math.ceil(xMin), to = (int) Math.floor(xMax);
            int steps = Math.max(1, (to - from) / Math.max(1, mXAxis.getLabelCount()));
            for (int x = from; x <= to; x += steps) {
                String label = mXAxis.getValueFormatter() != null
                        ? mXAxis.getValueFormatter().getFormattedValue(x, mXAxis) : String.valueOf(x);
                float px = left + (x - xMin) / xRange * (right - left);
                // Labels always go below the plot, whatever getPosition() returns; MPAndroidChart
                // places them by the axis position, which defaults to TOP.
                float py = bottom + dp(mXAxis.getTextSize()) * 1.3f;
                canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), px, py);
                canvas.drawText(label, px, py, paint);
                canvas.restore();
            }
        }
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            int shown = Math.max(1, (int) Math.ceil(values.size() * mPhaseX));
            float[] xs = new float[shown];
            float[] ys = new float[shown];
            for (int i = 0; i < shown; i++) {
                Entry e = values.get(i);
                xs[i] = left + (e.getX() - xMin) / xRange * (right - left);
                ys[i] = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top) * mPhaseY;
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            for (int i = 1; i < shown; i++) {
                // CUBIC_BEZIER is drawn with the same horizontal control points as
                // HORIZONTAL_BEZIER, whereas MPAndroidChart bends cubic lines by the set's cubic
                // intensity.
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float cx = (xs[i - 1] + xs[i]) / 2;
                    line.cubicTo(cx, ys[i - 1], cx, ys[i], xs[i], ys[i]);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    line.lineTo(xs[i], ys[i - 1]);
                    line.lineTo(xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xs[shown - 1], bottom);
                fill.lineTo(xs[0], bottom);
                fill.close();
                Drawable d = set.getFillDrawable();
                canvas.save();
                canvas.clipPath(fill);
                if (d != null) {
                    d.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    d.draw(canvas);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor());
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                    paint.setAlpha(255);
                }
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            // Circles are drawn for every shown point with fixed radii; MPAndroidChart draws them
            // only while the set's circle drawing is enabled and takes the radii from the set.
            for (int i = 0; i < shown; i++) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], dp(4), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], dp(2), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                IValueFormatter f = set.getValueFormatter();
                for (int i = 0; i < shown; i++) {
                    Entry e = values.get(i);
                    String text = f != null ? f.getFormattedValue(e.getY(), e, s, mViewPortHandler) : String.valueOf(e.getY());
                    canvas.drawText(text, xs[i], ys[i] - dp(8), paint);
                }
            }
        }
        if (mDescription != null && mDescription.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mDescription.getTextColor());
            paint.setTextSize(dp(mDescription.getTextSize()));
            paint.setTextAlign(mDescription.getTextAlign());
            canvas.drawText(mDescription.getText(), right, getHeight() - dp(5), paint);
        }
    }
}
