/*
 * Resolves the launch intent from the package manager, builds that activity with it, and lets the
 * main looper run for a while so that replies from the HomeServer rule can arrive. It then prints
 * the Application class, the activity class, the view tree under the content frame and the number
 * of requests the server saw.
 */
package com.garmerio.video.application;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmerio.video.activity.HomeServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command, not a test (surefire runs it only when named with -Dtest=StartApp):
 * boots the manifest's Application and launcher Activity as Android starts them, with every request
 * answered by a local server, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public final HomeServer server = new HomeServer();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        // The component's class name is loaded and cast to an Activity subclass so it can be built
        // with the launch intent, as Android would start it.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // let the first replies arrive and the clock tick
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("application: " + app.getClass().getName());
        System.out.println("activity: " + screen.getName());
        print(activity.findViewById(android.R.id.content), "");
        System.out.println("requests sent to the local server: " + server.requests.size());
    }

    /**
     * Prints one line per view, depth first, indenting each child two spaces more than its parent.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // The resource entry name is used when the id resolves; ids without an entry
                // throw, and the raw number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            // VISIBLE adds nothing; GONE and INVISIBLE are marked.
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        // Text is printed only when non-empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
