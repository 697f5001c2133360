// Stand-in for the IDE platform's StubForwardIndexExternalizer: writes and reads the stub index keys of a file's stubs,
// through a serialization state S that the subclass makes.
package com.intellij.psi.stubs;

import com.intellij.util.indexing.ID;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Set;

public abstract class StubForwardIndexExternalizer<S> {
  private final boolean myStableBinary;

  protected StubForwardIndexExternalizer(boolean stableBinary) { myStableBinary = stableBinary; }

  public boolean isStableBinary() { return myStableBinary; }

  protected abstract void writeStubIndexKey(DataOutput out, StubIndexKey key, S state) throws IOException;

  protected abstract ID<?, ?> readStubIndexKey(DataInput in, S state) throws IOException;

  protected abstract S createStubIndexKeySerializationState(DataOutput out, Set<StubIndexKey<?, ?>> set) throws IOException;

  protected abstract S createStubIndexKeySerializationState(DataInput in, int stubIndexKeyCount) throws IOException;
}
