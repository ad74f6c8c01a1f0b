/*
 * Checks the picture, video and helper code: the camera buttons of VisonActivity, JPEG conversion
 * with watermark, save size and handle modes, NV21 order, picture reception, flight log text,
 * filter names and coordinate shifts. The conversion settings and UdpConnect are static and
 * shared, so tearDown restores them after each test. idle polls a condition while running the main
 * looper. read with size turns a saved file into a WIDTHxHEIGHT string, or an empty one when the
 * file is missing or will not decode.
 */
package com.valdelix.gpspro;

import static com.fh.lib.YUV2JPEG.*;
import static com.ixdaria.map2.CoordinateTransformUtil.*;
import static com.valdelix.gpspro.helper.FilterTypeHelper.*;
import static com.valdelix.gpspro.logs.LoggingData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import com.amap.api.maps2d.MapsInitializer;
import com.fh.lib.CameraLib;
import com.fh.lib.PlayInfo;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.*;
import com.valdelix.baselibrary.listeners.OnHandleListener;
import com.valdelix.baselibrary.model.*;
import com.valdelix.baselibrary.opengles.filter.helper.MagicFilterType;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.gpspro.activity.control.VisonActivity;
import com.valdelix.gpspro.app.MyApplication;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w732dp-h412dp-land")
public class PhotoTest implements OnHandleListener {
    /**
     * 345600 = 640 x 360 x 3 / 2 bytes, passed to convert as a 640x360 frame.
     */
    byte[] frame = new byte[345600];
    File dir = RuntimeEnvironment.getApplication().getCacheDir(), f = new File(dir, "f");
    List<Object> got = new Vector<>();

    public void onSuccess(String p) {
        // Records the path only when called on the main thread, and an empty string otherwise, so
        // a test can tell which thread reported.
        got.add(Looper.myLooper() == Looper.getMainLooper() ? p : "");
    }

    public void onFailure(Exception e) {
        got.add(e);
    }

    @After
    public void tearDown() {
        setHandle(PhotographHandle.DEFAULT);
        setSavePixel(null);
        setWatermarkText("");
        setOnHandleListener(null);
        BaseApplication.isOriginalImage = false;
        UdpConnect.close();
        CameraLib.stopRecord();
    }

    static boolean idle(int n, Callable<Boolean> done) throws Exception {
        // Each round sleeps 20 ms for worker threads, then runs what is due on the main looper;
        // idle(15, () -> false) simply waits about 300 ms.
        for (int i = 0; i < n && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.call();
    }

    static Bitmap read(File f) throws Exception {
        byte[] b = f.exists() ? Files.readAllBytes(f.toPath()) : new byte[0];
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    static String size(Bitmap b) {
        return b == null ? "" : b.getWidth() + "x" + b.getHeight();
    }

    static boolean white(Bitmap b, int t) {
        // Scans the left 640 columns of the 180 rows from t (115200 = 640 x 180 pixels) and stops
        // at the first pixel whose red exceeds 0xC8.
        for (int i = 0; i < 115200; i++) if ((b.getPixel(i % 640, t + i / 640) & 0xFF0000) > 0xC80000) return true;
        return false;
    }

    @Test
    public void photoAndVideoButtons() throws Exception {
        MapsInitializer.setNetworkEnable(false);
        var app = MyApplication.getInstance();
        app.initMainSaveFilePath();
        var c = Robolectric.buildActivity(VisonActivity.class).setup();
        var a = c.get();
        a.findViewById(R.id.btn_picture).performClick();
        var d = app.getPhotoDir();
        assertTrue(idle(250, () -> d.list().length > 0 && size(read(d.listFiles()[0])).equals("640x360")));
        a.findViewById(R.id.btn_video).performClick();
        idle(15, () -> false);
        var v = app.getVideoDir().listFiles()[0];
        assertTrue(CameraLib.isRecording() && v.length() > 0);
        a.findViewById(R.id.btn_video).performClick();
        // The length right after the stop click; it must not change afterwards.
        long n = v.length();
        idle(15, () -> false);
        c.pause().stop().destroy();
        assertFalse(CameraLib.isRecording() || v.length() != n);
    }

    @Test
    public void watermarkAndSaveSize() throws Exception {
        setWatermarkText("GPS");
        setWatermark(Watermark.LEFT_BOTTOM);
        setSavePixel(MediaPixel.P_720);
        assertEquals(1, convert(frame, f.getPath(), 640, 360, 0));
        var b = read(f);
        // The 640x360 frame is saved at 1280x720. white(b, 540) scans the left half of the bottom
        // quarter, where the left-bottom watermark lands, while the top rows must have none.
        assertTrue(size(b).equals("1280x720") && white(b, 540) && !white(b, 0));
    }

    @Test
    public void newerTwoDigitFirmwareKeepsFrame() throws Exception {
        PlayInfo.firmwareVer = "V3.1.10";
        PlayInfo.deviceType = PlayInfo.DeviceType.UDP_1080;
        assertEquals(1, convert(frame, f.getPath(), 640, 360, 0));
        idle(15, () -> false);
        // With this firmware and device type, the same 640x360 frame is saved at 1920x1080.
        assertEquals("1920x1080", size(read(f)));
    }

    @Test
    public void originalPicturesKeepTheirCapturesPaths() throws Exception {
        BaseApplication.isOriginalImage = true;
        File g = new File(dir, "g");
        convert(frame, f.getPath(), 640, 360, 0);
        convert(frame, g.getPath(), 640, 360, 0);
        assertTrue(idle(250, () -> size(read(f)).equals("640x360") && size(read(g)).equals("640x360")));
    }

    @Test
    public void sync4kOnMainThread() throws Exception {
        setHandle(PhotographHandle.SYNC_4K);
        setOnHandleListener(this);
        // In SYNC_4K mode convert returns 0 and reports through the listener. The second call, to
        // a path that cannot be written, must report an exception.
        assertEquals(0, convert(frame, f.getPath(), 640, 360, 0));
        convert(frame, "/no/f", 640, 360, 0);
        // Removing the path shows it was reported on the main thread; what is left must be the
        // exception.
        assertTrue(idle(250, () -> got.size() == 2) && got.remove(f.getPath()) && got.get(0) instanceof Exception);
        assertEquals("3840x2160", size(read(f)));
    }

    @Test
    public void nv21OrderAndSmallBitmap() {
        byte[] y = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        // The 4x2 frame has eight luma bytes, kept as they are, then two two-byte planes, [8,9]
        // and [10,11]. These come out interleaved second plane first: 10,8,11,9.
        assertArrayEquals(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 10, 8, 11, 9}, toNV21(y, 4, 2));
        var s = toSmallBitmap(frame, 640, 360);
        assertTrue(!s.isRecycled() && size(s).equals("640x360"));
    }

    @Test
    public void receiveImageUtils() throws Exception {
        File b = new File(dir, "b"), c = new File(dir, "c");
        for (File x : new File[]{f, b, c}) {
            var r = new ReceiveImageUtils();
            r.setSavePath(x.getPath());
            // f saves and has a listener, b saves without one, and c has a listener but does not
            // save.
            r.setSaveImage(x != c);
            if (x != b) r.setOnGetPicturesListener(got::add);
            r.start();
        }
        idle(250, () -> got.size() > 0 && size(read(b)).equals("640x360"));
        idle(15, () -> false);
        // Exactly one listener call arrives across f and c, carrying bytes whose second is 0xD8,
        // as in the JPEG start marker. Only b, which has no listener, leaves a file.
        assertFalse(got.size() > 1 || ((byte[]) got.get(0))[1] != (byte) 0xD8 || f.exists() || c.exists() || !size(read(b)).equals("640x360"));
    }

    @Test
    public void loggingDataGroups() {
        writeState(LOW_BAT);
        writeAngleInfo(ATTITUDEROLL, 175f);
        setLgFaultInfo(GPSINITOK, 0);
        // The mismatched calls, such as a state write with an angle key, must add nothing: the log
        // has to hold exactly three entries.
        writeState(ATTITUDEROLL);
        writeAngleInfo(GPSINITOK, 1f);
        setLgFaultInfo(LOW_BAT, 1);
        // A roll of 175 is expected in the log as -5.0.
        assertTrue(LogRecordUtils.getLogs().toString()
                .matches("\\[[^,]* -+飞机低电-+, [^,]* 横滚角 ===> -5\\.0, [^,]* GPS ===> 无GPS]"));
    }

    @Test
    public void filterNamesAndSketchColour() {
        Set<String> s = new HashSet<>();
        for (var t : MagicFilterType.values()) s.add(RuntimeEnvironment.getApplication().getString(FilterType2Name(t)));
        // Every filter type maps to a name, and twelve distinct texts are expected.
        assertEquals(12, s.size());
        assertEquals(FilterType2Color(MagicFilterType.NONE), FilterType2Color(MagicFilterType.SKETCH));
    }

    @Test
    public void coordinatesInAndOutOfChina() {
        // Arguments and results put longitude first. Inside China the shift exceeds 100 m and
        // converting back lands within 1 m, while the point outside China comes back unchanged
        // both ways.
        double[] g = wgs84togcj02(116.4, 39.9), w = gcj02towgs84(g[0], g[1]), p = {2.35, 48.85};
        assertTrue(getDistance(116.4, 39.9, g[0], g[1]) > 100 && getDistance(116.4, 39.9, w[0], w[1]) < 1);
        assertArrayEquals(p, wgs84togcj02(2.35, 48.85), 0);
        assertArrayEquals(p, gcj02towgs84(2.35, 48.85), 0);
    }
}
