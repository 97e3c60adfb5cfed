/*
 * Robolectric tests for the Guide screen. The first reaches the screen the way a user does,
 * through the main screen's guide button, and checks the title, the help text, its five clickable
 * links and the images beside the text. The second checks the job link's URL against
 * Guide.LinkRotation, and the third checks the button back to the main screen.
 */
package com.example.czechentropyprng1024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Collects every URLSpan across the whole text. The cast needs the TextView to hold styled
     * text, so plain text fails with a ClassCastException instead of giving an empty array.
     */
    private static URLSpan[] links(TextView text) {
        return ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
    }

    @Test
    public void guideButtonOpensTheHelpWithLinksAndImages() throws Exception {
        MainActivity main = MainActivityTest.start();
        MainActivityTest.tap(main, R.id.btnGuide);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Guide.class.getName(), opened.getComponent().getClassName());

        Guide guide = Robolectric.buildActivity(Guide.class, opened).setup().get();
        assertEquals("Czech Entropy PRNG 1024 bit", guide.getTitle().toString());
        TextView help = guide.findViewById(R.id.Guide);
        assertTrue(help.getText().toString().contains("at least 100 characters"));
        assertEquals(5, links(help).length);
        assertTrue(help.getMovementMethod() instanceof LinkMovementMethod);
        // Compound drawables come in the order left, top, right, bottom, so index 1 is the image
        // above the help text and index 3 is the image below the content text.
        assertNotNull(help.getCompoundDrawables()[1]);
        assertNotNull(((TextView) guide.findViewById(R.id.Content)).getCompoundDrawables()[3]);
    }

    @Test
    public void jobLinkTakesThePickedSlotAndEverySlotThatCanBePickedIsAnAddress() {
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        TextView help = guide.findViewById(R.id.Guide);
        Spanned text = (Spanned) help.getText();
        URLSpan job = null;
        for (URLSpan link : links(help)) {
            // Picks the link by the text it covers. If no link covers that text, job stays null
            // and the assertion below fails with a NullPointerException.
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals("Android Programming JOB")) job = link;
        }
        // The URL must be the LinkRotation entry at index guide.eg with a fixed query appended.
        assertEquals(Guide.LinkRotation[guide.eg] + "?Czech Entropy PRNG Developer", job.getURL());
        for (int slot = 0; slot < guide.ex; slot++) {
            assertTrue(slot + ": " + Guide.LinkRotation[slot], Guide.LinkRotation[slot].matches("https?://.+"));
        }
    }

    @Test
    public void buttonGoesBackToTheMainScreen() {
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        guide.findViewById(R.id.btnMainActivity).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
