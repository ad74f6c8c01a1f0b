/*
 * Checks the media browser and flight-record screens against files and records the tests create.
 * mediaTabs writes three empty photos with chosen modification times, builds MediaActivity and
 * reads each pager page's empty-state flag and row names through rows. recordTotals compares the
 * numbers records() scrapes from RecordActivity before and after two RecordBeans are saved through
 * LiteDao. Each records call builds a new activity, so it sees what is stored at that moment.
 */
package com.valdelix.gpspro.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.model.LiteDao;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MediaAndRecordsTest {
    /** The text of view t in each row. */
    String rows(RecyclerView rv, int t) {
        String s = "";
        // Reads only rows currently laid out as children, each followed by a semicolon; an empty
        // list gives an empty string.
        for (int i = 0; i < rv.getChildCount(); i++) s += ((TextView) rv.getChildAt(i).findViewById(t)).getText() + ";";
        return s;
    }

    @Test
    public void mediaTabs() throws Exception {
        MyApplication app = MyApplication.getInstance();
        app.initMainSaveFilePath();
        for (int i = 0; i < 3; i++) {
            File f = new File(app.getPhotoDir(), "bac".charAt(i) + ".jpg");
            f.createNewFile();
            // b.jpg gets 9000 ms, a.jpg 1000 and c.jpg 2000, so newest-first order is b, c, a,
            // unlike both name order and creation order.
            f.setLastModified(i == 0 ? 9000 : i * 1000);
        }
        MediaActivity a = Robolectric.buildActivity(MediaActivity.class).setup().get();
        ViewPager vp = a.findViewById(R.id.view_pager);
        String s = "";
        for (int p = 0; p < 2; p++) {
            View v = vp.getChildAt(p);
            s += v.findViewById(R.id.tv_empty).isShown() + rows(v.findViewById(R.id.rv_media), R.id.tv_name);
        }
        // Page 0 hides its empty view and lists b, c, a newest first; page 1 shows its empty view
        // and has no rows.
        assertEquals("falseb.jpg;c.jpg;a.jpg;true", s);
        ViewGroup tabs = a.findViewById(R.id.sliding_layout);
        tabs.getChildAt(1).performClick();
        assertEquals(1, vp.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
        a.findViewById(R.id.iv_back).performClick();
        // Runs posted main-looper work before checking that the back click finished the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    /** Numbers shown: totals, then row durations. */
    String records() {
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // The four totals are the first four children of the parent holding tv_total_time.
        ViewGroup g = (ViewGroup) a.findViewById(R.id.tv_total_time).getParent();
        String s = "";
        for (int i = 0; i < 4; i++) s += ((TextView) g.getChildAt(i)).getText() + ";";
        // Strips labels and units, keeping digits, dots and separators, so the result depends only
        // on the numbers shown.
        return (s + rows(a.findViewById(R.id.rv_record), R.id.tv_duration)).replaceAll("[^\\d.;]", "");
    }

    @Test
    public void recordTotals() {
        assertEquals("0.0;0.0;0.0;0.0;", records());
        for (float f = 1; f < 3; f++) {
            RecordBean b = new RecordBean();
            b.setDuration(10.25f * f);
            b.setMileage(100 * f);
            b.setSpeed(2 * f);
            b.setAltitude(f * f * 5);
            LiteDao.save(b);
        }
        // With durations 10.25 and 20.5, mileages 100 and 200, speeds 2 and 4 and altitudes 5 and
        // 20: 30.8 is the summed duration 30.75 at one decimal, 300.0 the summed mileage, 3.0 and
        // 12.5 the mean speed and altitude, and 10.3 and 20.5 the two row durations.
        assertEquals("30.8;300.0;3.0;12.5;10.3;20.5;", records());
    }
}
