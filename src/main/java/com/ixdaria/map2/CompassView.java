/*
 * Draws a compass button: a background resource plus one of two bitmaps centred in the view, each
 * decoded once at construction. With auto-rotate on it shows the compass bitmap turned by the
 * angle last passed to setOrientation; with it off it shows the lock bitmap unrotated.
 * setOrientation repaints only in auto-rotate mode and setAutoRotate never repaints, so whoever
 * flips the mode must call invalidate to switch bitmaps.
 */
package com.ixdaria.map2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CompassView extends View {
    private boolean autoRotate = false;
    private float orientation;
    private Bitmap normalBm, compassBm;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so the background and both bitmaps are set up whichever
     * one is used.
     */
    public CompassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundResource(R.drawable.ic_compass_bg);

        normalBm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_compass_lock);
        compassBm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_compass);

    }

    /**
     * In auto-rotate mode the compass bitmap is turned by the last orientation. Otherwise the lock
     * bitmap is drawn unrotated. Both are centred, using integer halves.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (autoRotate) {
            drawRotateBitmap(canvas, null, compassBm, orientation, getWidth() / 2 - compassBm.getWidth() / 2, getHeight() / 2 - compassBm.getHeight() / 2);
        } else {

            canvas.drawBitmap(normalBm, getWidth() / 2 - normalBm.getWidth() / 2, getHeight() / 2 - normalBm.getHeight() / 2, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * The angle is kept as a float in degrees; while locked it is stored but not drawn, and it is
     * used on the first repaint after auto-rotate is turned on.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (autoRotate) {
            invalidate();
        }

    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    /**
     * pivotX and pivotY are the bitmap's top-left corner, not a pivot: the matrix turns the bitmap
     * about its own centre, then places that centre at the corner plus half its size. A 100x100
     * bitmap with corner (50, 50) ends up centred at (100, 100) whatever the angle.
     */
    private void drawRotateBitmap(Canvas canvas, Paint paint, Bitmap bm, float degree, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        int pivotXX = bm.getWidth() / 2;
        int pivotYY = bm.getHeight() / 2;
        // 矩阵变换 -- 平移:向左(x<0),向上(y<0)
        matrix.postTranslate(-pivotXX, -pivotYY);
        matrix.postRotate(degree); // 旋转矩阵
        // 矩阵变换 -- 平移:向右(pivotX>0),向下(pivotY>0)
        matrix.postTranslate(pivotX + pivotXX, pivotY + pivotYY);
        // 绘制
        canvas.drawBitmap(bm, matrix, paint);
    }
}
