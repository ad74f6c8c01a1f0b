/*
 * Drives the entry screen and the screens it opens under Robolectric. Each test calls open, which
 * destroys the previous activity, sets the default locale and builds a new one. click then presses
 * a view, advances the main looper 500 ms and reports which activity was started. answer adds a
 * permission reply on top of click, while page and back check the pager and whether the activity
 * is finishing. The Pdf shadow records the asset name PDFView is asked to load and passes the call
 * to the real method. The fields c, a and vp refer to the screen opened last, and tearDown
 * restores the starting locale.
 */
package com.valdelix.gpspro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.*;
import com.fh.lib.PlayInfo;
import com.joanzapata.pdfview.PDFView;
import com.valdelix.baselibrary.activity.LogListActivity;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.app.MyApplication;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.reflector.*;

/** The entry screen and the guide screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.joanzapata.pdfview", shadows = EntryScreensTest.Pdf.class)
public class EntryScreensTest {
    /**
     * Captured when the test instance is created, before any test changes the locale, so tearDown
     * can put it back for later tests.
     */
    Locale locale = Locale.getDefault();
    ActivityController<?> c;
    Activity a;
    /**
     * Looked up on every open; findViewById gives null on screens without support_viewpager, so
     * only tests of such screens use vp or page.
     */
    ViewPager vp;
    /** Notes the asset asked for. */
    @Implements(PDFView.class)
    public static class Pdf extends ShadowTextView {
        /**
         * Static so tests can read it without the shadow instance; it keeps the last name across
         * opens, so each check must follow a fresh open.
         */
        static String asset;
        @RealObject PDFView v;
        @Implementation protected PDFView.Configurator fromAsset(String n) {
            // Records n, then calls the real fromAsset through the @Direct reflector, which
            // bypasses this shadow instead of recursing into it.
            return reflector(Real.class, v).fromAsset(asset = n);
        }
    }
    @ForType(PDFView.class) interface Real { @Direct PDFView.Configurator fromAsset(String n); }
    /**
     * c is non-null here because every test opens at least one screen.
     */
    @After
    public void tearDown() { Locale.setDefault(locale); c.destroy(); }
    void open(Class<? extends Activity> cls, Locale l) {
        // Only one activity lives at a time.
        if (c != null) c.destroy();
        // Set before setup so anything that reads the default locale during creation sees it.
        Locale.setDefault(l);
        a = (Activity) (c = Robolectric.buildActivity(cls).setup()).get();
        vp = a.findViewById(R.id.support_viewpager);
    }
    /** Clicks id (0: none), waits 500 ms; the screen it opened. */
    String click(int id) {
        if (id != 0) a.findViewById(id).performClick();
        // Runs main-looper work due within 500 ms of virtual time, so delayed and repeating posts
        // get a chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        var i = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only starts
        // since the previous one; com.valdelix.gpspro.activity.SupportActivity becomes
        // SupportActivity.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }
    /** Answers id's permission prompt with result; the screen opened. */
    String answer(int id, int result) {
        // The button must open nothing yet, because it asks for permissions first.
        assertNull(click(id));
        var r = shadowOf(a).getLastRequestedPermission();
        int[] res = new int[r.requestedPermissions.length];
        // Every requested permission gets the same answer; 0 is PackageManager.PERMISSION_GRANTED
        // and -1 PERMISSION_DENIED.
        Arrays.fill(res, result);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, res);
        // click(0) only idles, which picks up an activity started from the permission callback.
        return click(0);
    }
    String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    @Test
    public void versionsSpinnerAndGuides() {
        open(WelcomeActivity.class, locale);
        assertEquals("app ver: 1.1.1\nfirmware ver: V3.2.0", text(R.id.tv_dev_info));
        assertEquals("AEE Sparrow2", ((Spinner) a.findViewById(R.id.version_spinner)).getSelectedItem());
        // No click follows, only 500 ms of looper time, yet the second line disappears, so the
        // text is refreshed from PlayInfo while the looper runs.
        PlayInfo.firmwareVer = null;
        click(0);
        assertEquals("app ver: 1.1.1", text(R.id.tv_dev_info));
        PlayInfo.firmwareVer = "V9";
        click(0);
        assertEquals("app ver: 1.1.1\nfirmware ver: V9", text(R.id.tv_dev_info));
        assertEquals("SupportActivity", click(R.id.support));
        assertEquals("QuickStartActivity", click(R.id.quick_start));
        assertEquals("PdfShowActivity", click(R.id.learn_to_fly));
        // Keeps a view of this screen; once open destroys it, a new firmware version must no
        // longer reach it, so it still shows V9.
        TextView destroyed = a.findViewById(R.id.tv_dev_info);
        open(WelcomeActivity.class, locale);
        PlayInfo.firmwareVer = "V3.2.0";
        click(0);
        assertEquals("app ver: 1.1.1\nfirmware ver: V9", destroyed.getText().toString());
    }
    @Test
    public void permissionsOpenFlightAndMedia() {
        open(WelcomeActivity.class, locale);
        assertEquals("VisonActivity", answer(R.id.start_to_fly, 0));
        assertTrue(MyApplication.getInstance().getVideoDir().isDirectory());
        // Grants the last requested permissions to the app itself, so the media button finds them
        // held and opens MediaActivity without a prompt.
        shadowOf(MyApplication.getInstance()).grantPermissions(
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals("MediaActivity", click(R.id.phone_video));
    }
    @Test
    public void refusedShowsToast() {
        open(WelcomeActivity.class, locale);
        for (int id : new int[]{R.id.start_to_fly, R.id.phone_video}) {
            // A denial (-1) opens nothing and shows permissions_error; resetting the toast keeps
            // the second button's check independent.
            assertNull(answer(id, -1));
            assertEquals(a.getString(R.string.permissions_error), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }
    /** Clicks id; then the page shown and its colour. */
    void page(int id, int page, int colour) {
        assertNull(click(id));
        assertEquals(page, vp.getCurrentItem());
        // The pager background must be a ColorDrawable, or the cast fails.
        assertEquals(a.getColor(colour), ((ColorDrawable) vp.getBackground()).getColor());
    }
    void back(int id) {
        click(id);
        assertTrue(a.isFinishing());
    }
    @Test
    public void supportPagesArrowsColoursBack() {
        // The page count depends on the default locale at creation: three in Chinese, four in
        // English.
        open(SupportActivity.class, Locale.CHINESE);
        assertEquals(3, vp.getAdapter().getCount());
        open(SupportActivity.class, Locale.ENGLISH);
        assertEquals(4, vp.getAdapter().getCount());
        // Left from page 0 wraps to the last page, 3, and right from 3 wraps to 0; each page sets
        // its own background colour.
        page(R.id.vp_left, 3, R.color.white);
        page(R.id.vp_right, 0, R.color.gray141414);
        page(R.id.vp_right, 1, R.color.black);
        back(R.id.support_back_btn);
    }
    String taps(int n) {
        // Taps are back to back with no looper time between them; click(0) then idles and reports
        // any started screen.
        for (int i = 0; i < n; i++) vp.getChildAt(0).performClick();
        return click(0);
    }
    ListView logs() {
        open(LogListActivity.class, locale);
        return a.findViewById(R.id.log_list);
    }
    @Test
    public void eightQuickTapsOpenLogList() throws Exception {
        // Starts from an empty log list, so the single entry counted at the end is the one added
        // here.
        assertEquals(0, logs().getCount());
        LogRecordUtils.addLog("hello");
        open(SupportActivity.class, locale);
        assertNull(taps(7));
        assertEquals("LogListActivity", taps(1));
        assertNull(taps(7));
        // Wall-clock time resets the count: seven taps, a 750 ms sleep and seven more open
        // nothing, and only one further tap opens the list.
        Thread.sleep(750);
        assertNull(taps(7));
        assertNotNull(taps(1));
        var l = logs();
        assertEquals(1, l.getCount());
        // An entry reads as a 10-character date of digits and hyphens, a 12-character time of
        // digits, colons and dots, then the message.
        assertTrue(((String) l.getItemAtPosition(0)).matches("[\\d-]{10} [\\d:.]{12} hello"));
    }
    @Test
    public void quickStartPagesAndBack() {
        open(QuickStartActivity.class, locale);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.quick_start_viewpager)).getAdapter().getCount());
        back(R.id.quick_start_back_btn);
    }
    @Test
    public void pdfOfLocaleAndBack() {
        for (Locale l : new Locale[]{Locale.ENGLISH, Locale.CHINESE}) {
            open(PdfShowActivity.class, l);
            // The asset name ends with an underscore and the locale's language code, en or zh,
            // before .pdf.
            assertTrue(Pdf.asset.endsWith("_" + l.getLanguage() + ".pdf"));
            assertEquals("Page 1 / 2", text(R.id.pdf));
            back(R.id.btn_back);
        }
    }
}
