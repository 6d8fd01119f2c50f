package app.util;

import android.os.SystemClock;

/**
 * An implementation of {@link Clock} backed by the system clocks.
 */
public class SystemClockImpl implements Clock {

  public static final SystemClockImpl DEFAULT = new SystemClockImpl();

  /** High-resolution time in nanoseconds. */
  @Override
  public final long nanoTime() {
    return System.nanoTime();
  }

  /** Current time in milliseconds since January 1, 1970 UTC. */
  @Override
  public final long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  /**
   * Milliseconds since boot, including time spent in sleep.
   *
   * @return elapsed milliseconds since boot.
   */
  @Override
  public final long elapsedRealtime() {
    // Counts through deep sleep and ignores wall-clock changes, so the difference between two
    // readings is real elapsed time.
    return SystemClock.elapsedRealtime();
  }
}
