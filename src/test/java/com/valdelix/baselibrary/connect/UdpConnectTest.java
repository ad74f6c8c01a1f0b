package com.valdelix.baselibrary.connect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.*;
import standin.DroneStandIn;

@RunWith(RobolectricTestRunner.class)
public class UdpConnectTest {
    DroneStandIn drone = new DroneStandIn();
    List<String> got = new ArrayList<>();

    @After
    public void tearDown() {
        drone.stop();
        UdpConnect.close();
    }

    void await(String s) throws Exception {
        for (int i = 0; i < 300 && !got.contains(s); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(s, got.contains(s));
    }

    @Test
    public void settingsRoundTripAndBadFramesDropped() throws Exception {
        drone.start(RuntimeEnvironment.getApplication().getResources().getInteger(com.valdelix.gpspro.R.integer.device_port));
        UdpConnect u = UdpConnect.getInstance();
        // Each received frame is recorded as its command number followed by its payload, e.g.
        // 4013[1].
        u.setOnDataListener((w, p) -> got.add(w + Arrays.toString(p)));
        u.send(3004, new byte[]{50, 25, 60, 1});
        await("4013[1]");
        u.send(3003, new byte[0]);
        await("4011[50, 25, 60, 1]");
        // Three damaged copies of an empty command-7 frame: a has one bit flipped, b has its first
        // byte zeroed, and c is resized to seven bytes.
        byte[] a = FrameCodec.build(7, new byte[0]), b = a.clone(), c = Arrays.copyOf(a, 7);
        a[5] ^= 1;
        b[0] = 0;
        for (byte[] f : new byte[][]{a, b, c}) drone.sendRaw(f);
        drone.send(7, new byte[]{4});
        await("7[4]");
        // Every bad frame is command 7, so any that got through would leave a 7[] entry beside the
        // good 7[4].
        got.removeIf(s -> !s.startsWith("7["));
        assertEquals("[7[4]]", "" + got);
    }
}
