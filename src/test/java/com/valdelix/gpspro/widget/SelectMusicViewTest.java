/*
 * Runs SelectMusicView in a Robolectric activity, with one empty m4a file in the music directory
 * and fake media info for it. Each row is read back as name, duration and a + for the marked row.
 * The test waits for the list to load, then taps the file's row. It checks that row's mark, the
 * path passed to the select listener and that playback starts. It finally checks that confirming
 * hides the view and ends the player.
 */
package com.valdelix.gpspro.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.utils.AssetsUtils;
import java.io.File;
import java.util.TimeZone;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SelectMusicViewTest {
    TimeZone tz = TimeZone.getDefault();
    RecyclerView rv;

    @After
    public void after() {
        TimeZone.setDefault(tz);
    }

    /** Taps row i (-1: none); rows: name, duration, + if marked. */
    String tap(int i) throws Exception {
        // With no tap, the 10 ms sleep gives background loading time before the main looper is
        // drained.
        if (i >= 0) rv.getChildAt(i).performClick(); else Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        String s = "";
        for (int r = 0; r < rv.getChildCount(); r++) {
            View w = rv.getChildAt(r);
            s += ((TextView) w.findViewById(R.id.tv_name)).getText() + "" + ((TextView) w.findViewById(R.id.tv_duration)).getText()
                    + (w.findViewById(R.id.iv_selected).isShown() ? "+;" : ";");
        }
        return s;
    }

    @Test
    public void listsPicksAndConfirms() throws Exception {
        // Uses a zone with a half-hour offset, and after() restores the default. The 9 ms track
        // must still read 00:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String love = new File(AssetsUtils.getMusicDir(a), "爱恋.m4a").getPath();
        new File(love).createNewFile();
        // Gives the shadow player a 9 ms duration and no preparation delay for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(love), new ShadowMediaPlayer.MediaInfo(9, 0));
        ShadowMediaPlayer[] p = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the view creates, so its state can be checked.
        ShadowMediaPlayer.setCreateListener((m, s) -> p[0] = s);
        SelectMusicView v = new SelectMusicView(a);
        String[] got = {""};
        v.setOnSelectListener(b -> got[0] = b.getPath());
        a.setContentView(v);
        rv = v.findViewById(R.id.content_rv);
        // Polls for up to 300 rounds until both the 无 row and the file's row are laid out.
        for (int t = 0; t < 300 && rv.getChildCount() < 2; t++) tap(-1);
        assertEquals("无+;Love00:00;", tap(-1));
        // Tapping the file's row moves the mark to it, reports its path and starts playback.
        assertEquals("无;Love00:00+;", tap(1));
        assertEquals(love, got[0]);
        assertEquals(STARTED, p[0].getState());
        v.findViewById(R.id.confirm_btn).performClick();
        assertEquals(View.GONE, v.getVisibility());
        assertEquals(END, p[0].getState());
    }
}
