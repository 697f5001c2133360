// Stand-in for the IDE platform's AbstractForwardIndexAccessor: here only its (de)serializing of a value to bytes.
package com.intellij.util.indexing.impl.forward;

import com.intellij.openapi.util.io.ByteArraySequence;
import com.intellij.util.io.DataExternalizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Unlike the IDE's methods, which declare IOException and let it through, these wrap it in
 * UncheckedIOException.
 */
public abstract class AbstractForwardIndexAccessor {
  public static <T> ByteArraySequence serializeKeyToByteSeq(T value, DataExternalizer<T> externalizer, int sizeHint) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream(sizeHint);
    try (DataOutputStream out = new DataOutputStream(bytes)) {
      externalizer.save(out, value);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return new ByteArraySequence(bytes.toByteArray());
  }

  public static <T> T deserializeFromByteSeq(ByteArraySequence bytes, DataExternalizer<T> externalizer) {
    try {
      return externalizer.read(new DataInputStream(new ByteArrayInputStream(bytes.toBytes())));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
