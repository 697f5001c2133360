// Stand-in for the IDE platform's FileBasedIndexInfrastructureExtensionUpdatableIndex: an index an infrastructure
// extension combined with the base one; its update tells whether the extension provided the file's data.
package com.intellij.util.indexing;

public interface FileBasedIndexInfrastructureExtensionUpdatableIndex<Key, Value, Input, FileIndexMetaData>
  extends UpdatableIndex<Key, Value, Input, FileIndexMetaData> {
  @Override
  IndexInfrastructureExtensionUpdateComputation mapInputAndPrepareUpdate(int inputId, Input content);

  void setIndexedStateForFile(int fileId, IndexedFile file, boolean isIndexProvided);
}
