/*
 * Holds a byte string spread over the data arrays of a Buffer's segments, without copying them
 * when it is built. The constructor shares each segment's array and records two things per segment
 * in directory: its cumulative end offset and its start position. segmentIndex binary-searches
 * those offsets, and getByte, rangeEquals, hashCode, toByteArray and write all translate logical
 * positions through it. The text and transform methods first flatten the bytes into a plain
 * ByteString with toByteArray and then delegate to it.
 */
package db;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
  /**
   * Byte arrays shared with the source buffer's segments; only the ranges recorded in directory
   * belong to this string.
   */
  final transient byte[][] segments;
  /**
   * Two halves, each segments.length long: the first holds cumulative end offsets, the second each
   * array's start position. Segments of 3 bytes at pos 5 and 4 bytes at pos 0 give [3, 7, 5, 0].
   */
  final transient int[] directory;

  SegmentedByteString(Buffer buffer, int byteCount) {
    // The content lives in segments and directory, so no array is handed to the parent.
    super(null);
    // Throws if byteCount is negative or larger than buffer.size.
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    // Walk through the buffer to count how many segments we'll need.
    int offset = 0;
    int segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos"); // Empty segment.
      }
      offset += s.limit - s.pos;
      segmentCount++;
    }

    // Walk through the buffer again to assign segments and build the directory.
    this.segments = new byte[segmentCount][];
    this.directory = new int[segmentCount * 2];
    offset = 0;
    segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      segments[segmentCount] = s.data;
      offset += s.limit - s.pos;
      // The last segment may hold more than byteCount, so its end offset is clamped to byteCount
      // and only a prefix of it is used.
      if (offset > byteCount) {
        offset = byteCount;
      }
      directory[segmentCount] = offset;
      directory[segments.length + segmentCount] = s.pos;
      // Marks the segment shared, because its array is now also referenced here.
      s.shared = true;
      segmentCount++;
    }
  }

  /** Returns the index of the segment that contains the byte at {@code pos}. */
  private int segmentIndex(int pos) {
    // Searches for pos + 1 among the end offsets. With ends [3, 7], pos 2 finds 3 at index 0, and
    // pos 3 gets insertion point 1, which ~i turns into index 1.
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  private ByteString toByteString() {
    return new ByteString(toByteArray());
  }

  @Override void write(Buffer buffer) {
    int offset = 0;
    // offset trails as the previous segment's end, so after the loop it equals the total size,
    // which is added to buffer.size.
    for (int i = 0, length = segments.length; i < length; offset = directory[i], i++) {
      int pos = directory[i + length];
      // The slice length is this end offset minus the previous one, shifted to start at pos.
      int limit = directory[i] - offset + pos;
      Segment s = new Segment(segments[i], pos, limit, true, false);
      if (buffer.head == null) {
        // An empty buffer gets a one-node circular list; otherwise pushing onto head.prev appends
        // the segment at the tail.
        buffer.head = s.next = s.prev = s;
      } else {
        buffer.head.prev.push(s);
      }
    }
    buffer.size += offset;
  }

  @Override public String base64() {
    return toByteString().base64();
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      // Equal to any ByteString of the same size whose bytes match, however that string stores
      // them.
      return that.size() == size() && rangeEquals(0, that, 0, size());
    } else {
      return false;
    }
  }

  @Override public int hashCode() {
    int result = hash;
    // A cached 0 means not yet computed, so a string whose hash is 0 is recomputed on every call.
    if (result != 0) return result;

    // Same 31-based fold as Arrays.hashCode over the bytes in logical order, walking each
    // segment's slice in turn.
    result = 1;
    for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
      byte[] segment = segments[s];
      int pos = directory[segmentsLength + s];
      int limit = directory[s] - (s == 0 ? 0 : directory[s - 1]) + pos;
      for (int i = pos; i < limit; i++) {
        result = 31 * result + segment[i];
      }
    }
    return hash = result;
  }

  @Override public byte getByte(int pos) {
    // Bounds-checks pos against the total size before the directory lookup.
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
    int segment = segmentIndex(pos);
    int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
    int segmentPos = directory[segments.length + segment];
    // With directory [3, 7, 5, 0], pos 4 falls in segment 1, which starts at logical 3 and array
    // position 0, so array index 4 - 3 + 0 = 1 is read.
    return segments[segment][pos - segmentOffset + segmentPos];
  }

  @Override public String utf8() {
    return toByteString().utf8();
  }

  @Override byte[]internalArray() {
    // Returns a fresh copy built by toByteArray on each call.
    return toByteArray();
  }

  @Override public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    // A negative offset or a range past the end returns false instead of throwing.
    if (offset < 0 || offset > size() - byteCount) {
      return false;
    }

    int s;
    // Each step compares the part of the range inside segment s, then moves on to the next
    // segment. With ends [3, 7], offset 2 and byteCount 3 compare 1 byte from segment 0 and 2
    // bytes from segment 1.
    for (s = segmentIndex(offset); byteCount > 0; s++) {
      int segmentOffset = s == 0 ? 0 : directory[s - 1];
      int segmentSize = directory[s] - segmentOffset;
      int stepSize = Math.min(byteCount, segmentSize + segmentOffset - offset);
      int segmentPos = offset - segmentOffset + directory[segments.length + s];
      // The roles are swapped, so other compares itself against this segment's array slice.
      if (!other.rangeEquals(otherOffset, segments[s], segmentPos, stepSize)) {
        return false;
      }
      offset += stepSize;
      otherOffset += stepSize;
      byteCount -= stepSize;
    }

    return true;
  }

  @Override public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    // Both ranges are checked up front, before any element is read.
    if (offset < 0 || offset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    int s;
    // Same segment walk as the ByteString overload, but each slice is compared directly against
    // the array.
    for (s = segmentIndex(offset); byteCount > 0; s++) {
      int segmentOffset = s == 0 ? 0 : directory[s - 1];
      int segmentSize = directory[s] - segmentOffset;
      int stepSize = Math.min(byteCount, segmentSize + segmentOffset - offset);
      int segmentPos = offset - segmentOffset + directory[segments.length + s];
      if (!Util.arrayRangeEquals(segments[s], segmentPos, other, otherOffset, stepSize)) {
        return false;
      }
      offset += stepSize;
      otherOffset += stepSize;
      byteCount -= stepSize;
    }

    return true;
  }

  @Override public ByteString toAsciiLowercase() {
    return toByteString().toAsciiLowercase();
  }

  @Override public String toString() {
    return toByteString().toString();
  }

  @Override public int size() {
    // The last end offset is the total length.
    return directory[segments.length - 1];
  }

  @Override public ByteString substring(int beginIndex, int endIndex) {
    return toByteString().substring(beginIndex, endIndex);
  }

  @Override public ByteString toAsciiUppercase() {
    return toByteString().toAsciiUppercase();
  }

  @Override public byte[]toByteArray() {
    byte[] result = new byte[directory[segments.length - 1]];
    int offset = 0;
    for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
      int pos = directory[segmentsLength + s];
      int limit = directory[s];
      // limit - offset is this segment's slice length, and offset is where that slice lands in
      // result.
      System.arraycopy(segments[s], pos, result, offset, limit - offset);
      offset = limit;
    }
    return result;
  }

  @Override public String hex() {
    return toByteString().hex();
  }
}
