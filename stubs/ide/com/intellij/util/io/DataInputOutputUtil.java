// Stand-in for the IDE platform's DataInputOutputUtil: ints written in 1 to 5 bytes (7 bits a byte, high bit: more follows),
// longs likewise in 1 to 10.
package com.intellij.util.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class DataInputOutputUtil {
  private DataInputOutputUtil() { }

  /**
   * Plain 7-bit groups; the IDE's writeINT puts 0 to 191 in one byte, so the two formats differ.
   */
  public static void writeINT(DataOutput out, int value) throws IOException {
    while ((value & ~0x7F) != 0) {
      out.writeByte((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    out.writeByte(value);
  }

  public static int readINT(DataInput in) throws IOException {
    int value = 0;
    for (int shift = 0; ; shift += 7) {
      int b = in.readUnsignedByte();
      value |= (b & 0x7F) << shift;
      if ((b & 0x80) == 0) return value;
    }
  }

  public static void writeLONG(DataOutput out, long value) throws IOException {
    while ((value & ~0x7FL) != 0) {
      out.writeByte((int)((value & 0x7F) | 0x80));
      value >>>= 7;
    }
    out.writeByte((int)value);
  }

  public static long readLONG(DataInput in) throws IOException {
    long value = 0;
    for (int shift = 0; ; shift += 7) {
      int b = in.readUnsignedByte();
      value |= (long)(b & 0x7F) << shift;
      if ((b & 0x80) == 0) return value;
    }
  }
}
