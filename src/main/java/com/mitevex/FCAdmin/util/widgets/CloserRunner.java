/*
 * Runnable that hides the splash window it was handed and prints a closing notice to standard
 * output; it keeps no other state.
 */
package com.mitevex.FCAdmin.util.widgets;

class CloserRunner implements Runnable {
    private static final String MODULE_NAME = "CloserRunner.";
    private SplashWindow splasher;
   
    protected CloserRunner (SplashWindow splasher) {
        this.splasher = splasher;
    }

    public void run() {
        splasher.setVisible(false);
        System.out.println("_______________ splash screen closed");
    }
}
