/*
 * Exercises the settings popup VisonActivity opens from btn_setting: the six-icon menu, the pages
 * it switches between, and how closing saves to SPUtils and to DroneStandIn. up waits for the
 * screen's start-up 3004 messages and a short pause, so later payloads come from the test's own
 * actions. until polls every 20 ms with a 3 s deadline, advancing the main looper 20 ms each
 * round. open(p) opens the popup and picks menu icon p, and frame() reads the latest 3000 payload.
 */
package com.valdelix.gpspro.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.amap.api.maps2d.MapsInitializer;
import com.valdelix.baselibrary.connect.UdpConnect;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.control.VisonActivity;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.model.LiteDao;
import com.valdelix.gpspro.view.RockerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.DroneStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w732dp-h412dp-land")
public class SettingPopupViewTest {
    DroneStandIn d = new DroneStandIn();
    ActivityController<VisonActivity> c;
    VisonActivity a;

    @Before
    public void up() throws Exception {
        MapsInitializer.setNetworkEnable(false);
        d.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.device_port));
        c = Robolectric.buildActivity(VisonActivity.class).setup();
        a = c.get();
        // the screen's start-up save (3004) comes first
        until(() -> d.count(3004) > 1);
        // A further 200 ms of real time and a looper pass let that exchange settle before tests
        // start.
        Thread.sleep(200);
        idle();
    }

    @After
    public void down() {
        c.destroy();
        d.stop();
        UdpConnect.close();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    void until(BooleanSupplier s) throws Exception {
        // The assert fails once 3 s pass without the condition; between checks it sleeps 20 ms and
        // then runs 20 ms of looper time.
        for (long t = System.currentTimeMillis() + 3000; !s.getAsBoolean(); Thread.sleep(20), idle())
            assertTrue(System.currentTimeMillis() < t);
    }

    <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    void click(int id) {
        v(id).performClick();
        idle();
    }

    View icon(int i) {
        // Icon i sits inside the i-th laid-out row of rv_setting_function.
        return ((RecyclerView) v(R.id.rv_setting_function)).getChildAt(i).findViewById(R.id.iv_setting);
    }

    void open(int p) {
        click(R.id.btn_setting);
        icon(p).performClick();
        idle();
    }

    byte[] frame() {
        return d.lastPayload(3000);
    }

    String text(int id) {
        return "" + ((TextView) v(id)).getText();
    }

    void closed() throws Exception {
        click(R.id.iv_close);
        // Removal is polled for, because the popup is only gone after the click has been handled.
        until(() -> v(R.id.fl_setting_content) == null);
    }

    @Test
    public void menuSwitchesPageAndHighlight() {
        // Maps each menu index to a view that only that page contains.
        int[] pages = {R.id.sb_distance, R.id.tuoluo_check, R.id.zhinan_check, R.id.btn_30, R.id.recycler_view, R.id.control_play_ckb};
        click(R.id.btn_setting);
        ViewGroup f = v(R.id.fl_setting_content);
        int p = 0;
        // Checks pages 0 to 5 and then 0 again; at each step only icon p is selected and the
        // content holds exactly one page.
        for (int n : new int[]{1, 2, 3, 4, 5, 0, 0}) {
            for (int i = 0; i < 6; i++) assertEquals(i == p, icon(i).isSelected());
            assertEquals(1, f.getChildCount());
            assertNotNull(f.findViewById(pages[p]));
            icon(p = n).performClick();
            idle();
        }
    }

    @Test
    public void flightParamsLoadAndBeginnerLock() throws Exception {
        d.setSettings(100, 300, 60, false);
        click(R.id.btn_setting);
        // setSettings takes height, distance, return height and beginner, as the fields checked
        // here show.
        until(() -> text(R.id.tv_distance).equals("300"));
        assertEquals("100", text(R.id.tv_height));
        assertEquals("60", text(R.id.tv_return));
        click(R.id.ck_beginner);
        // Beginner mode forces all three values to 30 and disables the sliders; unchecking enables
        // them again.
        for (int id : new int[]{R.id.tv_distance, R.id.tv_height, R.id.tv_return}) assertEquals("30", text(id));
        assertFalse(v(R.id.sb_height).isEnabled());
        click(R.id.ck_beginner);
        assertTrue(v(R.id.sb_height).isEnabled());
        closed();
        d.setSettings(100, 300, 60, true);
        // Going to page 1 and back to page 0 reloads the values, now with beginner mode from
        // DroneStandIn.
        open(1);
        icon(0).performClick();
        until(() -> ((CheckBox) v(R.id.ck_beginner)).isChecked());
        assertEquals("30", text(R.id.tv_distance));
        assertFalse(v(R.id.sb_distance).isEnabled());
        closed();
        // Closing in beginner mode sends distance 30 to DroneStandIn.
        assertEquals(30, d.getSettingDistance());
    }

    @Test
    public void closeSavesToPrefsAndDrone() throws Exception {
        click(R.id.btn_setting);
        until(() -> text(R.id.tv_distance).equals("30"));
        ((SeekBar) v(R.id.sb_distance)).setProgress(280);
        ((SeekBar) v(R.id.sb_height)).setProgress(80);
        // Progress 280 and 80 are saved as 300 and 100, 20 above each, and the preferences hold
        // them as soon as the click returns.
        click(R.id.iv_close);
        SPUtils sp = SPUtils.getInstance(a);
        assertEquals(300, sp.getInt("UPDATE_DISTANCE", 0));
        assertEquals(100, sp.getInt("UPDATE_HEIGHT", 0));
        until(() -> a.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        until(() -> d.getSettingDistance() == 300 && d.getSettingHeight() == 100);
        assertNull(v(R.id.fl_setting_content));
    }

    @Test
    public void saveOutlivesUnansweredRequest() throws Exception {
        // With DroneStandIn stopped, nothing replies; the popup must still be closed after 2 s of
        // real time.
        d.stop();
        click(R.id.btn_setting);
        click(R.id.iv_close);
        Thread.sleep(2000);
        until(() -> v(R.id.fl_setting_content) == null);
    }

    @Test
    public void calibrationPulsesFlag() throws Exception {
        for (int[] k : new int[][]{{1, R.id.tuoluo_check, 16}, {2, R.id.zhinan_check, 32}}) {
            open(k[0]);
            click(k[1]);
            assertNull(v(R.id.fl_setting_content));
            // The popup closes at once; bit 16 (tuoluo_check) or 32 (zhinan_check) of byte 5 is
            // set, and one second of looper time clears it again.
            until(() -> (frame()[5] & k[2]) != 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            until(() -> (frame()[5] & k[2]) == 0);
        }
    }

    @Test
    public void speedButtonsSetSpeedByte() throws Exception {
        open(3);
        int[] b = {R.id.btn_30, R.id.btn_60, R.id.btn_100};
        // The order 2, 1, 0 makes each expected speed byte differ from the previous one.
        for (int s : new int[]{2, 1, 0}) {
            click(b[s]);
            for (int i = 0; i < 3; i++) assertEquals(i == s, v(b[i]).isSelected());
            until(() -> frame()[4] == s);
        }
    }

    @Test
    public void recordsPageListsStoredFlights() {
        LiteDao.save(new RecordBean());
        LiteDao.save(new RecordBean());
        open(4);
        // Each saved RecordBean gives one row.
        assertEquals(2, ((RecyclerView) v(R.id.recycler_view)).getChildCount());
    }

    int res(int id) {
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void controllerSwapsHandAndShowsSticks() throws Exception {
        RockerView left = v(R.id.rocker_left);
        left.setValues(128, 200);
        // The left rocker starts hidden, yet its values still reach the control frame: byte 0
        // becomes 200 in the default hand mode.
        assertEquals(View.GONE, left.getVisibility());
        open(5);
        assertEquals(R.drawable.img_usa_hand, res(R.id.hand_usa_or_japan));
        until(() -> frame()[0] == (byte) 200);
        // Switching hands moves 200 to byte 2 and 128 to byte 0, and swaps the hand and left-stick
        // images.
        click(R.id.hand_usa_or_japan);
        assertEquals(R.drawable.img_japan_hand, res(R.id.hand_usa_or_japan));
        assertEquals(R.drawable.bg_japan_left, res(R.id.left_hand_img));
        until(() -> frame()[2] == (byte) 200 && frame()[0] == (byte) 128);
        // control_play_ckb toggles the left rocker between visible and gone.
        click(R.id.control_play_ckb);
        assertEquals(View.VISIBLE, left.getVisibility());
        click(R.id.control_play_ckb);
        assertEquals(View.GONE, left.getVisibility());
    }
}
