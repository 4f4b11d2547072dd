package com.mitevex.FCAdmin.util.widgets;

import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Status bar of the main frame. Region 0 holds the status text, region 1 the progress indicator
 * ("ProgressStart" / "ProgressStop") and region 2 the modified marker.
 */
public class StatusBar extends JPanel {

    // Constants...
    private static final String MODULE_NAME = "StatusBar.";
    /** A status that is not important is cleared after this many milliseconds. */
    private static final long CLEAR_DELAY = 10000;
    private static final long SPIN_PERIOD = 100;
    private static final int SPIN_STEP = 5;

    JLabel statusLabel;
    private JProgressBar progressBar;
    JLabel modifiedLabel;
    private Timer timer = new Timer(true);
    private ProgressSpinner spinner;

    public StatusBar() {
        String methodName = MODULE_NAME + "ctor";
        try {
            setLayout(new BorderLayout(2, 0));
            statusLabel = new JLabel(" ");
            statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
            progressBar = new JProgressBar(0, 100);
            progressBar.setPreferredSize(new Dimension(100, statusLabel.getPreferredSize().height));
            modifiedLabel = new JLabel(" ");
            modifiedLabel.setBorder(BorderFactory.createLoweredBevelBorder());
            modifiedLabel.setPreferredSize(new Dimension(80, statusLabel.getPreferredSize().height));

            JPanel rightPanel = new JPanel(new BorderLayout(2, 0));
            rightPanel.add(progressBar, BorderLayout.WEST);
            rightPanel.add(modifiedLabel, BorderLayout.EAST);
            add(statusLabel, BorderLayout.CENTER);
            add(rightPanel, BorderLayout.EAST);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end StatusBar()

    public void updateRegion(int region, String text) {
        updateRegion(region, text, false);
    }

    // =========================================================
    // updateRegion - shows text in a region. A status that is not
    // important is cleared later unless it has been replaced.
    // =========================================================
    public synchronized void updateRegion(int region, String text, boolean important) {
        String methodName = MODULE_NAME + "updateRegion(int,String,boolean)";
        try {
            switch (region) {
                case 0:
                    statusLabel.setText(text);
                    if (!important) {
                        timer.schedule(new AutoClearStatus(this, text), CLEAR_DELAY);
                    }
                    break;
                case 1:
                    if ("ProgressStart".equals(text)) {
                        if (spinner == null) {
                            spinner = new ProgressSpinner(this);
                            timer.schedule(spinner, 0, SPIN_PERIOD);
                        }
                    } else if ("ProgressStop".equals(text)) {
                        if (spinner != null) {
                            spinner.cancel();
                            spinner = null;
                        }
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                progressBar.setValue(0);
                            }
                        });
                    }
                    break;
                case 2:
                    modifiedLabel.setText(text);
                    break;
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end updateRegion()

    // Clears the status text if it still shows the given text.
    protected synchronized void clearStatus(String text) {
        if (text != null && text.equals(statusLabel.getText())) {
            statusLabel.setText(" ");
        }
    } // end clearStatus()

    // Moves the progress bar on by one step, wrapping at the end.
    protected void updateProgressBar() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setValue((progressBar.getValue() + SPIN_STEP) % (progressBar.getMaximum() + 1));
            }
        });
    } // end updateProgressBar()

} // end StatusBar class
