package com.nd.smartcan.appfactory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's part: opens the page given as {@code -Dpage=cmp://...} through the host, runs the
 * started activity to the resumed state and prints the texts it shows.
 * {@code mvn -B test -Dtest=Launcher -Dpage='cmp://...'}; {@code -Dservers=a.B,c.D} first starts those
 * server replacements (each class's static {@code start()}); {@code -Dwait=ms} lets replies and delayed
 * work arrive for that long before the texts are printed. {@code -Dclicks=a,b,c} then clicks, one after
 * another, the shown view (of a showing dialog first) whose id name or text is given (a list row taps
 * its item), waiting as long after each; a started screen comes to the front and a finished one hands
 * its result back; a page outside the app, each click's toast and a showing dialog's texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        open(intent, -1);
        for (String step : System.getProperty("clicks", "").split(",")) {
            if (!step.trim().isEmpty()) {
                click(step.trim());
            }
        }
        Activity activity = screens.get(screens.size() - 1);
        System.out.println("== " + activity.getClass().getName() + " shows:");
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== and its dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private final List<Activity> screens = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screens.add(Robolectric.buildActivity(type, intent).setup().get());
        requestCodes.add(requestCode);
        settle();
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 0); System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void click(String step) throws Exception {
        Activity front = screens.get(screens.size() - 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View target = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), step) : null;
        if (target == null) {
            target = find(front.getWindow().getDecorView(), step);
        }
        if (target == null) {
            throw new IllegalStateException("nothing to click on " + front.getClass().getSimpleName() + ": " + step);
        }
        int toasts = ShadowToast.shownToastCount();
        View row = target;
        while (!target.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (!target.isClickable() && row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        settle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity screen = screens.get(i);
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() == null) {
                System.out.println("-- outside the app: " + started.intent.getAction() + " " + started.intent.getDataString());
                i++;
            } else if (started != null) {
                open(started.intent, started.requestCode);
                i = screens.size();
            } else if (screen.isFinishing()) {
                screens.remove(i);
                if (requestCodes.remove(i) >= 0 && i > 0) {
                    shadowOf(screens.get(i - 1)).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                    settle();
                }
                i = screens.size();
            }
        }
        System.out.println("-- clicked " + step + (ShadowToast.shownToastCount() > toasts ? ", toast: " + ShadowToast.getTextOfLatestToast() : ""));
    }

    /** The shown view whose id name or text is {@code step}. */
    private static View find(View view, String step) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && step.equals(((TextView) view).getText().toString())) {
            return view;
        }
        try {
            if (view.getId() != View.NO_ID && step.equals(view.getResources().getResourceEntryName(view.getId()))) {
                return view;
            }
        } catch (Resources.NotFoundException e) {
            // an id made in code
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), step);
            if (found != null) {
                return found;
            }
        }
        return null;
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
