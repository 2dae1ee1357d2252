/*
 * Walks the app start from SplashActivity to the MainActivity it launches. startApp is the shared
 * entry that other test classes reuse to reach the main screen. GraphicsMode NATIVE makes
 * Robolectric draw real pixels, so screenshot can save an image of the screen.
 */
package com.torvelix.droid.module.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;

import com.torvelix.droid.AppTest;
import com.torvelix.droid.R;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.start.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job: launcher → splash → config file → server check → (token login) → the main screen with its
 * three tabs. It is also the README's start command, which prints what the main screen shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    /**
     * Builds the splash through its full lifecycle and waits until it starts another activity.
     * next then turns that started intent into the running MainActivity.
     */
    public static MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    @Test
    public void startsThroughSplashToTheMainTabs() {
        MainActivity main = startApp();
        FragmentTabHost tabs = main.findViewById(R.id.ftb_main_bottom);
        // The bottom tab host must hold exactly three tabs.
        assertEquals(3, tabs.getTabWidget().getTabCount());
        RecyclerView feed = main.findViewById(R.id.rv_three_list);
        // Waits until the feed has an adapter with at least one row, meaning the question list
        // came from the server.
        waitFor("the question feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        System.out.println("MAIN SCREEN: " + texts(main.getWindow().getDecorView()));
        screenshot(main.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    /** Draws what the screen shows into a PNG, for the start command to look at. */
    private static void screenshot(View view, File file) {
        // The view must already be laid out. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("SCREENSHOT: " + file.getAbsolutePath());
        } catch (IOException e) {
            // A failed write is only printed and does not fail the test.
            System.out.println("no screenshot: " + e);
        }
    }
}
