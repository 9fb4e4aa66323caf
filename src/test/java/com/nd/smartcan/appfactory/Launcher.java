package com.nd.smartcan.appfactory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays Android's part: opens the page given as {@code -Dpage=cmp://...} through the host, runs the
 * started activity to the resumed state and prints the texts it shows.
 * {@code mvn -B test -Dtest=Launcher -Dpage='cmp://...'}; {@code -Dservers=a.B,c.D} first starts those
 * server replacements (each class's static {@code start()}); {@code -Dwait=ms} lets replies and delayed
 * work arrive for that long before the texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        String page = System.getProperty("page");
        if (page == null || page.isEmpty()) {
            throw new IllegalArgumentException("give the page address: -Dpage='cmp://<namespace>.<name>/<page>?<params>'");
        }
        String servers = System.getProperty("servers", "");
        for (String server : servers.split(",")) {
            if (!server.trim().isEmpty()) {
                Class.forName(server.trim()).getMethod("start").invoke(null);
            }
        }
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), page);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException("no activity started for " + page);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 0); System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        System.out.println("== " + type.getName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
