/*
 * Static helpers for the package: array range comparison, bounds checks that throw
 * ArrayIndexOutOfBoundsException, byte-order swaps, and rethrowing checked exceptions without
 * declaring them.
 */
package db;

import java.nio.charset.Charset;

abstract class Util {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public static boolean arrayRangeEquals(
      byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
    // No bounds checks are made; a zero count returns true.
    for (int i = 0; i < byteCount; i++) {
      if (a[i + aOffset] != b[i + bOffset]) return false;
    }
    return true;
  }

  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    // OR-ing the two values exposes a negative one through the sign bit, and size - offset avoids
    // overflow in offset + byteCount. Size 10, offset 8, count 3 throws.
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s",
          size, offset, byteCount));
    }
  }

  public static int reverseBytes(int i) {
    // 0x11223344 becomes 0x44332211.
    return ((i & 0xff) << 24)
        | ((i & 0xff_00_00_00) >>> 24)
        | ((i & 0x00_ff_00_00) >>> 8)
        | ((i & 0x00_00_ff_00) << 8);
  }

  public static short reverseBytes(short s) {
    return (short) (((s & 0xff) << 8) | ((s & 0xff_00) >>> 8));
  }

  /** Throws {@code t} as it is, even if it is a checked exception. */
  public static void throwUnchecked(Throwable t) {
    Util.<RuntimeException>sneakyThrow(t);
  }

  /**
   * T is inferred as RuntimeException at the call site, so no throws clause is required; the cast
   * is erased and t is thrown unchanged.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
