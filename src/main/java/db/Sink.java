/*
 * Declares a write taking a Buffer and byte count, plus flush, close and timeout.
 */
package db;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
  void write(Buffer source, long byteCount);

  @Override void flush();

  Timeout timeout();

  @Override void close();
}
