// Stand-in for Google Maps (com.google.android.gms.maps of the Play services maps SDK), which no
// reachable registry serves; written from its caller GoogleMapLayout, with only the members it calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Iterator;

/**
 * A plain map: a background colour per type and the markers as their icons (a dot without one),
 * placed by a linear projection around the camera target, where one pixel is
 * 360 / (256 * 2^zoom) degrees and the map is turned by the camera bearing. A tap (down then up)
 * reports the tapped point to the map's click listener; the view centre is the camera target.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> icons = new SparseArray<>();

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The stand-in's map is ready at once, so the callback runs before this returns. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.camera.zoom));
    }

    /** Screen point to map position. */
    private LatLng fromScreen(float x, float y) {
        CameraPosition camera = map.camera;
        double b = Math.toRadians(camera.bearing);
        double dx = x - getWidth() / 2f;
        double dy = y - getHeight() / 2f;
        double east = dx * Math.cos(b) - dy * Math.sin(b);
        double north = -dx * Math.sin(b) - dy * Math.cos(b);
        return new LatLng(camera.target.latitude + north * degreesPerPixel(),
                camera.target.longitude + east * degreesPerPixel());
    }

    /** Map position to screen point, as {x, y}. */
    private float[] toScreen(LatLng latLng) {
        CameraPosition camera = map.camera;
        double b = Math.toRadians(camera.bearing);
        double east = (latLng.longitude - camera.target.longitude) / degreesPerPixel();
        double north = (latLng.latitude - camera.target.latitude) / degreesPerPixel();
        double dx = east * Math.cos(b) - north * Math.sin(b);
        double dy = -(east * Math.sin(b) + north * Math.cos(b));
        return new float[]{(float) (getWidth() / 2f + dx), (float) (getHeight() / 2f + dy)};
    }

    private int backgroundColor() {
        if (map.mapType == GoogleMap.MAP_TYPE_SATELLITE) {
            return Color.rgb(0x2f, 0x4f, 0x2f);
        }
        return map.style != null ? Color.rgb(0x24, 0x2f, 0x3e) : Color.rgb(0xe8, 0xe4, 0xd8);
    }

    private Bitmap icon(MarkerOptions options) {
        if (options.getIcon() == null) {
            return null;
        }
        int res = options.getIcon().getResId();
        Bitmap bitmap = icons.get(res);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), res);
            icons.put(res, bitmap);
        }
        return bitmap;
    }

    /** Flat markers turn with the map (their rotation is from north); others keep to the screen. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor());
        Iterator<Marker> iterator = map.markers.iterator();
        while (iterator.hasNext()) {
            MarkerOptions options = iterator.next().getOptions();
            if (options == null) {
                iterator.remove();
                continue;
            }
            float[] p = toScreen(options.getPosition());
            float rotation = options.getRotation() - (options.isFlat() ? map.camera.bearing : 0);
            Bitmap bitmap = icon(options);
            canvas.save();
            canvas.rotate(rotation, p[0], p[1]);
            if (bitmap == null) {
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 8, paint);
            } else {
                canvas.drawBitmap(bitmap, p[0] - options.getAnchorU() * bitmap.getWidth(),
                        p[1] - options.getAnchorV() * bitmap.getHeight(), null);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.clickListener != null) {
            map.clickListener.onMapClick(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }
}
