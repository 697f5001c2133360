// Stand-in for the IDE platform's UpdatableIndex: the index storage engine's interface to one index (the engine itself
// is the IDE's, not rebuilt; these are the members the plug-in's indexes implement and call; the engine's own work
// (updating and flushing storages, indexing state) throws here unless an index does it itself).
package com.intellij.util.indexing;

import com.intellij.openapi.util.Computable;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;
import com.intellij.util.indexing.impl.AbstractUpdateData;
import com.intellij.util.indexing.impl.InputData;
import com.intellij.util.indexing.impl.InputDataDiffBuilder;

import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * In the IDE these calls are carried out by the engine's index implementations. In this stub, each
 * default method throws UnsupportedOperationException unless the implementing index overrides it.
 * Only the abstract members must be implemented: processAllKeys, getLock, getExtension, getData
 * and dispose.
 */
public interface UpdatableIndex<Key, Value, Input, FileCachedData> {
  boolean processAllKeys(Processor<? super Key> processor, GlobalSearchScope scope, IdFilter idFilter) throws StorageException;

  ReadWriteLock getLock();

  default Map<Key, Value> getIndexedFileData(int fileId) throws StorageException { throw new UnsupportedOperationException("getIndexedFileData is done by the index engine"); }

  default FileCachedData getFileIndexMetaData(IndexedFile file) { throw new UnsupportedOperationException("getFileIndexMetaData is done by the index engine"); }

  default void setIndexedStateForFileOnFileIndexMetaData(int fileId, FileCachedData data) { throw new UnsupportedOperationException("setIndexedStateForFileOnFileIndexMetaData is done by the index engine"); }

  default void setIndexedStateForFile(int fileId, IndexedFile file) { throw new UnsupportedOperationException("setIndexedStateForFile is done by the index engine"); }

  default void invalidateIndexedStateForFile(int fileId) { throw new UnsupportedOperationException("invalidateIndexedStateForFile is done by the index engine"); }

  default void setUnindexedStateForFile(int fileId) { throw new UnsupportedOperationException("setUnindexedStateForFile is done by the index engine"); }

  default FileIndexingState getIndexingStateForFile(int fileId, IndexedFile file) { throw new UnsupportedOperationException("getIndexingStateForFile is done by the index engine"); }

  default long getModificationStamp() { throw new UnsupportedOperationException("getModificationStamp is done by the index engine"); }

  default void removeTransientDataForFile(int inputId) { throw new UnsupportedOperationException("removeTransientDataForFile is done by the index engine"); }

  default void removeTransientDataForKeys(int inputId, InputDataDiffBuilder<Key, Value> diffBuilder) { throw new UnsupportedOperationException("removeTransientDataForKeys is done by the index engine"); }

  IndexExtension<Key, Value, Input> getExtension();

  default void updateWithMap(AbstractUpdateData<Key, Value> updateData) throws StorageException { throw new UnsupportedOperationException("updateWithMap is done by the index engine"); }

  default void setBufferingEnabled(boolean enabled) { throw new UnsupportedOperationException("setBufferingEnabled is done by the index engine"); }

  default void cleanupMemoryStorage() { throw new UnsupportedOperationException("cleanupMemoryStorage is done by the index engine"); }

  default void cleanupForNextTest() { throw new UnsupportedOperationException("cleanupForNextTest is done by the index engine"); }

  default boolean isDirty() { throw new UnsupportedOperationException("isDirty is done by the index engine"); }

  ValueContainer<Value> getData(Key key) throws StorageException;

  default Computable<Boolean> mapInputAndPrepareUpdate(int inputId, Input content) { throw new UnsupportedOperationException("mapInputAndPrepareUpdate is done by the index engine"); }

  default Computable<Boolean> prepareUpdate(int inputId, InputData<Key, Value> data) { throw new UnsupportedOperationException("prepareUpdate is done by the index engine"); }

  default void flush() throws StorageException { throw new UnsupportedOperationException("flush is done by the index engine"); }

  default void clear() throws StorageException { throw new UnsupportedOperationException("clear is done by the index engine"); }

  void dispose();
}
