/*
 * Drives VGMainActivity's ViewPager, which has five pages but four tab buttons, first by tab
 * clicks and then by swipes. After each move, assertHighlighted checks that only the current
 * page's tab shows the pressed icon in blue text and every other tab shows the normal icon in
 * gray. Swiping to page 4 passes 4, which no tab index equals, so all four tabs are expected
 * normal there. The back key is then consumed and finishes the activity.
 */
package com.velvinex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvinex.alertness.R;
import com.velvinex.layouts.MainScreenTestBase;

import org.junit.Test;

/** The main screen's five pages by tab and swipe, the tab highlight, and back. */
public class MainScreenTest extends MainScreenTestBase {

    /**
     * The five arrays are parallel, indexed by tab 0 to 3.
     */
    private static final int[] TABS = {R.id.id_tab_today, R.id.id_tab_history, R.id.id_tab_profile, R.id.id_tab_settings};
    private static final int[] IMGS = {R.id.id_tab_today_img, R.id.id_tab_history_img, R.id.id_tab_profile_img, R.id.id_tab_settings_img};
    private static final int[] TEXTS = {R.id.tab_today_text, R.id.tab_history_text, R.id.tab_profile_text, R.id.tab_settings_text};
    private static final int[] NORMAL = {R.drawable.ic_tab_today_normal, R.drawable.ic_tab_history_normal, R.drawable.ic_tab_profile_normal, R.drawable.ic_tab_settings_normal};
    private static final int[] PRESSED = {R.drawable.ic_tab_today_pressed, R.drawable.ic_tab_history_pressed, R.drawable.ic_tab_profile_pressed, R.drawable.ic_tab_settings_pressed};

    private static void assertHighlighted(VGMainActivity main, int tab) {
        int blue = main.getResources().getColor(R.color.pressed_blue);
        int gray = main.getResources().getColor(R.color.gray);
        for (int i = 0; i < 4; i++) {
            ImageButton img = (ImageButton) main.findViewById(IMGS[i]);
            // Compares the resource each icon drawable was created from, not its pixels.
            assertEquals(i == tab ? PRESSED[i] : NORMAL[i], shadowOf(img.getDrawable()).getCreatedFromResId());
            assertEquals(i == tab ? blue : gray, ((TextView) main.findViewById(TEXTS[i])).getCurrentTextColor());
        }
    }

    @Test
    public void tabsAndSwipesShowTheirPagesAndHighlightTheirTab() throws Exception {
        VGMainActivity main = openMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // The tabs are visited out of order, so some switches jump over pages.
        for (int tab : new int[] {2, 0, 3, 1}) {
            main.findViewById(TABS[tab]).performClick();
            assertEquals(tab, pager.getCurrentItem());
            assertHighlighted(main, tab);
        }
        for (int page : new int[] {2, 3, 4, 0}) {
            swipeTo(main, page);
            assertEquals(page, pager.getCurrentItem());
            assertHighlighted(main, page);
        }
        // dispatchKeyEvent returning true means the activity consumed the back key.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }
}
