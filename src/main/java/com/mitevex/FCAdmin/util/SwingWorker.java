package com.mitevex.FCAdmin.util;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a worker thread once start() is called, then finished() on the
 * event-dispatching thread.
 */
public abstract class SwingWorker {
    private static final String MODULE_NAME = "SwingWorker.";

    private final Thread thread;

    public SwingWorker() {
        this(false);
    }

    /**
     * @param mustFinish true keeps the program running until the work is done; otherwise the
     *                   worker thread is a daemon.
     */
    public SwingWorker(boolean mustFinish) {
        thread = new Thread(new Runnable() {
            public void run() {
                final String methodName = MODULE_NAME + "run()";
                try {
                    construct();
                } catch (Throwable t) {
                    FusionUtils.logError(methodName, "Failed", t);
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finished();
                    }
                });
            }
        });
        thread.setDaemon(!mustFinish);
    }

    public abstract Object construct();

    public void finished() {
    }

    public void start() {
        thread.start();
    }
}
