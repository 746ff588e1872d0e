/*
 * Declares a read taking a Buffer and byte count, plus close and timeout.
 */
package db;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
  long read(Buffer sink, long byteCount);

  Timeout timeout();

  @Override void close() throws IOException;
}
