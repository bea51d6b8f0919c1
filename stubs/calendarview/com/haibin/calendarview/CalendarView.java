/* Stand-in for CalendarView (com.haibin.calendarview.CalendarView), not served by any registry:
 * a month grid (Sunday first) drawn on a canvas. Tapping a day selects it, scrollToPre/Next
 * change the month, and days given by setSchemeDate get a dot in their scheme colour. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws weekday names in a header row and the shown month's days below it in a Sunday-first grid
 * of seven columns and 44dp rows. The constructor takes today and the selection from the system
 * clock; scrollToPre and scrollToNext stop silently at the 1971 and 2055 year bounds, and each
 * month change redraws and calls the month listener. A tap maps row and column to a day: if the
 * month starts on Wednesday (first weekday 3), row 1 column 5 gives 0*7+5-3+1 = 3; header taps and
 * cells outside the month are ignored. Scheme dots are drawn only on unselected days.
 */
public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Calendar today = new Calendar();
    private Calendar selected = new Calendar();
    private int showYear;
    private int showMonth;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = copy(today);
        showYear = today.getYear();
        showMonth = today.getMonth();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        selectPaint.setColor(0xFF1CB877);
    }

    private static Calendar copy(Calendar c) {
        Calendar r = new Calendar();
        r.setYear(c.getYear());
        r.setMonth(c.getMonth());
        r.setDay(c.getDay());
        return r;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        Calendar c = copy(selected);
        Calendar s = schemes.get(c.toString());
        if (s != null) {
            c.setScheme(s.getScheme());
            c.setSchemeColor(s.getSchemeColor());
        }
        return c;
    }

    /** Marks days; the map is keyed by Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        schemes = mSchemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(mSchemeDates);
        invalidate();
    }

    public void scrollToPre() {
        if (showMonth == 1) {
            if (showYear <= MIN_YEAR) return;
            showYear--;
            showMonth = 12;
        } else {
            showMonth--;
        }
        monthChanged();
    }

    public void scrollToNext() {
        if (showMonth == 12) {
            if (showYear >= MAX_YEAR) return;
            showYear++;
            showMonth = 1;
        } else {
            showMonth++;
        }
        monthChanged();
    }

    public void scrollToCurrent() {
        showYear = today.getYear();
        showMonth = today.getMonth();
        monthChanged();
    }

    private void monthChanged() {
        invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(showYear, showMonth);
    }

    private int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int firstWeekday(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (rowHeight() * 7);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 7f;
        float row = rowHeight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = (row - fm.bottom - fm.top) / 2;
        textPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * i + cell / 2, baseline, textPaint);
        }
        int first = firstWeekday(showYear, showMonth);
        int days = daysInMonth(showYear, showMonth);
        for (int d = 1; d <= days; d++) {
            int index = first + d - 1;
            int col = index % 7;
            int line = index / 7 + 1;
            float cx = cell * col + cell / 2;
            float top = row * line;
            boolean isSelected = selected.sameDay(showYear, showMonth, d);
            if (isSelected) {
                canvas.drawCircle(cx, top + row / 2, Math.min(cell, row) / 2 - 4 * density, selectPaint);
            }
            String key = showYear + "" + (showMonth < 10 ? "0" + showMonth : showMonth) + (d < 10 ? "0" + d : d);
            Calendar scheme = schemes.get(key);
            if (scheme != null && !isSelected) {
                schemePaint.setColor(scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : 0xFF1CB877);
                canvas.drawCircle(cx, top + row - 6 * density, 2.5f * density, schemePaint);
            }
            textPaint.setColor(isSelected ? 0xFFFFFFFF : today.sameDay(showYear, showMonth, d) ? 0xFF1CB877 : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, top + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        float cell = getWidth() / 7f;
        int line = (int) (event.getY() / rowHeight());
        int col = (int) (event.getX() / cell);
        if (line < 1 || col < 0 || col > 6) return true;
        int day = (line - 1) * 7 + col - firstWeekday(showYear, showMonth) + 1;
        if (day < 1 || day > daysInMonth(showYear, showMonth)) return true;
        Calendar c = new Calendar();
        c.setYear(showYear);
        c.setMonth(showMonth);
        c.setDay(day);
        selected = c;
        invalidate();
        performClick();
        if (selectListener != null) selectListener.onCalendarSelect(getSelectedCalendar(), true);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
