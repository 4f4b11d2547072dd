/*
 * Shows a borderless window with the image loaded from fileName, centred on screen. showSplash
 * makes it visible and, when waitTime is zero or more, starts a one-shot Swing timer that runs a
 * CloserRunner on the event thread. closeSplash runs a CloserRunner on the event thread itself,
 * waiting for it when called from another thread, and then disposes the window.
 */
package com.mitevex.FCAdmin.util.widgets;

import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Borderless window showing the splash image. It hides itself after waitTime milliseconds
 * (a negative waitTime keeps it up) or when closeSplash is called.
 */
public class SplashWindow extends JWindow {

    // Constants...
    private static final String MODULE_NAME = "SplashWindow.";

    /**
     * Milliseconds before closing automatically; negative starts no timer.
     */
    private int waitTime;

    public SplashWindow(String fileName, int waitTime, Frame owner) {
        super(owner);
        String methodName = MODULE_NAME + "ctor(String,int,Frame)";
        this.waitTime = waitTime;
        try {
            // Printed only when logging is enabled.
            Logger.log(methodName + " loading splash image: " + fileName, 7);
            getContentPane().add(new JLabel(FusionUtils.loadIcon(fileName)), BorderLayout.CENTER);
            // Packing sizes the window to the image before it is centred.
            pack();
            setLocation(FusionUtils.getCenterPosition(getSize()));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end SplashWindow()

    public void showSplash() {
        setVisible(true);
        if (waitTime >= 0) {
            Timer closer = new Timer(waitTime, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    new CloserRunner(SplashWindow.this).run();
                }
            });
            // Without this the timer would fire again every waitTime milliseconds.
            closer.setRepeats(false);
            closer.start();
        }
    } // end showSplash()

    public void closeSplash() {
        String methodName = MODULE_NAME + "closeSplash()";
        try {
            // invokeAndWait throws an Error when called on the event thread, so the runner is run
            // directly there.
            if (SwingUtilities.isEventDispatchThread()) {
                new CloserRunner(this).run();
            } else {
                SwingUtilities.invokeAndWait(new CloserRunner(this));
            }
            // Runs only after the closer has finished, because invokeAndWait blocks until then.
            dispose();
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end closeSplash()

} // end SplashWindow class
