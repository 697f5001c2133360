// Stand-in for the IDE platform's SerializedStubTree: a file's stub tree in its serialized bytes.
package com.intellij.psi.stubs;

public final class SerializedStubTree {
  private final byte[] myBytes;

  public SerializedStubTree(byte[] bytes) { myBytes = bytes; }

  public byte[] getBytes() { return myBytes; }
}
