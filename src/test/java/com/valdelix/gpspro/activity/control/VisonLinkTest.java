/*
 * Checks the link between VisonActivity and a DroneStandIn on the device port, in a landscape
 * layout. One part is the repeating 3000 control payload built from the rockers, RxBus events and
 * the speed setting. The other is the 3003/3004 settings exchange mirrored into SPUtils
 * preferences. setUp stores height 100 and beginner mode before the activity is created, and await
 * polls every 10 ms while draining the main looper.
 */
package com.valdelix.gpspro.activity.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.valdelix.baselibrary.connect.UdpConnect;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.gpspro.thread.RxBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import standin.DroneStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w732dp-h412dp-land")
public class VisonLinkTest {
    DroneStandIn drone = new DroneStandIn();
    SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
    ActivityController<VisonActivity> ac;
    VisonActivity a;

    @Before
    public void setUp() throws Exception {
        com.amap.api.maps2d.MapsInitializer.setNetworkEnable(false);
        drone.start(RuntimeEnvironment.getApplication().getResources().getInteger(com.valdelix.gpspro.R.integer.device_port));
        sp.put("UPDATE_HEIGHT", 100);
        sp.put("UPDATE_BEGINNER", true);
        ac = Robolectric.buildActivity(VisonActivity.class).setup();
        a = ac.get();
    }

    @After
    public void tearDown() {
        ac.destroy();
        drone.stop();
        UdpConnect.close();
    }

    void await(BooleanSupplier c) throws Exception {
        // Up to 300 rounds of 10 ms, about 3 s, before the final assert fails.
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    void control(int t, int p, int speed, int... bus) throws Exception {
        // Every event is posted before waiting, so their combined effect is what gets checked.
        for (int b : bus) RxBus.getInstance().post(b);
        // -56 is (byte) 200; the payload is seven bytes and the last two are zero.
        await(() -> Arrays.equals(new byte[]{(byte) t, -56, (byte) p, 60, (byte) speed, 0, 0}, drone.lastPayload(3000)));
    }

    @Test
    public void controlFollowsSticksHandAndSpeed() throws Exception {
        a.rockerLeft.setValues(200, 30);
        a.rockerRight.setValues(60, 250);
        // With left 200, 30 and right 60, 250, bytes 0 and 2 are 30 and 250. Posting 2 and 6100
        // swaps them with speed 2, and 1 and 6060 swap them back with speed 1. Bytes 1 and 3 stay
        // 200 and 60 throughout.
        control(30, 250, 0);
        control(250, 30, 2, 2, 6100);
        control(30, 250, 1, 1, 6060);
        int n = drone.count(3000);
        Thread.sleep(600);
        n = drone.count(3000) - n;
        // 13 to 29 payloads in 600 ms means one every 21 to 46 ms or so.
        assertTrue("" + n, n > 12 && n < 30);
    }

    @Test
    public void readingsShowAndSettingsExchange() throws Exception {
        drone.setVerticalSpeed(-1.5f);
        await(() -> "-1.5".equals("" + a.tvSpeedVertical.getText()));
        // The screen sends 3004 twice without prompting; the last one is 50, 5, 30, 1.
        await(() -> drone.count(3004) == 2);
        assertArrayEquals(new byte[]{50, 5, 30, 1}, drone.lastPayload(3004));
        drone.setSettings(300, 150, 60, false);
        // After an empty 3003 message, the values given to setSettings (height, distance, return
        // height, beginner) land in the preferences.
        UdpConnect.getInstance().send(3003, new byte[0]);
        await(() -> sp.getInt("UPDATE_HEIGHT", 0) == 300);
        assertEquals(150, sp.getInt("UPDATE_DISTANCE", 0));
        assertEquals(60, sp.getInt("UPDATE_BACKHEIGHT", 0));
        assertFalse(sp.getBoolean("UPDATE_BEGINNER", true));
        // Receiving settings triggers no further 3004.
        assertEquals(2, drone.count(3004));
    }
}
