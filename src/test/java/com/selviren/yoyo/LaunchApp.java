/*
 * Launches the app as a device would and saves a picture of its main screen. The package manager
 * supplies the launcher activity, which is built and made visible. The looper then runs so the
 * splash can ask for MainActivity. Once the app-start config has arrived from the test server, the
 * main window's decor view is drawn into a bitmap and written as a PNG. The main method runs this
 * single test through JUnitCore, so it works outside the usual test run and reports the outcome in
 * its exit code.
 */
package com.selviren.yoyo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.model.CommonModel;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the stand-in servers, then the manifest's launcher activity in Robolectric; the
 * splash opens MainActivity, whose window is written as a PNG. Not a *Test class, so `mvn test`
 * does not run it. Run: mvn -q test-compile exec:exec@launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppTest {
    /**
     * The output path comes from the screenshot system property when that is set; main sets the
     * property from its first argument before the run, so a path given on the command line wins
     * over the default.
     */
    static final String OUT = System.getProperty("screenshot", "target/screenshot.png");

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The launch intent is the one the manifest marks as launcher, and its component's class
        // name is loaded by reflection, so the test follows whichever activity that is.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Not through start(): destroying the splash ends the process, which is how the app exits.
        Robolectric.buildActivity(launcher, intent).setup().visible();
        System.out.println("launched " + launcher.getName() + ", stand-in server " + server.url());
        // Two seconds of looper time let the splash's delayed steps run until it asks for
        // MainActivity; startNext builds that activity from the recorded intent and fails if
        // another one was asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = startNext(MainActivity.class);
        // The screenshot waits for the app-start config reply, then one more second so that views
        // reacting to it can lay out.
        await(() -> CommonModel.getInstance().getAppStartServerRecord() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which the qualifiers in the Config annotation
        // set; NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File(OUT);
        // A bare file name has no parent, so mkdirs is only called when the path names a
        // directory.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("MainActivity shown, screenshot " + decor.getWidth() + "x" + decor.getHeight()
                + " -> " + out.getAbsolutePath());
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("screenshot", args[0]);
        }
        // Failure traces go to standard error, and the exit code is 0 only when the run succeeded,
        // so a build step can check it.
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
