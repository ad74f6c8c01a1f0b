/*
 * Runs VisonActivity against a DroneStandIn listening on the device port and checks both
 * directions of the link. Outgoing data is read as the latest payload DroneStandIn holds for a
 * code. Incoming readings come either from DroneStandIn setters or are fed straight into a.data
 * with a code and bytes. up starts DroneStandIn before the activity is built, and down tears both
 * down and resets UdpConnect and CameraLib. Because replies arrive on other threads, until polls
 * while draining the main looper, and b and s build the byte arrays that assertions compare.
 */
package com.valdelix.gpspro.activity.control;

import static com.valdelix.gpspro.R.id.*;
import static com.valdelix.gpspro.R.string.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.drawable.BitmapDrawable;
import android.location.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.amap.api.maps2d.MapsInitializer;
import com.fh.lib.CameraLib;
import com.valdelix.baselibrary.connect.UdpConnect;
import com.valdelix.baselibrary.utils.*;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.RecordActivity;
import com.valdelix.gpspro.app.MyApplication;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import standin.DroneStandIn;

@RunWith(RobolectricTestRunner.class)
public class VisonActivityTest {
  DroneStandIn d = new DroneStandIn();
  MyApplication app = MyApplication.getInstance();
  /**
   * Destroys the activity controller; a Runnable means down needs no controller field.
   */
  Runnable end;
  VisonActivity a;

  @Before
  public void up() throws Exception {
    MapsInitializer.setNetworkEnable(false);
    shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    // Media folders must exist before the screen saves photos or video; battery expects this plane
    // voltage to show as 100%.
    app.initMainSaveFilePath(); d.setPlaneVoltage(8.3f);
    // Started before setup, so it already receives what the screen sends while it is created.
    d.start(app.getResources().getInteger(R.integer.device_port));
    var c = Robolectric.buildActivity(VisonActivity.class).setup();
    a = c.get(); end = c::destroy;
  }

  @After
  public void down() {
    // These static resets keep connection and recording state from carrying into the next test.
    end.run(); d.stop(); UdpConnect.close();
    CameraLib.setFrameListener(null); CameraLib.stopRecord();
  }

  void click(int id) { a.findViewById(id).performClick(); idle(0); }
  /**
   * idle(0) runs only tasks already due; larger values advance virtual time by s seconds.
   */
  void idle(int s) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s)); }

  void until(BooleanSupplier b) {
    // Up to 250 rounds, each a 20 ms real-time park and then a looper drain, about 5 s in all; the
    // final assert fails if the condition never held.
    for (int i = 0; i < 250 && !b.getAsBoolean(); i++, idle(0)) LockSupport.parkNanos(20000000);
    assertTrue(b.getAsBoolean());
  }

  /**
   * Byte i of the latest payload for code 3000, read unsigned as 0 to 255, or -1 when none has
   * arrived.
   */
  int ctl(int i) { var p = d.lastPayload(3000); return p == null ? -1 : p[i] & 0xFF; }

  byte[] b(int... v) { var r = new byte[v.length]; for (int i = 0; i < v.length; i++) r[i] = (byte) v[i]; return r; }
  /**
   * High byte then low byte: s(810) is 3, 42 and s(-15) is 0xFF, 0xF1.
   */
  byte[] s(int v) { return b(v >> 8, v); }
  /**
   * Waits until the latest payload for code c equals these bytes exactly, including its length.
   */
  void last(int c, int... v) { until(() -> Arrays.equals(b(v), d.lastPayload(c))); }
  String t(View v) { return "" + ((TextView) v).getText(); }
  /**
   * A String is compared as it is; any other value is cast to a string resource id.
   */
  void is(Object o, View v) { assertEquals(o instanceof String ? o : a.getString((int) o), t(v)); }
  void icon(int r, ImageView v) { assertEquals(r, shadowOf(v.getDrawable()).getCreatedFromResId()); }
  Dialog dlg() { return ShadowDialog.getLatestDialog(); }
  void msg(int r) { assertEquals(a.getString(r), shadowOf((AlertDialog) dlg()).getMessage()); }
  /**
   * Delivers the bytes as a 4012 message directly on the test thread, with no network round trip.
   */
  void status(int... v) { a.data(4012, b(v)); }

  void refused(int id) {
    // Puts DroneStandIn in a status that selects the map button, then expects the action to be
    // refused with the text_point_close toast.
    d.setStatus(0, 5, true); until(() -> a.mapBtn.isSelected());
    click(id); assertEquals(a.getString(text_point_close), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void liveVideo() {
    ImageView v = a.findViewById(iv_video);
    until(() -> v.getDrawable() instanceof BitmapDrawable);
    var b = ((BitmapDrawable) v.getDrawable()).getBitmap(); var f = b.copy(b.getConfig(), false);
    // b is the view's own bitmap, so this passes only if later frames are drawn into that same
    // bitmap and change it away from the copy.
    until(() -> !b.sameAs(f));
  }

  @Test
  public void flightToggles() {
    for (int id : new int[]{ckb_unlock, ckb_fly, ckb_land, ckb_return}) click(id);
    until(() -> ctl(5) == 15);
  }

  @Test
  public void follow() {
    Location l = new Location("gps"); l.setLatitude(22.5); l.setLongitude(113.9);
    shadowOf((LocationManager) a.getSystemService("location")).simulateLocation(l);
    click(ckb_follow); last(3001, 13, 105, 58, 64, 67, 227, 194, 192);
    refused(ckb_follow);
  }

  @Test
  public void around() {
    click(btn_around); var g = (AlertDialog) dlg();
    ViewGroup v = g.findViewById(android.R.id.custom);
    ((SeekBar) ((ViewGroup) v.getChildAt(0)).getChildAt(1)).setProgress(500);
    // -1 is DialogInterface.BUTTON_POSITIVE.
    g.getButton(-1).performClick(); last(3005, 0, 100);
    // Confirming sends eight 3005 messages and selects the button; a second click sends eight
    // more, again ending with 0, 100.
    until(() -> d.count(3005) == 8 && a.aroundBtn.isSelected());
    click(btn_around);
    until(() -> d.count(3005) == 16); last(3005, 0, 100);
    refused(btn_around);
  }

  @Test
  public void lightsLensImageFollow() {
    click(ckb_light); last(3002, 0, 0, 0, 1);
    click(btn_lens_up); last(3002, 1, 143);
    click(btn_lens_down); last(3002, 1, 128);
    click(ckb_image_follow1); until(() -> ctl(5) == 64 && ctl(6) == 1);
    click(ckb_image_follow0); until(() -> ctl(5) == 64 && ctl(6) == 0);
    // Choosing image follow 0 sets byte 6 back to 0 but leaves the follow-1 box checked.
    assertTrue(((CheckBox) a.findViewById(ckb_image_follow1)).isChecked());
  }

  @Test
  public void far() {
    var sp = SPUtils.getInstance(a);
    // The start-up exchange stores distance 30; the 300 ms real-time wait lets it finish before
    // the test overwrites the stored values.
    until(() -> sp.getInt("UPDATE_DISTANCE", 0) == 30);
    var t = System.nanoTime(); until(() -> System.nanoTime() - t > 3e8);
    sp.put("UPDATE_DISTANCE", 60); sp.put("UPDATE_HEIGHT", 200);
    click(btn_far); ((SeekBar) a.findViewById(sb_far)).setProgress(300);
    // With a stored distance of 60, confirming progress 300 only raises the far_distance_tip
    // dialog.
    click(btn_far_confirm); msg(far_distance_tip);
    sp.put("UPDATE_DISTANCE", 300); sp.put("UPDATE_HEIGHT", 60);
    // With the stored distance raised to 300, the same confirm sends 0, 1, 44, 0, where 1, 44
    // equal s(300), and hides the far layout.
    click(btn_far_confirm); last(3002, 0, 1, 44, 0);
    assertFalse(a.farLayout.isShown());
  }

  @Test
  public void photoAndVideo() throws Exception {
    File p = app.getPhotoDir(), v = app.getVideoDir();
    click(btn_picture); d.sendPhoto(1);
    until(() -> Arrays.stream(p.listFiles()).filter(f -> f.length() > 1).count() == 2);
    // -40 is 0xD8, the second byte of the JPEG start-of-image marker.
    for (File f : p.listFiles()) assertEquals(-40, Files.readAllBytes(f.toPath())[1]);
    click(btn_video); until(() -> a.btnVideo.isSelected() && v.listFiles()[0].length() > 0);
    // The second click stops recording at once, with no waiting.
    click(btn_video); assertFalse(CameraLib.isRecording() || a.btnVideo.isSelected());
    // Messages from DroneStandIn can also start (2) and stop (3) recording; stopping leaves a
    // second video file.
    d.sendPhoto(2); until(CameraLib::isRecording);
    d.sendPhoto(3); until(() -> !CameraLib.isRecording() && v.list().length == 2);
  }

  @Test
  public void battery() {
    until(() -> "100%".equals(t(a.tvElectricity)));
    d.setPlaneVoltage(7.5f); until(() -> "50%".equals(t(a.tvElectricity)));
    icon(R.drawable.img_fj_2, a.ivElectricity);
    // s(810), bytes 3 and 42, shows 50%, while s(679) gives -- and the img_fj_0 icon.
    a.data(4000, s(810)); is("50%", a.tvElectricity);
    a.data(4000, s(679)); is("--", a.tvElectricity);
    icon(R.drawable.img_fj_0, a.ivElectricity);
  }

  @Test
  public void readings() {
    a.data(4001, s(370)); is("3.7V", a.tvControlElectricity); icon(R.drawable.img_kzq_3, a.ivControlPower);
    a.data(4001, s(340)); is("--", a.tvControlElectricity);
    for (int[] r : new int[][]{{8, 2, 1}, {7, 1, 0}, {10, 2, 1}, {5, 0, 0}}) {
      // 4003 bytes 8 and 10 give moon level 2 with the latest dialog showing; 7 gives level 1 and
      // 5 gives level 0, both with it hidden.
      a.data(4003, b(r[0])); assertEquals(r[1], a.ivLevelMoon.getDrawable().getLevel());
      assertEquals(r[2] == 1, dlg().isShowing());
    }
    msg(gps_tip);
    for (int[] r : new int[][]{{800, 80}, {1000, 150}, {2000, 400}, {3000, 900}}) {
      // The shown value is not proportional to the input: 800 gives 80.0 but 1000 gives 150.0.
      a.data(4005, s(r[0])); is(r[1] + ".0", a.tvLevel);
    }
    a.data(4006, s(123)); a.data(4007, s(-15)); a.data(4008, s(42));
    // s(-15) arrives as 0xFF, 0xF1 and must be read as signed to show -1.5; the three texts are
    // 12.3, -1.5 and 4.2.
    assertEquals("12.3-1.54.2", t(a.tvVertical) + t(a.tvSpeedVertical) + t(a.tvSpeedLevel));
  }

  @Test
  public void statusPriorities() {
    // Each row is byte 0, byte 2, byte 3 and the expected tip, applied in order on one screen; the
    // same 0x7E frame gives fly_mode four times before byte 3 = 8 gives follow_mode.
    for (int[] r : new int[][]{{0xFF, 2, 8, low_power}, {0x7E, 0, 0, fly_mode}, {0x7E, 0, 0, fly_mode},
        {0x7E, 0, 0, fly_mode}, {0x7E, 0, 0, fly_mode}, {0x7E, 0, 8, follow_mode}, {0x76, 0, 8, around_mode},
        {0x66, 0, 8, point_mode}, {0x46, 0, 8, turn_back_mode}, {0x86, 0, 8, land_mode}, {6, 0, 8, fly_mode},
        {4, 4, 8, Geomagnetic_interference}, {4, 4, 0, beginner_mode}, {4, 0, 0, normal_mode},
        {0, 0, 0, indoor_mode}}) {
      status(r[0], 0, r[1], r[2]); is(r[3], a.tvTip);
      // Bits 16 and 32 of byte 0 mirror the around and map buttons: 0x76 & 48 is 48 (both), 0x66
      // gives 32 (map only) and 0x46 gives 0.
      assertEquals(r[0] & 48, (a.aroundBtn.isSelected() ? 16 : 0) | (a.mapBtn.isSelected() ? 32 : 0));
    }
  }

  @Test
  public void onePromptAtATime() {
    status(4, 0, 2, 8);
    var p = shadowOf(SoundPoolUtil.getSoundPool()); p.notifyResourceLoaded(R.raw.low_power, true);
    for (int i = 1; i < 3; i++, idle(10)) {
      // The same status plays low_power again only after 10 s of virtual time: one playback, then
      // two.
      status(4, 0, 2, 8); assertEquals(i, p.getResourcePlaybacks(R.raw.low_power).size());
    }
    // Byte 1 = 1 switches to the geomagnetic prompt, without playing the gyroscope calibration
    // sound as well.
    status(4, 1, 0, 8); p.notifyResourceLoaded(R.raw.geomagnetic_disturbance, true);
    assertTrue(p.wasResourcePlayed(R.raw.geomagnetic_disturbance));
    assertFalse(p.wasResourcePlayed(R.raw.calibration_gyroscope));
  }

  @Test
  public void calibrationDialogs() {
    for (int[] r : new int[][]{{1, calibration_gyro_tip, calibration_gyro_done}, {2, calibration_compass_tip,
        calibration_compass_done}}) {
      // A tip for byte 1 = 1 or 2 is replaced by its done message when the byte returns to 0, and
      // the done dialog closes within 3 s.
      status(4, r[0], 0, 0); msg(r[1]); Dialog g = dlg();
      status(4, 0, 0, 0); msg(r[2]); assertFalse(g.isShowing());
      idle(3); assertFalse(dlg().isShowing());
    }
  }

  @Test
  public void flightRecordAndBack() {
    click(ckb_unlock); click(ckb_fly); until(() -> a.mRecordBean != null);
    d.setDistance(100); d.setHeight(20); d.setLevelSpeed(5);
    until(() -> "150.0 20.0 5.0".equals(t(a.tvLevel) + " " + t(a.tvVertical) + " " + t(a.tvSpeedLevel)));
    d.setDistance(50); d.setHeight(8); d.setLevelSpeed(3); until(() -> "3.0".equals(t(a.tvSpeedLevel)));
    click(ckb_land); until(() -> a.mRecordBean == null);
    click(btn_record);
    // Builds RecordActivity from the intent that btn_record started.
    var r = Robolectric.buildActivity(RecordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    // The totals keep 150.0, 5.0 and 20.0 although lower readings arrived later.
    is("Total mileage: 150.0 m", r.findViewById(tv_total_mileage));
    is("Mean speed: 5.0 m/s", r.findViewById(tv_mean_speed));
    is("Mean altitude: 20.0 m", r.findViewById(tv_mean_altitude));
    click(btn_back); assertTrue(a.isFinishing());
  }
}
