/*
 * Draws a ruler whose scale slides under a fixed red centre mark. The field value is the
 * centimetre under that mark, and pxPerCm sets how many pixels one centimetre takes. A drag shifts
 * value by the finger's movement in centimetres and clamps it to 0..MAX_VALUE. It then redraws and
 * reports the new value.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler in centimetres (0 to 300). Dragging sideways slides the scale under the
 * fixed centre mark and reports the value under it to the listener.
 */
public class MyScaleView extends View {

    private static final float MAX_VALUE = 300f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pxPerCm;
    private float value;
    private float lastX;
    private onViewUpdateListener listener;

    public MyScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pxPerCm = 10 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStartingPoint(float point) {
        value = point;
        invalidate();
    }

    public void setUpdateListener(onViewUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height of eight ruler centimetres, which is 80 dp.
        int height = (int) (8 * pxPerCm);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int height = getHeight();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(pxPerCm / 8);
        // Only ticks within half a width of the mark are drawn; e.g. density 3 (30 px/cm), width
        // 1080 and value 150 give 540/30 = 18 cm each side, so ticks 132 to 168.
        int first = (int) Math.max(0, Math.floor(value - centre / pxPerCm));
        int last = (int) Math.min(MAX_VALUE, Math.ceil(value + centre / pxPerCm));
        for (int cm = first; cm <= last; cm++) {
            float x = centre + (cm - value) * pxPerCm;
            // Tall tick with a number every 10 cm, a middle tick every 5, a short one otherwise.
            float tick = height * (cm % 10 == 0 ? 0.4f : cm % 5 == 0 ? 0.28f : 0.18f);
            canvas.drawLine(x, 0, x, tick, paint);
            if (cm % 10 == 0) {
                canvas.drawText(String.valueOf(cm), x, tick + paint.getTextSize() * 1.2f, paint);
            }
        }
        paint.setColor(Color.RED);
        paint.setStrokeWidth(pxPerCm / 4);
        canvas.drawLine(centre, 0, centre, height * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Moving the finger right moves the scale right, so value falls; a 60 px move at 30
            // px/cm takes 2 cm off.
            value = Math.max(0, Math.min(MAX_VALUE, value - (event.getX() - lastX) / pxPerCm));
            invalidate();
            if (listener != null) {
                listener.onViewUpdate(value);
            }
        }
        // Updated on every event, ACTION_DOWN included, so the first move is measured from where
        // the finger landed rather than from the previous gesture.
        lastX = event.getX();
        return true;
    }
}
