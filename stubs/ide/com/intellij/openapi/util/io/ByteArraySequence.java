// Stand-in for the IDE platform's ByteArraySequence: a run of bytes.
package com.intellij.openapi.util.io;

import java.util.Arrays;

public final class ByteArraySequence {
  private final byte[] myBytes;

  public ByteArraySequence(byte[] bytes) { myBytes = bytes; }

  public byte[] toBytes() { return myBytes.clone(); }

  @Override
  public boolean equals(Object o) { return o instanceof ByteArraySequence && Arrays.equals(myBytes, ((ByteArraySequence)o).myBytes); }

  @Override
  public int hashCode() { return Arrays.hashCode(myBytes); }
}
