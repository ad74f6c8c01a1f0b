package com.valdelix.gpspro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on-screen stick: a circle with a knob that follows the finger and springs back to the centre
 * on release. Each axis reads 0..255 with 128 at rest.
 */
public class RockerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Knob offset from the centre as a fraction of the radius, -1..1, x to the right and y down.
     * Volatile because the control consumer reads the values off the main thread.
     */
    private volatile float mKnobX;
    private volatile float mKnobY;

    public RockerView(Context context) {
        super(context);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 = full left, 255 = full right.
     */
    public int getValueX() {
        return toValue(mKnobX);
    }

    /**
     * 0 = full down, 255 = full up.
     */
    public int getValueY() {
        return toValue(-mKnobY);
    }

    /**
     * Moves the knob as if held there (for tests); a touch release still brings it back to rest.
     */
    public void setValues(int x, int y) {
        mKnobX = (x - 128) / 128f;
        mKnobY = (128 - y) / 128f;
        invalidate();
    }

    private static int toValue(float offset) {
        return Math.max(0, Math.min(255, 128 + Math.round(offset * 128)));
    }

    private float getRadius() {
        return Math.min(getWidth(), getHeight()) * 0.375f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = getRadius();
        mPaint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx + mKnobX * r, cy + mKnobY * r, r / 3, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float r = getRadius();
                float dx = (event.getX() - getWidth() / 2f) / r;
                float dy = (event.getY() - getHeight() / 2f) / r;
                // Outside the circle the knob stays on its edge, in the finger's direction.
                float length = (float) Math.hypot(dx, dy);
                if (length > 1) {
                    dx /= length;
                    dy /= length;
                }
                mKnobX = dx;
                mKnobY = dy;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mKnobX = 0;
                mKnobY = 0;
                break;
        }
        invalidate();
        return true;
    }
}
