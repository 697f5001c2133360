// Stand-in for the IDE platform's StubUpdatingIndex: the file-based index of files' stub trees.
package com.intellij.psi.stubs;

import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.ID;

public class StubUpdatingIndex extends FileBasedIndexExtension<Integer, SerializedStubTree> {
  public static final ID<Integer, SerializedStubTree> INDEX_ID = ID.create("Stubs");

  private final StubForwardIndexExternalizer<?> myStubIndexesExternalizer;
  private final SerializationManagerImpl mySerializationManager;

  public StubUpdatingIndex(StubForwardIndexExternalizer<?> stubIndexesExternalizer, SerializationManagerImpl serializationManager) {
    myStubIndexesExternalizer = stubIndexesExternalizer;
    mySerializationManager = serializationManager;
  }

  @Override
  public ID<Integer, SerializedStubTree> getName() { return INDEX_ID; }

  /**
   * Fixed here; the platform's index derives it from the stub file element types' versions.
   */
  @Override
  public int getVersion() { return 1; }
}
