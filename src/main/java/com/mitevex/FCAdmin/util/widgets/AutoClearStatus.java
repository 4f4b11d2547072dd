/*
 * Timer task that asks its status bar to clear the given text, then cancels itself so the timer
 * never runs it again.
 */
package com.mitevex.FCAdmin.util.widgets;

import java.util.TimerTask;

class AutoClearStatus extends TimerTask {
  private StatusBar statusBar;
  private String theText;

  protected AutoClearStatus(StatusBar statusBar, String theText) {
    this.statusBar = statusBar;
    this.theText = theText;
  }

  public void run() {
    statusBar.clearStatus(theText);
    cancel();
  }
}
