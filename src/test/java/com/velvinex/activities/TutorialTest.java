/*
 * Walks VGTutorialActivity's three-page pager forward and back, checking each page's three text
 * lines and that only its own dot uses the focused drawable. It then checks where the detection
 * and skip buttons lead.
 */
package com.velvinex.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velvinex.AppTestBase;
import com.velvinex.alertness.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The tutorial's three pages, their text lines and dots, and its two buttons. */
public class TutorialTest extends AppTestBase {

    /**
     * One row per page, holding the three title lines in order.
     */
    private static final String[][] LINES = {
            {"Wear Vigo as shown below", "Fasten Vigo securely in your ear, with", "the sensor tip a finger's width from your eye"},
            {"Wear Vigo as shown below", "You can adjust the neck of Vigo to fit the", "curvature of your face"},
            {"Wear Vigo as shown below", "The sensor tip should be parallel", "to your line of vision"}};
    /**
     * The dot ids, spelled as they are in the resources, indexed by page.
     */
    private static final int[] DOTS = {R.id.turorial_dot0, R.id.turorial_dot1, R.id.turorial_dot2};

    @Test
    public void pagesShowTheirLinesAndDotsAndButtonsLeadOn() {
        VGTutorialActivity tutorial = Robolectric.buildActivity(VGTutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.tutorial_viewpage);
        assertEquals(3, pager.getAdapter().getCount());
        // Going 0, 1, 2 and back to 0 checks page changes in both directions.
        for (int page : new int[] {0, 1, 2, 1, 0}) {
            pager.setCurrentItem(page);
            // Idling lets the pager's page-change handling update the texts and dots.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LINES[page][0], ((TextView) tutorial.findViewById(R.id.tutorial_title1_text)).getText().toString());
            assertEquals(LINES[page][1], ((TextView) tutorial.findViewById(R.id.tutorial_title2_text)).getText().toString());
            assertEquals(LINES[page][2], ((TextView) tutorial.findViewById(R.id.tutorial_title3_text)).getText().toString());
            for (int dot = 0; dot < 3; dot++) {
                // Only the current page's dot is dot_focused; the others are dot_normal.
                assertEquals(dot == page ? R.drawable.dot_focused : R.drawable.dot_normal,
                        shadowOf(tutorial.findViewById(DOTS[dot]).getBackground()).getCreatedFromResId());
            }
        }
        // The detection button opens VGPickBlinkActivity, and skip opens VGSigupActivity.
        tutorial.findViewById(R.id.tutorial_detection_button).performClick();
        assertEquals(VGPickBlinkActivity.class.getName(), next(tutorial));
        tutorial.findViewById(R.id.tutorial_skip_button).performClick();
        assertEquals(VGSigupActivity.class.getName(), next(tutorial));
    }
}
