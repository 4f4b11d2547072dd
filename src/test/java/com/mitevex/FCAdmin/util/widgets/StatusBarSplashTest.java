/*
 * Tests StatusBar regions with AutoClearStatus, and SplashWindow visibility. An AutoClearStatus
 * run clears region 0 to a blank only while the bar still shows the text it was made for, and
 * region 2 sets the modified label. A splash given -1 is visible until closeSplash. One given 100
 * must hide on its own, which the loop waits up to about five seconds for.
 */
package com.mitevex.FCAdmin.util.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StatusBarSplashTest {

    @Test
    void statusTextShowsAndOnlyItsOwnAutoClearRemovesIt() {
        StatusBar bar = new StatusBar();
        bar.updateRegion(0, "Saving...");
        assertEquals("Saving...", bar.statusLabel.getText());
        bar.updateRegion(0, "Saved", true);
        // The timer of the earlier text fires: the newer text stays.
        new AutoClearStatus(bar, "Saving...").run();
        assertEquals("Saved", bar.statusLabel.getText());
        new AutoClearStatus(bar, "Saved").run();
        assertEquals(" ", bar.statusLabel.getText());
        bar.updateRegion(2, "MODIFIED");
        assertEquals("MODIFIED", bar.modifiedLabel.getText());
    }

    @Test
    void splashShowsAndClosesOnRequestOrAfterItsTime() throws Exception {
        SplashWindow splash = new SplashWindow("images/none.png", -1, null);
        SwingUtilities.invokeAndWait(splash::showSplash);
        assertTrue(splash.isVisible());
        splash.closeSplash();
        assertFalse(splash.isVisible());

        SplashWindow timed = new SplashWindow("images/none.png", 100, null);
        SwingUtilities.invokeAndWait(timed::showSplash);
        assertTrue(timed.isVisible());
        // Polls every 100 ms, at most 50 times, and stops as soon as the window hides.
        for (int i = 0; i < 50 && timed.isVisible(); i++) {
            Thread.sleep(100);
        }
        assertFalse(timed.isVisible());
    }
}
