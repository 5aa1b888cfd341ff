/*
 * Reacts to background transitions of the process by removing the owning monitor's scheduled task
 * from its handler.
 */
package firebase.auth.user;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class BackgroundStateHandler implements BackgroundDetector.BackgroundStateChangeListener {
  public final BackgroundMonitor owner;

  public BackgroundStateHandler(BackgroundMonitor backgroundMonitor) {
    this.owner = backgroundMonitor;
  }

  @Override
  public final void onBackgroundStateChanged(boolean z) {
    BackgroundMonitor backgroundMonitor = this.owner;
    if (z) {
      // Going to the background cancels the pending scheduled task
      TaskScheduler taskScheduler = backgroundMonitor.taskScheduler;
      taskScheduler.handler.removeCallbacks(taskScheduler.task);
    }
  }
}
