/*
 * Runs the app as a device would under Robolectric. It takes the launcher intent from the package
 * manager, builds each activity the app asks to start, and keeps running the main looper until no
 * new start has come for two seconds. It then prints the visible, non-empty texts of the front
 * activity and of any showing dialog, and renders both into a PNG named after the front activity's
 * class.
 */
package com.pelmebex.dance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (not a test: run it with `mvn -B -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`). Does the
 * device's part: the server stand-in, the manifest's Application (Robolectric), the launcher activity, the main looper,
 * the activities the app starts; then prints the screen's texts and saves it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the activity declared as launcher is the
        // first one built.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        long quietSince = System.currentTimeMillis();
        // Loops while a start is pending or under 2000 ms have passed since the last one. Each new
        // activity resets that timer, so a chain of starts is followed to its end.
        while (intent != null || System.currentTimeMillis() - quietSince < 2000) {
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("start " + type.getName());
                front = Robolectric.buildActivity(type, intent).setup().get();
                quietSince = System.currentTimeMillis();
            }
            // Each pass advances the looper clock 50 ms and sleeps 50 ms of real time, so answers
            // arriving off the main thread can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            intent = shadowOf(app).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so only a showing dialog is printed and
        // drawn.
        dialog = dialog != null && dialog.isShowing() ? dialog : null;
        System.out.println("front: " + front.getClass().getName() + (front.isFinishing() ? " (finishing)" : ""));
        print("screen", front.getWindow().getDecorView());
        if (dialog != null) {
            print("dialog", dialog.getWindow().getDecorView());
        }
        save(front, dialog);
    }

    private static void print(String where, View view) {
        // A text view is printed only if it is shown, has a visible rectangle and holds text.
        // Every ViewGroup is walked depth first.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).length() > 0) {
            System.out.println(where + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(where, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The activity window, and a showing dialog's window placed by its gravity with the dim behind it. */
    private static void save(Activity front, Dialog dialog) throws Exception {
        View screen = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim is painted over the activity before the dialog is drawn, with alpha of
                // dimAmount times 255; for example, a dimAmount of 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect place = new Rect();
            // Gravity.apply places the dialog's size inside the full bitmap by its gravity and x/y
            // offsets, and the canvas is moved to that corner before drawing.
            Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, place);
            canvas.translate(place.left, place.top);
            window.draw(canvas);
        }
        File file = new File("target/screens/" + front.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
