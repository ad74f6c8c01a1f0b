package com.ixdaria.map2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.*;
import android.view.*;
import com.amap.api.maps2d.*;
import com.amap.api.maps2d.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.valdelix.baselibrary.connect.UdpConnect;
import com.valdelix.gpspro.helper.SwitchMapHelper;
import com.valdelix.gpspro.activity.control.VisonActivity;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import standin.DroneStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w732dp-h412dp-land")
public class CustomMapView2Test {
    DroneStandIn d = new DroneStandIn();
    ActivityController<VisonActivity> c;
    Locale l = Locale.getDefault();
    CustomMapView2 m;
    View mv;
    /**
     * The last point list handed to the point-fly listener; it stays null in tests that set no
     * listener.
     */
    List<LngLat> sent;
    GoogleMap g;
    AMap a;

    void open(Locale loc) throws Exception {
        MapsInitializer.setNetworkEnable(false);
        Locale.setDefault(loc);
        d.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.device_port));
        c = Robolectric.buildActivity(VisonActivity.class).setup();
        m = (CustomMapView2) v(R.id.map_view);
        // After this click the map fills the screen, which mapButtonSwitchesFullAndSmall checks,
        // so taps land on a large area.
        click(R.id.btn_map);
        mv = m.getChildAt(0);
        // The Google map arrives through a callback, so g is set only once the looper has run it.
        // The AMap is available at once.
        if (mv instanceof MapView) a = ((MapView) mv).getMap();
        else ((com.google.android.gms.maps.MapView) mv).getMapAsync(x -> g = x);
    }

    @After
    public void after() {
        c.destroy();
        d.stop();
        UdpConnect.close();
        Locale.setDefault(l);
    }

    View v(int id) {
        return c.get().findViewById(id);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    List<LngLat> click(int id) {
        v(id).performClick();
        idle(100);
        return sent;
    }

    void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Two events at one point: i = 0 gives action 0 (down) at t, and i = 1 gives action 1 (up)
        // 50 ms later, together one tap.
        for (int i = 0; i < 2; i++) mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, i, x, y, 0));
        idle(1000);
    }

    void await(BooleanSupplier b) throws Exception {
        for (int i = 0; i < 60 && !b.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(b.getAsBoolean());
    }

    boolean icon(Marker k, int r) {
        // Compares the pixels of the marker's first icon with the decoded drawable, so the check
        // depends on the exact resource.
        return k.getIcons().get(0).getBitmap().sameAs(BitmapFactory.decodeResource(m.getResources(), r));
    }

    @Test
    public void mapButtonSwitchesFullAndSmall() throws Exception {
        open(Locale.US);
        assertTrue(v(R.id.compass_btn).isShown() && m.getWidth() >= 732);
        click(R.id.btn_map);
        assertFalse(v(R.id.send_point_btn).isShown());
        assertEquals(150, m.getWidth());
    }

    @Test
    public void animatedSwitchesKeepSmallBoxBottomRight() throws Exception {
        open(Locale.US);
        View video = v(R.id.iv_video);
        SwitchMapHelper.zoomInMapAnim(m, video);
        idle(500);
        assertTrue(video.getLeft() > m.getWidth() / 2);
        SwitchMapHelper.zoomOutMapAnim(m, video);
        idle(500);
        assertTrue(m.getLeft() > video.getWidth() / 2);
    }

    @Test
    public void myPlaceTapsReachDroneInWgs84() throws Exception {
        open(Locale.US);
        Location p = new Location("");
        p.setLatitude(30.5);
        p.setLongitude(114.3);
        c.get().onCurrentLocation(p);
        click(R.id.location_my_btn);
        // Both taps hit the centre, where the my-location button moved the camera, so both points
        // sit at the phone's position.
        for (int i = 0; i < 2; i++) tap(mv.getWidth() / 2f, mv.getHeight() / 2f);
        click(R.id.send_point_btn);
        await(() -> d.lastPayload(3006) != null);
        // The payload of command 3006: a first byte expected to be 2 after the two taps, then
        // latitude and longitude as ints of degrees times 1e7 (30.5 gives 305000000). Each may be
        // off by 200, that is 2e-5 degrees.
        ByteBuffer b = ByteBuffer.wrap(d.lastPayload(3006));
        assertEquals(2, b.get());
        assertEquals(305000000, b.getInt(), 200);
        assertEquals(1143000000, b.getInt(), 200);
    }

    @Test
    public void chineseMapMovesDroneMarker() throws Exception {
        open(Locale.CHINA);
        for (double lat : new double[]{30.5, 30.6}) {
            d.setPosition(lat, 114.3);
            // The converter takes and returns longitude first, hence p[1] is compared with
            // latitude.
            double[] p = CoordinateTransformUtil.wgs84togcj02(114.3, lat);
            // sent is never set in this test, so the null comparison always holds and only makes
            // each poll click the drone button again. The tolerance is 3e-5 degrees summed over
            // both axes.
            await(() -> click(R.id.location_drone_btn) == null && a.getMapScreenMarkers().stream().anyMatch(
                    k -> Math.abs(k.getPosition().latitude - p[1]) + Math.abs(k.getPosition().longitude - p[0]) < 3e-5));
        }
    }

    @Test
    public void tapsAddNumberedPointsUpToLimit() throws Exception {
        open(Locale.CHINA);
        m.setOnPointFlyListener(p -> sent = p);
        // Sixteen taps 20 px apart along y = 60; the sixteenth is over the limit and is not kept.
        for (int i = 0; i < 16; i++) tap(40 + 20 * i, 60);
        assertEquals(15, click(R.id.send_point_btn).size());
        List<Marker> k = a.getMapScreenMarkers();
        assertEquals(15, k.size());
        assertTrue(icon(k.get(0), R.drawable.ic_map_point_marker1) && icon(k.get(14), R.drawable.ic_map_point_marker15));
    }

    @Test
    public void deleteLastAndAll() throws Exception {
        open(Locale.US);
        m.setOnPointFlyListener(p -> sent = p);
        tap(10, 10);
        tap(20, 20);
        double lat = click(R.id.send_point_btn).get(0).getLatitude();
        // Removes only the second point; the first keeps exactly its latitude.
        click(R.id.btn_single_point_delete);
        assertEquals(lat, click(R.id.send_point_btn).get(0).getLatitude(), 0);
        assertEquals(1, sent.size());
        click(R.id.point_delete_btn);
        assertEquals(0, click(R.id.send_point_btn).size());
    }

    @Test
    public void typeButtonsMarkChoice() throws Exception {
        open(Locale.CHINA);
        click(R.id.satellite_btn);
        assertEquals(AMap.MAP_TYPE_SATELLITE, a.getMapType());
        click(R.id.standard_night_btn);
        assertNotNull(v(R.id.standard_night_btn).getBackground());
        assertNull(v(R.id.satellite_btn).getBackground());
        assertEquals(AMap.MAP_TYPE_NORMAL, a.getMapType());
    }

    @Test
    public void compassTogglesAutoRotate() throws Exception {
        open(Locale.US);
        click(R.id.compass_btn);
        m.setOrientation(90);
        assertEquals(90, g.getCameraPosition().bearing, 0);
        // Switched off, the bearing goes back to 0 and ignores 91; switched on again, it follows.
        click(R.id.compass_btn);
        m.setOrientation(91);
        assertEquals(0, g.getCameraPosition().bearing, 0);
        click(R.id.compass_btn);
        m.setOrientation(91);
        assertEquals(91, g.getCameraPosition().bearing, 0);
    }
}
