/*
 * Drives the app's startup under Robolectric and records what ends up on screen. start builds the
 * first activity from the package's launch intent, then repeatedly advances the main looper and
 * builds whichever activity the current one started. open is the single place that turns an intent
 * into a running activity. The last activity's decor view is drawn into a bitmap and written as a
 * PNG.
 */
package com.dorlario.rummygold;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric: `mvn -q test -Dtest=AppLauncher`. It opens the launcher
 * activity from the package's launch intent, lets the main looper run through the splash delay,
 * follows each activity that is started in turn, and saves the screen then showing as
 * target/app.png. Not part of the test suite (surefire's default includes skip the name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w470dp-h320dp-land")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity current = open(intent);
        // At most ten hops, so a chain of activities that keeps starting another still ends. Each
        // pass gives delayed posts up to 4 s of looper time to fire.
        for (int step = 0; step < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent next = shadowOf(current).getNextStartedActivity();
            // Stops when nothing was started or the intent names no component, since open needs a
            // class name to build from.
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = open(next);
        }
        // One more second lets the last activity's posted work run before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/app.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Showing " + current.getClass().getName() + ", saved " + out.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity. setup drives
        // the activity through create, start and resume before get returns it.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
