/*
 * Combines a base updatable index with a secondary index that subclasses supply through the
 * abstract hooks, so each file's data comes from one or the other. On update,
 * mapInputAndPrepareUpdate asks the secondary index to map the file first. If it supplies the
 * data, the base index is given no content; otherwise the base index maps the content. Reads merge
 * both sides: values from getData, and keys from processAllKeys with the base side first. Most
 * state, lock and stamp calls go to the base index only, while clear, dispose and flush reach both
 * sides in try/finally pairs.
 */
package com.intellij.indexing.composite;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.vfs.InvalidVirtualFileAccessException;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.newvfs.ManagingFS;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;
import com.intellij.util.SystemProperties;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileBasedIndexImpl;
import com.intellij.util.indexing.FileBasedIndexInfrastructureExtensionUpdatableIndex;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.FileIndexingState;
import com.intellij.util.indexing.ID;
import com.intellij.util.indexing.IdFilter;
import com.intellij.util.indexing.IndexExtension;
import com.intellij.util.indexing.IndexInfrastructureExtensionUpdateComputation;
import com.intellij.util.indexing.IndexedFile;
import com.intellij.util.indexing.IndexingDataKeys;
import com.intellij.util.indexing.IndexingStamp;
import com.intellij.util.indexing.StorageException;
import com.intellij.util.indexing.UpdatableIndex;
import com.intellij.util.indexing.ValueContainer;
import com.intellij.util.indexing.events.VfsEventsMerger;
import com.intellij.util.indexing.impl.AbstractUpdateData;
import com.intellij.util.indexing.impl.InputData;
import com.intellij.util.indexing.impl.InputDataDiffBuilder;
import com.intellij.util.indexing.impl.MergedValueContainer;
import com.intellij.util.io.MeasurableIndexStore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

/**
 * Subclasses implement the secondary-index hooks; the base index passed in is cleared, flushed and
 * disposed together with the secondary one by this class.
 */
public abstract class CompositeInvertedIndexBase<Key, Value, FileIndexMetaData>
  implements FileBasedIndexInfrastructureExtensionUpdatableIndex<Key, Value, FileContent, FileIndexMetaData>, MeasurableIndexStore {
  protected final @NotNull UpdatableIndex<Key, Value, FileContent, FileIndexMetaData> myBaseIndex;
  protected final ID<Key, Value> myId;

  public CompositeInvertedIndexBase(@NotNull ID<Key, Value> id,
                                    @NotNull UpdatableIndex<Key, Value, FileContent, FileIndexMetaData> baseIndex) {
    myId = id;
    myBaseIndex = baseIndex;
  }

  @Override
  public final @NotNull IndexInfrastructureExtensionUpdateComputation mapInputAndPrepareUpdate(
    int inputId,
    @Nullable FileContent content
  ) {
    Computable<Boolean> secondaryUpdate;
    boolean hasSharedIndex;
    Computable<Boolean> baseUpdate;
    // A null content or a rebuild request takes the removal path: the secondary entries are
    // dropped, and the base index gets the content unchanged, which may be null. hasSharedIndex
    // stays false, so the file is not reported as served by the secondary index.
    if (content == null || IndexingDataKeys.REBUILD_REQUESTED.isIn(content.getFile())) {
      VfsEventsMerger.tryLog(
        () -> "event=remove_from_shared, f=" + (content == null ? null : content.getFile()) + ",file_id=" + inputId
      );
      // on removal from the shared index we do std removal from ours
      secondaryUpdate = removeFromSecondaryIndex(inputId);
      baseUpdate = updateBaseIndex(inputId, content);
      hasSharedIndex = false;
    }
    else {
      // The subclass decides here whether its secondary index can serve this file; isIndexProvided
      // carries that answer and update carries its deferred write.
      IndexInfrastructureUpdate update = tryToMapWithSecondaryIndex(inputId, content);
      secondaryUpdate = update.update;
      hasSharedIndex = update.isIndexProvided;
      if (hasSharedIndex) {
        VfsEventsMerger.tryLog("indexed_with_shared_index", content.getFile(), () -> "id=" + myId);
        // The secondary index already holds this file's data, so the base index is called with
        // null content rather than the file content.
        baseUpdate = updateBaseIndex(inputId, null);
      }
      else {
        VfsEventsMerger.tryLog("indexed_without_shared_index", content.getFile(), () -> "id=" + myId);
        baseUpdate = updateBaseIndex(inputId, content);
      }
    }

    Computable<Boolean> finalSecondaryUpdate = secondaryUpdate;
    // The two deferred updates run in order: secondary first, then base. The && short-circuits, so
    // a false or null result from the secondary update skips the base update entirely.
    // Boolean.TRUE.equals treats a null result as failure.
    return new IndexInfrastructureExtensionUpdateComputation(
      () -> Boolean.TRUE.equals(finalSecondaryUpdate.get()) && Boolean.TRUE.equals(baseUpdate.get()), hasSharedIndex);
  }

  @Override
  public @NotNull Computable<Boolean> prepareUpdate(int inputId, @NotNull InputData<Key, Value> data) {
    // Only the base index takes prepared input data; the secondary index is not consulted on this
    // path.
    var baseAction = myBaseIndex.prepareUpdate(inputId, data);
    return baseAction;
  }

  @Override
  public final void updateWithMap(@NotNull AbstractUpdateData<Key, Value> updateData) throws StorageException {
    myBaseIndex.updateWithMap(updateData);
  }

  @Override
  public final void setBufferingEnabled(boolean enabled) {
    myBaseIndex.setBufferingEnabled(enabled);
  }

  @Override
  public final void cleanupMemoryStorage() {
    myBaseIndex.cleanupMemoryStorage();
  }

  @TestOnly
  @Override
  public final void cleanupForNextTest() {
    myBaseIndex.cleanupForNextTest();
  }

  @Override
  public final @NotNull ValueContainer<Value> getData(@NotNull Key key) throws StorageException {
    // The base container is added first and the secondary containers after it, and all of them are
    // merged into one view; a key absent from both yields a merged view of empty containers.
    List<ValueContainer<Value>> containers = new SmartList<>();
    containers.add(myBaseIndex.getData(key));
    getSecondaryIndexData(key, containers::add);
    return new MergedValueContainer<>(containers);
  }

  protected abstract void getSecondaryIndexData(@NotNull Key key, Consumer<? super ValueContainer<Value>> consumer)
    throws StorageException;

  protected abstract void disposeSecondaryIndex();

  protected abstract void flushSecondaryIndex() throws StorageException;

  protected abstract void clearSecondaryIndex() throws StorageException;

  protected abstract @NotNull IndexInfrastructureUpdate tryToMapWithSecondaryIndex(int inputId, @NotNull FileContent content);

  protected abstract @NotNull Computable<Boolean> removeFromSecondaryIndex(int inputId);

  protected abstract @Nullable Map<Key, Value> getSecondaryIndexFileData(int inputId) throws StorageException;

  protected abstract boolean processAllKeysBySecondaryIndex(@NotNull Processor<? super Key> processor,
                                                            @NotNull GlobalSearchScope scope,
                                                            @Nullable IdFilter idFilter) throws StorageException;

  @Override
  public final boolean processAllKeys(@NotNull Processor<? super Key> processor,
                                      @NotNull GlobalSearchScope scope,
                                      @Nullable IdFilter idFilter) throws StorageException {
    // A processor that returns false during the base pass stops the walk, and the secondary index
    // is never visited.
    if (!myBaseIndex.processAllKeys(processor, scope, idFilter)) {
      return false;
    }
    return processAllKeysBySecondaryIndex(processor, scope, idFilter);
  }

  @Override
  public final @NotNull ReadWriteLock getLock() {
    return myBaseIndex.getLock();
  }

  @Override
  public final @NotNull Map<Key, Value> getIndexedFileData(int inputId) throws StorageException {
    // While a file is being written or indexed, only base-index data is read, through the check in
    // doGetIndexedFileData. Outside indexing, secondary data wins when present, and the base index
    // is the fallback when the secondary side returns null.
    FileBasedIndex.IndexWritingFile writingFile = FileBasedIndex.getInstance().getFileWritingCurrentlyIndexes();
    if (writingFile != null) {
      return doGetIndexedFileData(inputId, writingFile.fileId);
    }
    VirtualFile currentlyIndexedFile = FileBasedIndex.getInstance().getFileBeingCurrentlyIndexed();
    if (currentlyIndexedFile != null) {
      return doGetIndexedFileData(inputId, FileBasedIndex.getFileId(currentlyIndexedFile));
    }
    Map<Key, Value> otherDataMap = getSecondaryIndexFileData(inputId);
    if (otherDataMap != null) {
      return otherDataMap;
    }
    return myBaseIndex.getIndexedFileData(inputId);
  }

  /**
   * Returns base data for requestedInputId in every case. It only logs when the queried id differs
   * from the file being indexed, e.g. indexing file 12 while querying file 40.
   */
  private @NotNull Map<Key, Value> doGetIndexedFileData(int requestedInputId, int contextInputId) throws StorageException {
    Map<Key, Value> result = myBaseIndex.getIndexedFileData(requestedInputId);
    if (contextInputId != requestedInputId) {
      String filePath;
      try {
        // The path is only for the message; a null lookup or an InvalidVirtualFileAccessException
        // both fall back to the "<invalid>" text.
        VirtualFile invalidFile = ManagingFS.getInstance().findFileById(requestedInputId);
        filePath = invalidFile == null ? "<invalid>" : invalidFile.getPath();
      }
      catch (InvalidVirtualFileAccessException e) {
        filePath = "<invalid>";
      }

      String message = "Indexing process should not rely on non-indexed file data." +
                       "\nIndexing file = " + filePath +
                       ", file id = " + contextInputId +
                       ", queried file id = " + requestedInputId;
      // In unit-test mode the mismatch is only a warning; elsewhere it is logged as an error.
      if (ApplicationManager.getApplication().isUnitTestMode()) {
        FileBasedIndexImpl.LOG.warn(message);
      }
      else {
        FileBasedIndexImpl.LOG.error(message);
      }
    }
    return result;
  }

  @Override
  public FileIndexMetaData getFileIndexMetaData(@NotNull IndexedFile file) {
    return myBaseIndex.getFileIndexMetaData(file);
  }

  @Override
  public void setIndexedStateForFileOnFileIndexMetaData(int fileId, @Nullable FileIndexMetaData metaData) {
    myBaseIndex.setIndexedStateForFileOnFileIndexMetaData(fileId, metaData);
  }

  public final void setIndexedStateForFileOnFileIndexMetaData(int fileId,
                                                              @Nullable FileIndexMetaData metaData,
                                                              boolean isIndexProvided) {
    // When the secondary index provided the data, the base index is marked unindexed and
    // IndexingStamp records the current state for myId. The file then counts as indexed for this
    // id without base data.
    if (isIndexProvided) {
      myBaseIndex.setUnindexedStateForFile(fileId);
      IndexingStamp.setFileIndexedStateCurrent(fileId, myId);
    } else {
      myBaseIndex.setIndexedStateForFileOnFileIndexMetaData(fileId, metaData);
    }
  }

  public final void setIndexedStateForFile(int fileId, @NotNull IndexedFile file, boolean isIndexProvided) {
    // Same split as the metadata variant: a secondary-served file marks the base unindexed and
    // stamps myId, otherwise the base records its own indexed state.
    if (isIndexProvided) {
      myBaseIndex.setUnindexedStateForFile(fileId);
      IndexingStamp.setFileIndexedStateCurrent(fileId, myId);
    }
    else {
      myBaseIndex.setIndexedStateForFile(fileId, file);
    }
  }

  @Override
  public final void setIndexedStateForFile(int fileId, @NotNull IndexedFile file) {
    myBaseIndex.setIndexedStateForFile(fileId, file);
  }

  @Override
  public final void invalidateIndexedStateForFile(int fileId) {
    myBaseIndex.invalidateIndexedStateForFile(fileId);
  }

  @Override
  public final void setUnindexedStateForFile(int fileId) {
    myBaseIndex.setUnindexedStateForFile(fileId);
  }

  @Override
  public final @NotNull FileIndexingState getIndexingStateForFile(int fileId, @NotNull IndexedFile file) {
    return myBaseIndex.getIndexingStateForFile(fileId, file);
  }

  @Override
  public final long getModificationStamp() {
    return myBaseIndex.getModificationStamp();
  }

  @Override
  public final void removeTransientDataForFile(int inputId) {
    myBaseIndex.removeTransientDataForFile(inputId);
  }

  @Override
  public final void removeTransientDataForKeys(int inputId, @NotNull InputDataDiffBuilder<Key, Value> diffBuilder) {
    myBaseIndex.removeTransientDataForKeys(inputId, diffBuilder);
  }

  @Override
  public final @NotNull IndexExtension<Key, Value, FileContent> getExtension() {
    return myBaseIndex.getExtension();
  }

  @Override
  public final void clear() throws StorageException {
    // The secondary index is cleared first, and the base index is cleared even if that throws. If
    // both throw, the base exception from the finally block is the one that propagates.
    try {
      clearSecondaryIndex();
    } finally {
      myBaseIndex.clear();
    }
  }

  @Override
  public final void dispose() {
    // The base index is disposed even when disposing the secondary index throws.
    try {
      disposeSecondaryIndex();
    } finally {
      myBaseIndex.dispose();
    }
  }

  @Override
  public final void flush() throws StorageException {
    // The base index is flushed before the secondary one, and the secondary flush still runs if
    // the base flush throws.
    try {
      myBaseIndex.flush();
    } finally {
      flushSecondaryIndex();
    }
  }

  /**
   * With the idea.use.only.index.infrastructure.extension system property set to true, the base
   * index is never mapped and its deferred update simply returns true. By default the property is
   * false and the base index maps as usual.
   */
  protected final @NotNull Computable<Boolean> updateBaseIndex(int inputId, @Nullable FileContent content) {
    // when only the infrastructure extension is to be used, the base index is left untouched
    Computable<Boolean> baseUpdate =
      mustUseOnlyIndexInfrastructureExtension()
      ? () -> true :
      myBaseIndex.mapInputAndPrepareUpdate(inputId, content);
    return baseUpdate;
  }

  private static boolean mustUseOnlyIndexInfrastructureExtension() {
    return SystemProperties.getBooleanProperty("idea.use.only.index.infrastructure.extension", false);
  }

  /**
   * Result of tryToMapWithSecondaryIndex: whether the secondary index supplies the file's data,
   * plus the deferred write that mapInputAndPrepareUpdate runs before the base update.
   */
  public static class IndexInfrastructureUpdate {
    private final boolean isIndexProvided;
    private final Computable<Boolean> update;

    public IndexInfrastructureUpdate(boolean isIndexProvided, Computable<Boolean> update) {
      this.isIndexProvided = isIndexProvided;
      this.update = update;
    }
  }

  @Override
  public int keysCountApproximately() {
    // Counts only the base index's keys; keys held only by the secondary index are not included in
    // the estimate.
    return MeasurableIndexStore.keysCountApproximatelyIfPossible(myBaseIndex);
  }

  /**
   * Exposes the wrapped base index directly, so changes made through it bypass the secondary
   * index.
   */
  public final @NotNull UpdatableIndex<Key, Value, FileContent, FileIndexMetaData> getBaseIndex() {
    return myBaseIndex;
  }
}
