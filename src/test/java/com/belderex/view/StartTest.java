/*
 * Checks the app start in Robolectric against the backend replacement. A first run shows the guide
 * and then a home screen filled from server data; a later run skips the guide and opens
 * MainActivity after a delay.
 */
package com.belderex.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belderex.view.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideThenHomeWithServerData() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager guide = (ViewPager) splash.findViewById(R.id.splash_viewpager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());
        // button5 ends the guide; the activity it starts is read from the shadow and built by
        // hand, since Robolectric does not launch it.
        splash.findViewById(R.id.button5).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final ListView news = (ListView) main.findViewById(R.id.lvNewsForMainItem);
        // The news list fills from a server answer on another thread, so the looper is idled until
        // its adapter has rows.
        waitUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0);
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("央行开展逆回购操作"));
        assertTrue(shown, shown.contains("李明远"));
        assertTrue(shown, shown.contains("新手理财课堂"));
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.indicator);
        // There is one indicator dot for each banner the backend holds.
        assertEquals(backend.Backend.state().banners.size(), dots.getChildCount());
    }

    @Test
    public void laterStartSkipsGuide() {
        // A first start through the guide makes the next start a later one; its started intent is
        // drained so the check below sees only the second splash.
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        first.findViewById(R.id.button5).performClick();
        shadowOf(first).getNextStartedActivity();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_viewpager).getVisibility());
        // Nothing starts at once; idling the main looper for 3 seconds runs the delayed start of
        // MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
