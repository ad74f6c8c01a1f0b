package com.valdelix.gpspro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapsInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standin.DroneStandIn;

/**
 * The start command (README): launches the app's launcher activity under Robolectric with the
 * camera and drone stand-ins on loopback, prints what each screen shows and writes a screenshot of
 * it under target/screens. -Dstart.clicks="id1 id2 ..." clicks those views in turn and follows
 * into the screen or dialog each click opens ("id:N" picks the N-th view with that id; a name that
 * is no id clicks the view showing that text). Not a test: surefire's patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w732dp-h412dp-land")
public class AppStart {
    private final File screens = new File("target/screens");
    /**
     * Running number that prefixes screenshot names, so the files sort in the order the screens
     * appeared.
     */
    private int shot;
    /**
     * The number of toasts already printed, so show reports each toast only once.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        MapsInitializer.setNetworkEnable(false);
        // -Dstart.locale=zh runs the app in Chinese (its guides, PDF and the AMap map).
        if ("zh".equals(System.getProperty("start.locale"))) {
            // The + prefix adds the Chinese qualifiers to the configured ones instead of replacing
            // the landscape size.
            RuntimeEnvironment.setQualifiers("+zh-rCN");
            Locale.setDefault(Locale.CHINA);
        }
        Application app = RuntimeEnvironment.getApplication();
        DroneStandIn drone = new DroneStandIn();
        drone.start(app.getResources().getInteger(R.integer.device_port));
        File[] old = screens.listFiles();
        // listFiles returns null while the folder does not exist yet, as on a first run.
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(launch);
        Dialog dialog = null;
        Deque<Activity> opened = new ArrayDeque<>();
        // The request last answered. The shadow keeps returning the same request, so without this
        // check it would be granted again after every click.
        ShadowActivity.PermissionsRequest answered = null;
        String clicks = System.getProperty("start.clicks", "").trim();
        // Splits on spaces or commas; an empty property leaves only the first screen.
        for (String name : clicks.isEmpty() ? new String[0] : clicks.split("[ ,]+")) {
            // "id:N" clicks the N-th view with that id (e.g. the settings menu's icons).
            String[] parts = name.split(":");
            int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
            if (id == 0) {
                // A dialog's own buttons: button1 (positive), button2 (negative).
                id = app.getResources().getIdentifier(parts[0], "id", "android");
            }
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
            List<View> found = new ArrayList<>();
            collect(root, id, parts[0], found);
            // N is 1-based, so id:2 picks found.get(1). With no N the first match is used, and an
            // N past the last match counts as not found.
            int index = parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0;
            View view = index < found.size() ? found.get(index) : null;
            if (view == null) {
                System.out.println("== no view '" + name + "' on this screen");
                continue;
            }
            System.out.println("== click " + name);
            view.performClick();
            settle();
            // The app's permission prompt, answered "allow" as a user would.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                System.out.println("== permissions asked, allowed: " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A fresh int array is all zeros, which is PackageManager.PERMISSION_GRANTED for
                // every permission.
                int[] results = new int[asked.requestedPermissions.length];
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                settle();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                // The system's permission screen (answered above) is no screen of the app.
                next = shadowOf(activity).getNextStartedActivity();
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            // A started activity comes before a dialog, and a dialog before a closed screen, so
            // each click reports exactly one screen.
            if (next != null) {
                // Keeps the current activity so it can be shown again once the new one finishes.
                opened.push(activity);
                activity = open(next);
            } else if (latest != null && latest != dialog && latest.isShowing()) {
                dialog = latest;
                show(dialog.getWindow().getDecorView(), "dialog " + dialog.getClass().getSimpleName());
            } else if (activity.isFinishing() && !opened.isEmpty()) {
                System.out.println("== screen closed: " + activity.getClass().getSimpleName());
                activity = opened.pop();
                show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            } else {
                show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            }
        }
        drone.stop();
    }

    /** Views with that id, or without one: the shown text (e.g. a tab's title). */
    private static void collect(View view, int id, String text, List<View> found) {
        // With an id, visibility does not matter; the text fallback needs a shown TextView with
        // exactly that text. Each parent is visited before its children, which fixes what N means
        // in id:N.
        if (id != 0 ? view.getId() == id
                : view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible before it
        // settles.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        show(activity.getWindow().getDecorView(), cls.getSimpleName());
        return activity;
    }

    /** Lets the stand-ins' frames and telemetry arrive for a second. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    private void show(View root, String title) throws Exception {
        System.out.println("== screen: " + title);
        printTexts(root);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        screens.mkdirs();
        // For example, shot 3 with the title "dialog GPSTipDialog" is saved as
        // 03-dialog_GPSTipDialog.png.
        File png = new File(screens, String.format("%02d-%s.png", shot++, title.replace(' ', '_')));
        // At least 1x1, because Bitmap.createBitmap rejects a zero size, as for a view that was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private void printTexts(View view) {
        // Returning here also skips the children, so nothing under a hidden or off-screen group is
        // printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // The app's own resource ids lie above 0x7f000000; other ids get an empty name instead
            // of a lookup.
            String name = view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println("   [" + name + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
