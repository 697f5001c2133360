// Stand-in for the IDE platform's KeyDescriptor: how a persistent map's keys are written, read, hashed and compared.
package com.intellij.util.io;

public interface KeyDescriptor<T> extends DataExternalizer<T> {
  int getHashCode(T value);

  boolean isEqual(T a, T b);
}
