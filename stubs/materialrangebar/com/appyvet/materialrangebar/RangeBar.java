// Stand-in for com.appyvet:materialrangebar (RangeBar), which Maven Central does not serve.
// A horizontal bar with ticks from tickStart to tickEnd and two pins; dragging or tapping moves the
// nearer pin to the nearest tick, and the listener hears the range picked.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    private OnRangeBarChangeListener listener;
    private List<Integer> tickColors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float tickStart = 0f;
    private float tickEnd = 5f;
    private float tickInterval = 1f;
    private int leftIndex = 0;
    private int rightIndex = 5;
    private boolean draggingLeft = true;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickColors(ArrayList<Integer> colors) {
        tickColors = new ArrayList<>(colors);
        invalidate();
    }

    public float getTickStart() {
        return tickStart;
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        clampPins();
    }

    public float getTickEnd() {
        return tickEnd;
    }

    /**
     * Neither tick setter checks here that the ticks stay valid; the library throws
     * IllegalArgumentException when they would number fewer than two.
     */
    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        clampPins();
    }

    public float getTickInterval() {
        return tickInterval;
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        clampPins();
    }

    public int getTickCount() {
        return Math.round((tickEnd - tickStart) / tickInterval) + 1;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public String getLeftPinValue() {
        return valueAt(leftIndex);
    }

    public String getRightPinValue() {
        return valueAt(rightIndex);
    }

    /** Puts the pins on the given ticks (swapped when given the wrong way round) and reports it. */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        // Indices that are out of range or given the wrong way round are clamped and swapped here;
        // the library throws IllegalArgumentException for an index out of range.
        int last = getTickCount() - 1;
        leftIndex = clamp(Math.min(leftPinIndex, rightPinIndex), 0, last);
        rightIndex = clamp(Math.max(leftPinIndex, rightPinIndex), 0, last);
        invalidate();
        notifyRange();
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private String valueAt(int index) {
        float v = tickStart + index * tickInterval;
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.valueOf(v);
    }

    private void clampPins() {
        int last = getTickCount() - 1;
        leftIndex = clamp(leftIndex, 0, last);
        rightIndex = clamp(rightIndex, 0, last);
        invalidate();
    }

    private void notifyRange() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getLeftPinValue(), getRightPinValue());
        }
    }

    private float pad() {
        return 16 * density;
    }

    private float xOf(int index) {
        float usable = getWidth() - 2 * pad();
        int count = getTickCount();
        return pad() + (count <= 1 ? 0f : usable * index / (count - 1));
    }

    private int indexAt(float x) {
        float usable = getWidth() - 2 * pad();
        int count = getTickCount();
        if (usable <= 0 || count <= 1) return 0;
        return clamp(Math.round((x - pad()) / usable * (count - 1)), 0, count - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (48 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    private int colorAt(int i, int fallback) {
        return i < tickColors.size() ? tickColors.get(i) : fallback;
    }

    /**
     * Only a bar, dots and two plain circles are drawn here; the library also draws pins with
     * their values shown above them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        int accent = Color.rgb(0, 121, 191);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), cy, xOf(getTickCount() - 1), cy, paint);
        paint.setStrokeWidth(4 * density);
        paint.setColor(colorAt(leftIndex, accent));
        canvas.drawLine(xOf(leftIndex), cy, xOf(rightIndex), cy, paint);
        for (int i = 0; i < getTickCount(); i++) {
            paint.setColor(colorAt(i, Color.GRAY));
            canvas.drawCircle(xOf(i), cy, 3 * density, paint);
        }
        paint.setColor(accent);
        canvas.drawCircle(xOf(leftIndex), cy, 8 * density, paint);
        canvas.drawCircle(xOf(rightIndex), cy, 8 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                int dl = Math.abs(index - leftIndex);
                int dr = Math.abs(index - rightIndex);
                draggingLeft = dl < dr || (dl == dr && index < leftIndex);
                if (listener != null) listener.onTouchStarted(this);
                moveTo(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Here the pin jumps from tick to tick while it is dragged, whereas the library's
                // pin follows the finger and snaps to the nearest tick on release.
                moveTo(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(index);
                if (listener != null) listener.onTouchEnded(this);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(int index) {
        boolean changed;
        if (draggingLeft) {
            int i = Math.min(index, rightIndex);
            changed = i != leftIndex;
            leftIndex = i;
        } else {
            int i = Math.max(index, leftIndex);
            changed = i != rightIndex;
            rightIndex = i;
        }
        if (changed) {
            invalidate();
            notifyRange();
        }
    }
}
