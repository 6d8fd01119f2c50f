package app.util;

/**
 * A source of the current time; {@link SystemClockImpl} reads the system clocks.
 */
public interface Clock {

  long nanoTime();

  long currentTimeMillis();

  long elapsedRealtime();
}
