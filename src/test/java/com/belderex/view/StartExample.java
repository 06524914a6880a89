package com.belderex.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belderex.view.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app from its launcher as the host would, through the first-run guide to MainActivity, with the
 * backend replacement running; prints what the screen shows and saves a picture of it to target/start.png.
 * Run: mvn test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Leaving the splash screen starts MainActivity. The intent it fired is rebuilt below.
        splash.findViewById(R.id.button5).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        final Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives the requests started at launch time to answer before the looper runs.
        Thread.sleep(1500);
        // The condition holds at once, so this just idles the main looper one time.
        waitUntil(() -> true);
        View root = main.getWindow().getDecorView();
        System.out.println("=== the screen shows ===\n" + texts(root));
        // The decor view has no real window size here, so it is measured and laid out at 720×1280
        // to fill the bitmap exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + png.getAbsolutePath());
    }
}
