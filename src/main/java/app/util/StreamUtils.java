package app.util;

import androidx.annotation.RecentlyNonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities for java stream tasks
 *
 */
@Deprecated
public final class StreamUtils {
  /**
   * Copies the data from an inputstream to an outputstream.
   *
   * @param inputStream the inputstream with the data
   * @param outputstream the outputstream to write the data to
   * @param closeStreams true for automatically closing both streams after the operation completes,
   *     false otherwise
   * @param bufferSize buffer size to use when copying
   * @return the number of bytes copied
   * @throws IOException when errors encountered during stream operations
   */
  @Deprecated
  public static long copyStream(@RecentlyNonNull InputStream inputStream, @RecentlyNonNull OutputStream outputstream, boolean closeStreams, int bufferSize)
      throws IOException {
    long length = 0;
    // bufferSize must be positive: a negative size throws here, and with zero every read returns 0
    // without reaching end of stream.
    byte[] bytes = new byte[bufferSize];
    try {
      while (true) {
        int count = inputStream.read(bytes, 0, bufferSize);
        // -1 marks end of stream; a read of 0 bytes adds nothing and loops again.
        if (count != -1) {
          length += count;
          outputstream.write(bytes, 0, count);
        } else {
          return length;
        }
      }
    } finally {
      // Runs on success and on failure; close errors are swallowed so they never replace the
      // returned count or the copy's exception.
      if (closeStreams) {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            // ignore exception closing streams
          }
        }
        if (outputstream != null) {
          try {
            outputstream.close();
          } catch (IOException e) {
            // ignore exception closing stream
          }
        }
      }
    }
  }
}
