package com.valdelix.gpspro.thread.vison;

import static org.junit.Assert.*;

import android.location.Location;
import com.valdelix.baselibrary.connect.UdpConnect;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import io.reactivex.functions.Consumer;
import standin.DroneStandIn;

@RunWith(RobolectricTestRunner.class)
public class VisonConsumersTest {
    DroneStandIn drone = new DroneStandIn();

    @After
    public void tearDown() {
        drone.stop();
        UdpConnect.close();
    }

    byte[] send(Consumer<Long> c, int code) throws Exception {
        int n = drone.count(3003);
        c.accept(0L);
        new VisonGetDataConsumer().accept(0L);
        // Waits up to 3 s for the 3003 packet sent by VisonGetDataConsumer, as a sign that c's
        // earlier packet has arrived.
        for (int i = 0; i < 300 && drone.count(3003) == n; i++) Thread.sleep(10);
        return drone.lastPayload(code);
    }

    @Test
    public void followAndPeripheralsSendOnlyWhenOn() throws Exception {
        drone.start(RuntimeEnvironment.getApplication().getResources().getInteger(com.valdelix.gpspro.R.integer.device_port));
        VisonFollowConsumer f = new VisonFollowConsumer();
        f.setFollow(true);
        // No location is set yet, so following alone sends nothing.
        assertNull(send(f, 3001));
        Location l = new Location("");
        l.setLatitude(-0.5);
        l.setLongitude(1e-7);
        f.setLocation(l);
        f.setFollow(false);
        assertNull(send(f, 3001));
        f.setFollow(true);
        // Matches -0.5 and 1e-7 times 10^7 as big-endian ints (-5000000 is FF B3 B4 C0).
        assertArrayEquals(new byte[]{-1, -77, -76, -64, 0, 0, 0, 1}, send(f, 3001));
        VisonPeripheralsConsumer p = new VisonPeripheralsConsumer();
        p.setDistance(300);
        p.setOff(1);
        p.setDirection(143);
        assertNull(send(p, 3002));
        p.setSend(true);
        // 300 shows as 1, 44 and off as the final 1.
        assertArrayEquals(new byte[]{0, 1, 44, 1}, send(p, 3002));
        p.setType(1);
        // Type 1 changes the payload to the type followed by the direction, since 143 as a signed
        // byte is -113.
        assertArrayEquals(new byte[]{1, -113}, send(p, 3002));
    }
}
