/*
 * Robolectric tests that drive the main screen as a user would, through the Start helpers: they
 * type a character at a time, tap buttons and then run the main looper. They then read what the
 * taps leave behind in the text views, clipboard, notifications, toasts and shared preferences.
 * The static helpers start, tap, text and enabled are shared with GuideTest. Generation is checked
 * for the form of its output, for giving the same result for the same text and a different one for
 * changed text, and for the 50 values it puts on the clipboard.
 */
package com.example.czechentropyprng1024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Sample input of 118 characters, past the 100-character threshold that enables generation. It
     * is fixed so that two runs over it can be compared.
     */
    static final String TEXT = "The quick brown fox jumps over the lazy dog while the patient farmer counts sheep beside the quiet river bank at dawn.";
    private final Application app = RuntimeEnvironment.getApplication();

    static MainActivity start() throws Exception {
        // Goes through Start.show, so 6 s of main-looper time pass before the activity is
        // returned.
        return (MainActivity) Start.show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling for zero time runs the main-looper tasks the click posted that are already due,
        // without moving the clock forward.
        Start.idle(Duration.ZERO);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean enabled(Activity activity, int id) {
        return activity.findViewById(id).isEnabled();
    }

    private String generate(String text) throws Exception {
        MainActivity activity = start();
        Start.type(activity, text);
        tap(activity, R.id.btnGenerate);
        return text(activity, R.id.VernamKeyInt);
    }

    private String clipboard() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private String lastNotificationTitle() {
        List<Notification> posted = notifications();
        // The last posted notification comes from the most recent job; an empty list throws
        // IndexOutOfBoundsException here.
        return posted.get(posted.size() - 1).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void startsFromTheLauncherAndGetsReady() throws Exception {
        Activity activity = Start.show(Start.launcher(app));

        assertEquals("Czech Entropy PRNG 1024 bit", activity.getTitle().toString());
        assertFalse(enabled(activity, R.id.btnGenerate));
        assertFalse(enabled(activity, R.id.btnIntCopy));
        assertFalse(enabled(activity, R.id.checkBox4096));
        String hint = ((TextView) activity.findViewById(R.id.NumInStream)).getHint().toString();
        assertTrue(hint, hint.trim().endsWith("[Application Ready]"));
    }

    @Test
    public void generateOpensOnlyAfterMoreThan100Characters() throws Exception {
        MainActivity activity = start();
        // The first 100 characters alone keep the button disabled. Appending one more makes 101,
        // the first length that enables both generate and copy.
        Start.type(activity, TEXT.substring(0, 100));
        assertFalse(enabled(activity, R.id.btnGenerate));

        Start.type(activity, "x");
        assertEquals("Entered text lenght 101\n", text(activity, R.id.VernamKeyInt));
        assertTrue(enabled(activity, R.id.btnGenerate));
        assertTrue(enabled(activity, R.id.btnIntCopy));
    }

    @Test
    public void generateShowsOneOf50NumbersTheSameForTheSameText() throws Exception {
        String shown = generate(TEXT);
        // The shown value is exactly 128 digits after the BigINT= prefix, followed by a fixed
        // second line.
        assertTrue(shown, shown.matches("BigINT=\\d{128}\n One of 50 numbers\n"));
        // Generating again from a fresh activity with the same text gives the same string, and
        // changing only the first character gives a different one.
        assertEquals(shown, generate(TEXT));
        assertNotEquals(shown, generate("A" + TEXT.substring(1)));
    }

    @Test
    public void copyPutsAll50NumbersOnTheClipboard() throws Exception {
        MainActivity activity = start();
        Start.type(activity, TEXT);
        tap(activity, R.id.btnGenerate);
        // Cuts the 128 digits out of the display: the prefix is 7 characters long, so the value
        // spans indexes 7 to 134.
        String shown = text(activity, R.id.VernamKeyInt).substring("BigINT=".length(), "BigINT=".length() + 128);
        tap(activity, R.id.btnIntCopy);

        assertTrue(copied50Numbers().contains(shown));
    }

    @Test
    public void generateAndCopyWorkWhenTheNumbersComeOutShort() throws Exception {
        // a value of 128 digits; a value of 127 digits; no digit to replace zeros and repeats with
        for (String text : new String[] {"to in the it an farmer counts river quick quick at the an bank in quick it it dog river fox it it is.",
                "of a over is while lazy river fox patient brown at river it a dog jumps bank is a quiet of at sheep quiet",
                "over farmer in to of farmer fox farmer farmer dawn at a while at dawn quick sheep over beside bank farmer"}) {
            MainActivity activity = start();
            Start.type(activity, text);
            tap(activity, R.id.btnGenerate);
            assertTrue(text(activity, R.id.VernamKeyInt).matches("BigINT=\\d{128}\n One of 50 numbers\n"));
            tap(activity, R.id.btnIntCopy);
            copied50Numbers();
        }
    }

    private List<String> copied50Numbers() {
        String copied = clipboard();
        assertTrue(copied.startsWith("Big Array 1024 Bit. 50 values \n"));
        // Skips the header line and splits the rest at newlines. The -1 limit keeps trailing empty
        // pieces, so subList(0, 50) throws if fewer than 50 pieces follow, and an empty line fails
        // the 128-digit check.
        List<String> numbers = Arrays.asList(copied.substring(copied.indexOf('\n') + 1).split("\n", -1)).subList(0, 50);
        for (String number : numbers) assertTrue("[" + number + "]", number.matches("\\d{128}"));
        return numbers;
    }

    @Test
    public void clearEmptiesTheScreenAndOverwritesTheClipboard() throws Exception {
        MainActivity activity = start();
        Start.type(activity, TEXT);
        tap(activity, R.id.btnGenerate);
        tap(activity, R.id.btnIntCopy);
        tap(activity, R.id.btnClearScreen);

        assertTrue(text(activity, R.id.NumInStream).isBlank());
        assertTrue(text(activity, R.id.VernamKeyInt).isBlank());
        // Clearing replaces the copied values on the clipboard with a fixed line instead of
        // leaving them there.
        assertEquals("Development and programming of PRNG, CSPRNG and encryption applications", clipboard());
        assertFalse(enabled(activity, R.id.btnGenerate));
        assertFalse(enabled(activity, R.id.btnIntCopy));
    }

    @Test
    public void eachJobPostsItsNotificationOnlyWithPermission() throws Exception {
        MainActivity denied = start();
        Start.type(denied, TEXT);
        tap(denied, R.id.btnGenerate);
        // Without POST_NOTIFICATIONS granted, neither start-up nor generating posts anything.
        assertTrue(notifications().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = start();
        // Once the permission is granted, a new activity posts its first notification during
        // start-up, before any text is typed.
        assertEquals("Before GENERATE", lastNotificationTitle());
        // The notification's channel must exist, since Start.print reports a notification with a
        // missing channel as not shown.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notifications().get(0).getChannelId()));
        Start.type(activity, TEXT);
        tap(activity, R.id.btnGenerate);
        assertEquals("1024 bit Array GENERATED", lastNotificationTitle());
        tap(activity, R.id.btnIntCopy);
        assertEquals("1024 bit Array COPIED", lastNotificationTitle());
        tap(activity, R.id.btnClearScreen);
        assertEquals("Clear Screen", lastNotificationTitle());
    }

    @Test
    public void notificationsOffIsRememberedAndSilencesTheJobs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = start();
        tap(activity, R.id.checkBoxNOFF);
        // Ticking the box stores yes under no_beep in the Hidden preferences; unticking it later
        // stores no.
        assertEquals("yes", app.getSharedPreferences("Hidden", Context.MODE_PRIVATE).getString("no_beep", null));
        int toasts = ShadowToast.shownToastCount();
        Start.type(activity, TEXT);
        tap(activity, R.id.btnGenerate);
        assertEquals("Before GENERATE", lastNotificationTitle());
        // The last title is still the start-up one and the toast count has not changed, so with
        // the box ticked, generate posts neither a notification nor a toast.
        assertEquals(toasts, ShadowToast.shownToastCount());

        MainActivity again = start();
        CheckBox box = again.findViewById(R.id.checkBoxNOFF);
        // A second activity reads the stored setting back and starts with the box ticked.
        assertTrue(box.isChecked());
        tap(again, R.id.checkBoxNOFF);
        assertEquals("no", app.getSharedPreferences("Hidden", Context.MODE_PRIVATE).getString("no_beep", null));
        tap(again, R.id.btnClearScreen);
        assertEquals("Clear Screen", lastNotificationTitle());
    }

    @Test
    public void exitMovesTheTaskBackAndEndsTheProcess() throws Exception {
        MainActivity activity = start();
        SecurityManager before = System.getSecurityManager();
        // Replaces the security manager so that System.exit throws instead of ending the test JVM.
        // Every other permission check is allowed, so the test itself keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.btnExit).performClick();
            fail("the process goes on");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause.getCause() != null) cause = cause.getCause();
            assertEquals("exit 1", cause.getMessage());
        } finally {
            // Restored in finally so that later tests run under the previous security manager even
            // when an assertion fails.
            System.setSecurityManager(before);
        }
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // Besides calling exit, the button moved the task to the back and killed its own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
