/*
 * Draws a track with two thumbs over a numeric range and lets a drag move one of them. Bounds and
 * selection live as doubles. setRangeValues sets the bounds, resets the selection to them and
 * keeps the first bound so toValue can return values in its number type. On touch-down the nearer
 * thumb is picked and jumps to the finger, and later moves keep moving it. Each new value is
 * converted to the bound type and kept on its side of the other thumb. The listener hears of it
 * only when the selection changed.
 */
package util.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs selecting a range between two bounds. Dragging a thumb (the one nearer
 * the touch) moves its value, in steps of the value type, and reports the new range.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private T absoluteMin;
    /**
     * These defaults of 0 to 100 hold until setRangeValues replaces them.
     */
    private double min = 0, max = 100, selectedMin = 0, selectedMax = 100;
    /**
     * Set on ACTION_DOWN and kept for the moves of the same gesture.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMin = minValue;
        min = selectedMin = minValue.doubleValue();
        max = selectedMax = maxValue.doubleValue();
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // Clamped into min..selectedMax, so the lower thumb never passes the upper one; e.g. with
        // bounds 5 to 100 and the upper thumb at 30, a value of 40 gives 30.
        selectedMin = Math.max(min, Math.min(selectedMax, value.doubleValue()));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = Math.min(max, Math.max(selectedMin, value.doubleValue()));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineY = getHeight() * 0.7f;
        float minX = toX(selectedMin), maxX = toX(selectedMax);
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(padding(), lineY, getWidth() - padding(), lineY, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(minX, lineY, maxX, lineY, paint);
        canvas.drawCircle(minX, lineY, padding(), paint);
        canvas.drawCircle(maxX, lineY, padding(), paint);
        // Labels go through toValue, so Integer bounds print without a fraction.
        canvas.drawText(String.valueOf(toValue(selectedMin)), minX, lineY - 2 * padding(), paint);
        canvas.drawText(String.valueOf(toValue(selectedMax)), maxX, lineY - 2 * padding(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - toX(selectedMin)), toMax = Math.abs(x - toX(selectedMax));
                // On a tie, as when both thumbs sit at one point, a touch left of them takes the
                // lower thumb and any other touch the upper, so overlapping thumbs can still be
                // pulled apart.
                draggingMin = toMin < toMax || (toMin == toMax && x < toX(selectedMin));
                // Keeps a scrolling parent from taking the following moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the nearer thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                // Inverse of toX, clamped to 0..1 so touches in the insets or beyond pin to a
                // bound; e.g. width 1000 at density 1 gives pad 10, and x 505 gives 495/980 ≈
                // 0.505.
                double fraction = Math.max(0, Math.min(1, (x - padding()) / (getWidth() - 2 * padding())));
                // Passing through toValue snaps whole-number types: bounds 5 to 100 with fraction
                // 0.5 give 52.5, which rounds to 53 for Integer.
                double value = toValue(min + fraction * (max - min)).doubleValue();
                double oldMin = selectedMin, oldMax = selectedMax;
                if (draggingMin) {
                    // The thumbs may meet but not cross.
                    selectedMin = Math.min(value, selectedMax);
                } else {
                    selectedMax = Math.max(value, selectedMin);
                }
                // A move within one rounding step changes nothing, so there is no redraw or
                // callback.
                if (oldMin != selectedMin || oldMax != selectedMax) {
                    invalidate();
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, toValue(selectedMin), toValue(selectedMax));
                    }
                }
                break;
        }
        // Claims every event so the rest of the gesture comes here.
        return true;
    }

    /** Thumb radius; the bar is inset by it at both ends. */
    private float padding() {
        return 10 * density;
    }

    private float toX(double value) {
        // Linear map from value to x between the insets; bounds 5 to 100, width 1000, density 1:
        // value 20 gives 10 + 15/95·980 ≈ 164.7.
        return (float) (padding() + (value - min) / (max - min) * (getWidth() - 2 * padding()));
    }

    /** The value in the type of the range's bounds, rounded for whole-number types. */
    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        Number number;
        // Only the runtime class of the first bound picks the conversion; any other type, or none
        // set yet, yields a Double.
        if (absoluteMin instanceof Integer) {
            number = (int) Math.round(value);
        } else if (absoluteMin instanceof Long) {
            number = Math.round(value);
        } else if (absoluteMin instanceof Float) {
            number = (float) value;
        } else {
            number = value;
        }
        return (T) number;
    }
}
