/*
 * Timer task that asks the status bar to update its progress bar each time the timer fires.
 */
package com.mitevex.FCAdmin.util.widgets;

import java.util.TimerTask;

class ProgressSpinner extends TimerTask {
  private StatusBar statusBar;

  protected ProgressSpinner(StatusBar statusBar) {
    this.statusBar = statusBar;
  }

  public void run() {
    statusBar.updateProgressBar();
  }
}
