package com.dorletix.enterprisedigital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.synoro.digitalgymnastic.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app under Robolectric as its host would: builds the launcher, lets the main looper run, follows every
 * Intent the app starts (for a result too) to the next activity and prints each screen with its visible texts. Talks to the backend in
 * the system property gym.server (default http://127.0.0.1:8080/). Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    @Test
    public void run() throws InterruptedException {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(SpalshActivity.class).setup();
        while (true) {
            print(screen.get());
            Intent next = null;
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(100); // the backend's replies come on worker threads
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                System.out.println(next == null ? "(no further screen)" : "(the app asks the system for " + next + ")");
                return;
            }
            screen.pause().stop();
            try {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (TextView text : AppTestSupport.shownTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : text.getHint()));
        }
    }
}
