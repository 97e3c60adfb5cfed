/*
 * Gives the other tests a shared way of reaching the app: launcher resolves the launch intent,
 * show builds and idles the activity it names, type feeds the input field one character at a time,
 * and idle runs the main looper. The run test chains these under control of system properties and
 * keeps in front the activity currently on screen. After each tap it takes the next activity the
 * application was asked to start and shows that one instead, then prints the state through print
 * and describe.
 */
package com.example.czechentropyprng1024;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The README's start command, not part of the test run: Robolectric stands in for the device, and
 * this class does the host's part only. It starts the app as the launcher does, types -Dtext into
 * the input field, taps the buttons named in -Dtap (their labels, comma-separated) in order, and
 * after each step prints the screen in front, the clipboard and the notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity whose views are searched for the next tap and printed; it is replaced whenever
     * a tap starts another activity.
     */
    private Activity front;

    @Test
    public void run() throws Exception {
        // The user allowed notifications in the system settings.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        front = show(launcher(app));
        print("start");
        // Both properties default to empty, which types nothing and taps nothing.
        String text = System.getProperty("text", "");
        if (!text.isEmpty()) {
            type(front, text);
            print("typed " + text.length() + " characters");
        }
        // Splitting an empty string gives one empty label, which the blank check skips. Labels are
        // trimmed before matching, so spaces after the commas are allowed.
        for (String label : System.getProperty("tap", "").split(",")) {
            if (label.isBlank()) continue;
            View button = find(front.getWindow().getDecorView(), label.trim());
            if (button == null) throw new IllegalArgumentException("no button " + label + " on this screen");
            System.out.println("\n(tap " + label.trim() + ")");
            button.performClick();
            idle(Duration.ZERO);
            // Reading the next started activity also removes it from the queue, so an activity
            // started by one tap is shown once. A tap that starts nothing leaves front unchanged.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) front = show(next);
            print("tap " + label.trim());
        }
    }

    /** The intent that the launcher sends: MAIN/LAUNCHER, resolved through the package manager. */
    static Intent launcher(Application app) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo found = app.getPackageManager().resolveActivity(launcher, 0);
        // resolveActivity returns null when no activity in the package declares MAIN and LAUNCHER,
        // and this line then throws a NullPointerException.
        return launcher.setClassName(app, found.activityInfo.name);
    }

    /** Starts the activity that the intent names and lets 6 s pass, as a user would before typing. */
    static Activity show(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, as the one from launcher does; otherwise getComponent
        // returns null and this throws.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(Duration.ofSeconds(6));
        return activity;
    }

    static void idle(Duration time) {
        // idleFor moves the main looper's clock forward by the given time and runs every task due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Types as a keyboard does, a character at a time. */
    static void type(Activity activity, String text) {
        TextView input = activity.findViewById(R.id.NumInStream);
        // Each append is a separate change to the field, so anything watching the text sees every
        // length in turn: 1, 2 and so on up to the full length.
        for (char c : text.toCharArray()) input.append(String.valueOf(c));
    }

    private static View find(View view, String label) {
        // Depth-first search: the first button in child order whose label matches, ignoring case,
        // wins, and null comes back if none does.
        if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print(String step) {
        System.out.println("\n== " + step + " ==\nscreen: " + front.getClass().getSimpleName() + ", title \"" + front.getTitle() + "\"");
        describe(front.findViewById(android.R.id.content));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        System.out.println("clipboard: " + (clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : "(empty)"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + (manager.getNotificationChannel(n.getChannelId()) == null ? " (not shown: its channel does not exist)" : ""));
        }
        System.out.println("toasts so far: " + ShadowToast.shownToastCount());
    }

    private static void describe(View view) {
        // CompoundButton extends Button, which extends TextView, so the checks run from the most
        // specific type to the least.
        if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            System.out.println("[" + (box.isChecked() ? "x" : " ") + "] " + box.getText() + (box.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof Button) {
            System.out.println("button " + ((Button) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof TextView) {
            TextView field = (TextView) view;
            // getResourceEntryName throws Resources.NotFoundException for a view without an id, so
            // every text view under the content area needs one.
            String name = view.getResources().getResourceEntryName(view.getId());
            // Shows the text if there is any, otherwise the hint, otherwise (empty).
            System.out.println(name + ": " + (field.length() > 0 ? field.getText() : field.getHint() == null ? "(empty)" : "(hint) " + field.getHint()));
            if (field.getText() instanceof Spanned) {
                for (URLSpan link : ((Spanned) field.getText()).getSpans(0, field.length(), URLSpan.class)) {
                    System.out.println("  link: " + link.getURL());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i));
        }
    }
}
