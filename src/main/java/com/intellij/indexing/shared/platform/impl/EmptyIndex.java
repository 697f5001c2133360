/*
 * Stands in as an UpdatableIndex that holds no data: queries return empty results, housekeeping
 * calls do nothing, and calls that would write data or report indexing state throw
 * UnsupportedOperationException. One instance serves all key and value types through an unchecked
 * cast. The cast holds because no method stores or returns a Key or Value object. Its lock gives
 * out a no-op read lock, and asking for the write lock throws, so only read paths can go through
 * it.
 */
package com.intellij.indexing.shared.platform.impl;

import com.intellij.openapi.util.Computable;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.FileIndexingState;
import com.intellij.util.indexing.IdFilter;
import com.intellij.util.indexing.IndexExtension;
import com.intellij.util.indexing.IndexedFile;
import com.intellij.util.indexing.UpdatableIndex;
import com.intellij.util.indexing.ValueContainer;
import com.intellij.util.indexing.impl.AbstractUpdateData;
import com.intellij.util.indexing.impl.InputData;
import com.intellij.util.indexing.impl.InputDataDiffBuilder;
import com.intellij.util.indexing.snapshot.SnapshotSingleValueIndexStorage;
import com.intellij.util.io.MeasurableIndexStore;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class EmptyIndex<Key, Value> implements UpdatableIndex<Key, Value, FileContent, Void>, MeasurableIndexStore {
  /**
   * Single shared instance; getInstance casts it to whatever Key and Value types the caller needs.
   */
  private static final EmptyIndex<?, ?> INSTANCE = new EmptyIndex<>();

  static <Key, Value> EmptyIndex<Key, Value> getInstance() {
    //noinspection unchecked
    return (EmptyIndex<Key, Value>)INSTANCE;
  }

  @Override
  public boolean processAllKeys(final @NotNull Processor<? super Key> processor, @NotNull GlobalSearchScope scope, @Nullable IdFilter idFilter) {
    // There are no keys to visit, so true reports that the processing ran to completion.
    return true;
  }

  @Override
  public @NotNull ReadWriteLock getLock() {
    // Read lock is a no-op; requesting the write lock throws.
    return LOCK;
  }

  @Override
  public @NotNull Map<Key, Value> getIndexedFileData(int fileId) {
    return Collections.emptyMap();
  }

  @Override
  public Void getFileIndexMetaData(@NotNull IndexedFile file) {
    // Calls about metadata and indexing state are unsupported, so this index cannot track whether
    // files are indexed.
    throw new UnsupportedOperationException();
  }

  @Override
  public void setIndexedStateForFileOnFileIndexMetaData(int fileId, @Nullable Void aVoid) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setIndexedStateForFile(int fileId, @NotNull IndexedFile file) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void invalidateIndexedStateForFile(int fileId) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setUnindexedStateForFile(int fileId) {
    throw new UnsupportedOperationException();
  }

  @Override
  public @NotNull FileIndexingState getIndexingStateForFile(int fileId, @NotNull IndexedFile file) {
    throw new UnsupportedOperationException();
  }

  @Override
  public long getModificationStamp() {
    // Constant stamp, since the contents never change.
    return 0;
  }

  @Override
  public void removeTransientDataForFile(int inputId) {

  }

  @Override
  public void removeTransientDataForKeys(int inputId, @NotNull InputDataDiffBuilder<Key, Value> diffBuilder) {

  }

  @Override
  public @NotNull IndexExtension<Key, Value, FileContent> getExtension() {
    // doesSharedIndexHaveForwardIndex tests for EmptyIndex before calling getExtension, so it
    // never reaches this throw.
    throw new UnsupportedOperationException();
  }

  @Override
  public void updateWithMap(@NotNull AbstractUpdateData<Key, Value> updateData) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setBufferingEnabled(boolean enabled) {

  }

  @Override
  public void cleanupMemoryStorage() {
  }

  @Override
  public void cleanupForNextTest() {

  }

  @Override
  public boolean isDirty() {
    return false;
  }

  @Override
  public @NotNull ValueContainer<Value> getData(@NotNull Key key) {
    // The same empty container is returned for every key.
    return SnapshotSingleValueIndexStorage.empty();
  }

  @Override
  public @NotNull Computable<Boolean> mapInputAndPrepareUpdate(int inputId, @Nullable FileContent content) {
    // Mapping input is unsupported; nothing can be written into this index.
    throw new UnsupportedOperationException();
  }

  @Override
  public @NotNull Computable<Boolean> prepareUpdate(int inputId, @NotNull InputData<Key, Value> data) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void flush() {

  }

  @Override
  public void clear() {

  }

  @Override
  public void dispose() {

  }

  @Override
  public int keysCountApproximately() {
    // Reports zero keys, in line with the empty getData and processAllKeys.
    return 0;
  }

  /**
   * lock and unlock do nothing, but tryLock returns false, so code that only tries the lock treats
   * it as unavailable.
   */
  private static final Lock NO_LOCK = new Lock() {
    @Override
    public void lock() {
    }

    @Override
    public void lockInterruptibly() {
    }

    @Override
    public boolean tryLock() {
      return false;
    }

    @Override
    public boolean tryLock(long time, @NotNull TimeUnit unit) {
      return false;
    }

    @Override
    public void unlock() {
    }

    @Override
    public @NotNull Condition newCondition() {
      // Conditions cannot be created from the no-op lock.
      throw new UnsupportedOperationException();
    }
  };

  private static final ReadWriteLock LOCK = new ReadWriteLock() {
    @Override
    public @NotNull Lock readLock() {
      return NO_LOCK;
    }

    @Override
    public Lock writeLock() {
      // Any write path that takes the write lock fails here before reaching updateWithMap.
      throw new UnsupportedOperationException();
    }
  };
}
