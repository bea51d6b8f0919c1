/*
 * Starts the app end to end under Robolectric with native graphics. startFromManifest points the
 * app at the StandIn backend, resolves the launcher activity through the package manager, builds
 * it, and lets background calls settle. It then draws the first screen with shoot and gathers its
 * visible texts with collectTexts, each also covering the dialogs found by openDialogs. It prints
 * both and fails if the PNG is tiny or a crash was recorded. The helpers share one fixed 480x800
 * frame.
 */
package com.ixneren.dxkt.modules.main.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start command (README): `mvn -B test -Dtest=AppStart`. Starts the backend stand-in on
 * a free port with "ixneren.baseUrl" pointed at it, starts the app from its manifest (the
 * Application, then the launcher activity), prints the texts the first screen shows and writes
 * target/screenshots/first-screen.png (480x800).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The frame size used for the screenshot bitmap, the decor layout and the text clip alike.
     */
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    @Test
    public void startFromManifest() throws Exception {
        // Must run before the activity is built: it clears the stored settings, resets the shared
        // singletons and starts or reuses the backend; watchCrashes then records uncaught
        // main-thread errors for assertNoCrash.
        String baseUrl = StandIn.baseUrl();
        StandIn.watchCrashes();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity the manifest declares and
        // returns null when there is none.
        assertTrue("the manifest names a launcher activity", launch != null);
        // Loaded by name so the test follows whatever the manifest names; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Lets the start-up network calls answer and runs what they post to the main thread before
        // anything is read off the screen.
        StandIn.settle();

        // Shot before texts are collected because shoot measures and lays out the decor and
        // dialogs at 480x800, giving the views the sizes collectTexts clips against.
        File png = shoot(activity, "first-screen");
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : openDialogs(activity)) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Backend stand-in: " + baseUrl);
        System.out.println("Launcher: " + launcher.getName());
        System.out.println("First screen texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // A PNG of 1000 bytes or less is treated as an empty or failed render.
        assertTrue(png.length() > 1000);
        // Settles once more, then fails with the first uncaught error recorded since watchCrashes.
        StandIn.assertNoCrash();
    }

    /** The shown dialogs of the activity's dialog fragments. */
    static List<Dialog> openDialogs(Activity activity) {
        List<Dialog> dialogs = new ArrayList<>();
        // Only support-library fragments are looked at, so a plain Activity yields an empty list.
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    // A DialogFragment whose dialog is null or not showing is skipped.
                    if (d != null && d.isShowing()) dialogs.add(d);
                }
            }
        }
        return dialogs;
    }

    /** Texts of the TextViews within the screen (buttons and tabs included; pages beside the current one left out). */
    static void collectTexts(View root, List<String> into) {
        // Starts at the origin with the whole frame as the clip, so anything laid out beyond
        // 480x800 is dropped.
        collectTexts(root, 0, 0, new Rect(0, 0, WIDTH, HEIGHT), into);
    }

    /**
     * x and y are the view's absolute position in the frame; clip is the area still visible after
     * all its ancestors.
     */
    private static void collectTexts(View view, int x, int y, Rect clip, List<String> into) {
        Rect bounds = new Rect(x, y, x + view.getWidth(), y + view.getHeight());
        // Rect.intersect both tests for overlap and shrinks bounds to it, so a hidden or off-frame
        // view drops its whole subtree and the shrunken bounds become the children's clip.
        // Example: a pager page at x=480, 480 wide, gives 480..960 against 0..480, no overlap, so
        // side pages are left out.
        if (view.getVisibility() != View.VISIBLE || !bounds.intersect(clip)) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Trimmed, with newlines turned into spaces so each text prints on one line; blank
                // texts are skipped.
                into.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // getLeft and getTop are relative to the parent, and the parent's scroll moves
                // children the other way. Example: a child at top 300 in a list scrolled by 100
                // lands at y+200.
                collectTexts(child, x + child.getLeft() - view.getScrollX(), y + child.getTop() - view.getScrollY(),
                        bounds, into);
            }
        }
    }

    /** Draws the activity and, dimmed under them, its open dialogs centred on top. */
    static File shoot(Activity activity, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor to the full frame, and layout assigns those bounds before
        // it is drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
        decor.draw(canvas);
        for (Dialog dialog : openDialogs(activity)) {
            // Dims everything drawn so far with half-transparent black (alpha 128), so a second
            // dialog also dims the first.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            View d = dialog.getWindow().getDecorView();
            // Dialogs get four fifths of the width, 384 px, and at most the full height; layout
            // then uses their own measured size.
            d.measure(View.MeasureSpec.makeMeasureSpec(WIDTH * 4 / 5, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            canvas.save();
            // Centres the dialog: a 384x300 dialog is drawn from (48, 250). save and restore keep
            // this shift from moving the next dialog.
            canvas.translate((WIDTH - d.getMeasuredWidth()) / 2f, (HEIGHT - d.getMeasuredHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        // A relative path, resolved against the working directory; mkdirs creates
        // target/screenshots when it is missing.
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // compress returns false when encoding fails, which fails the test.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        return out;
    }
}
