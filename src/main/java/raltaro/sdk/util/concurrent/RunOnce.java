package raltaro.sdk.util.concurrent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the wrapped task the first time it is called, and does nothing after that.
 */
public class RunOnce implements Runnable {
  private final AtomicBoolean ran = new AtomicBoolean(false);
  private final Runnable task;

  public RunOnce(Runnable task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (ran.compareAndSet(false, true)) {
      task.run();
    }
  }
}
