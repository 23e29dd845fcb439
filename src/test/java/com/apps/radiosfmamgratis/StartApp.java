package com.apps.radiosfmamgratis;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.apps.radiosfmamgratis.activities.ActivitySplash;
import com.apps.radiosfmamgratis.activities.MainActivity;
import com.apps.radiosfmyamgratis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The README's start, the host's part only: launches the splash against the server that
 * -Dradio.server names, lets its 2.5 s pass, opens the screen it started and prints its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This asserts nothing; it only prints, so it passes even when the load fails, and the
        // toast line shows why.
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        System.out.println("Splash, progress bar shown: " + (splash.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The splash's started intent is passed on, so the main screen opens as it would from the
        // splash.
        MainActivity main = AppTest.load(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        System.out.println("Main screen, categories from " + Config.SERVER_URL + ": " + AppTest.labels(main));
        System.out.println("Message shown: " + ShadowToast.getTextOfLatestToast());
    }
}
