/*
 * Layers shared, pre-built index chunks over a local base index for one index ID. A content hash
 * index maps each input to a hash id whose chunk part selects a shared chunk, and when the
 * configuration reports that chunk as attached, per-file data is read from the chunk instead of
 * being computed locally. Indexing goes through tryIndexWithoutContent or
 * tryToMapWithSecondaryIndex, and both prepare a hash-index update and read the hash id out of its
 * input data. Key and data queries go to the attached shared indexes through processSharedIndexes.
 * Stub index keys share the hash index of StubUpdatingIndex, so only other ids own and dispose
 * their own.
 */
package com.intellij.indexing.shared.platform.impl;

import com.intellij.indexing.composite.CompositeInvertedIndexBase;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.newvfs.persistent.PersistentFS;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.stubs.StubIndexKey;
import com.intellij.psi.stubs.StubUpdatingIndex;
import com.intellij.util.Processor;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.indexing.IdFilter;
import com.intellij.util.indexing.IndexedFile;
import com.intellij.util.indexing.SingleEntryFileBasedIndexExtension;
import com.intellij.util.indexing.StorageException;
import com.intellij.util.indexing.UpdatableIndex;
import com.intellij.util.indexing.ValueContainer;
import com.intellij.util.indexing.events.VfsEventsMerger;
import com.intellij.util.indexing.impl.MapReduceIndex;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompositeInvertedIndex<Key, Value, FileIndexMetaData> extends CompositeInvertedIndexBase<Key, Value, FileIndexMetaData> {
  /**
   * User-data key that caches, on each IndexedFile, its hash-supplied view; an empty Ref records
   * that no hash could be enumerated, so that work is not repeated.
   */
  private static final com.intellij.openapi.util.Key<Ref<@Nullable FileContent>> INDEXED_HASH_KEY =
    com.intellij.openapi.util.Key.create("indexed.file.shared.index.metadata.hash");
  private static final Logger LOG = Logger.getInstance(CompositeInvertedIndex.class);

  private final @NotNull SharedIndexChunkConfiguration mySharedIndexChunkConfiguration;
  private final @NotNull FileContentHashIndex myHashIndex;

  public CompositeInvertedIndex(@NotNull ID<Key, Value> id,
                                @NotNull UpdatableIndex<Key, Value, FileContent, FileIndexMetaData> baseIndex) throws IOException {
    super(id, baseIndex);
    mySharedIndexChunkConfiguration = SharedIndexChunkConfiguration.getInstance();
    // Stub index keys reuse the hash index of StubUpdatingIndex; disposeSecondaryIndex repeats the
    // same instanceof test so that it does not dispose that hash index.
    myHashIndex = id instanceof StubIndexKey ?
                  FileContentHashIndex.getFileContentHashIndex(StubUpdatingIndex.INDEX_ID) :
                  FileContentHashIndex.createFileContentHashIndex(myId);
  }

  /**
   * Attempts to map an {@param indexedFile} without providing actual {@link FileContent}.
   * @return true in case of index has been updated, false otherwise (i.e. when {@link FileContentHashIndex} lacks a record about input)
   */
  public boolean tryIndexWithoutContent(int inputId, @NotNull IndexedFile indexedFile) {
    // The first call on a given IndexedFile computes and stores the Ref, and later calls reuse it
    // even when it is empty.
    Ref<FileContent> hashSuppliedIndexedFileRef = indexedFile.getUserData(INDEXED_HASH_KEY);
    if (hashSuppliedIndexedFileRef == null) {
      long hashId = mySharedIndexChunkConfiguration.tryEnumerateContentHash(indexedFile);
      hashSuppliedIndexedFileRef = new Ref<>();
      // NULL_HASH_ID means the content hash could not be enumerated, so the Ref stays empty and
      // the method returns false below.
      if (hashId != FileContentHashIndexExtension.NULL_HASH_ID) {
        hashSuppliedIndexedFileRef.set(new HashSuppliedIndexedFile(indexedFile, hashId));
      }
      indexedFile.putUserData(INDEXED_HASH_KEY, hashSuppliedIndexedFileRef);
    }

    FileContent hashSuppliedIndexedFile = hashSuppliedIndexedFileRef.get();
    // the file isn't subject for shared indexes, fallback
    if (hashSuppliedIndexedFile == null) return false;
    Computable<Boolean> sharedIndexUpdate = myHashIndex.mapInputAndPrepareUpdate(inputId, hashSuppliedIndexedFile);
    // The cast expects the hash index to return a MapReduceIndex.IndexUpdateComputable, because
    // the hash id is read from the keys of its input data.
    long hashId = getHashId((MapReduceIndex.IndexUpdateComputable)sharedIndexUpdate);
    if (hashId == FileContentHashIndexExtension.NULL_HASH_ID) {
      VfsEventsMerger.tryLog("cant_indexed_without_content", indexedFile.getFile(), () -> "id=" + myId);
      return false;
    }
    VfsEventsMerger.tryLog("indexed_without_content", indexedFile.getFile(), () -> "id=" + myId);
    // The base index is updated with no content, so data for this input comes from the shared
    // chunk. Both updates are computed whatever the other returns, and the result is true only if
    // both succeed.
    boolean baseIndexUpdateResult = updateBaseIndex(inputId, null).compute();
    boolean sharedIndexUpdateResult = sharedIndexUpdate.compute();
    return baseIndexUpdateResult && sharedIndexUpdateResult;
  }

  @Override
  protected @NotNull Computable<Boolean> removeFromSecondaryIndex(int inputId) {
    // Mapping with null content prepares the removal of the hash record for this input.
    return myHashIndex.mapInputAndPrepareUpdate(inputId, null);
  }

  @Override
  protected void getSecondaryIndexData(@NotNull Key key,
                                       Consumer<? super ValueContainer<Value>> dataConsumer) throws StorageException {
    // Each visited shared index hands its container for the key to the consumer, and returning
    // true keeps the iteration going.
    mySharedIndexChunkConfiguration.processSharedIndexes(myId, index -> {
      dataConsumer.accept(index.getData(key));
      return true;
    });
  }
  @Override
  protected @NotNull CompositeInvertedIndexBase.IndexInfrastructureUpdate tryToMapWithSecondaryIndex(int inputId,
                                                                                                     @NotNull FileContent content) {
    Computable<Boolean> sharedIndexUpdate = myHashIndex.mapInputAndPrepareUpdate(inputId, content);
    long hashId = getHashId((MapReduceIndex.IndexUpdateComputable)sharedIndexUpdate);
    // The chunk part of the hash id decides which attached chunk, if any, can serve this file.
    int chunkId = FileContentHashIndexExtension.getChunkId(hashId);

    boolean hasSharedIndex = mySharedIndexChunkConfiguration.hasSharedIndex(myId, chunkId);
    if (myId == StubUpdatingIndex.INDEX_ID) {
      VfsEventsMerger.tryLog("stub_shared_index_mapping", content.getFile(), () -> "hash_id=" + hashId + ",has_shared_index=" + hasSharedIndex);
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("Shared index " + myId.getName() + " for file " + content.getFileName() +
                (hasSharedIndex ? " is found in chunk " + chunkId : " is not found"));
    }

    // The hash update is returned without being computed, both when a shared index is found and
    // when it is not, so the caller decides when to apply it.
    return new IndexInfrastructureUpdate(hasSharedIndex, sharedIndexUpdate);
  }

  @Override
  public boolean isDirty() {
    // Dirty if either the base index or the hash index has pending changes.
    return myBaseIndex.isDirty() || myHashIndex.isDirty();
  }

  private static long getHashId(MapReduceIndex.IndexUpdateComputable sharedIndexUpdate) {
    Map<Long, Void> map = sharedIndexUpdate.getInputData().getKeyValues();
    return FileContentHashIndexExtension.getHashId(map);
  }

  @Override
  protected @Nullable Map<Key, Value> getSecondaryIndexFileData(int fileId) throws StorageException {
    // The hash lookup is skipped when no chunk is attached, which leaves NULL_HASH_ID and so the
    // null return at the end.
    long hashId = hasAnyAttachedChunk() ? myHashIndex.getHashId(fileId) : FileContentHashIndexExtension.NULL_HASH_ID;
    int chunkId = FileContentHashIndexExtension.getChunkId(hashId);
    if ((hashId != FileContentHashIndexExtension.NULL_HASH_ID) && mySharedIndexChunkConfiguration.hasSharedIndex(myId, chunkId)) {
      int internalHashId = FileContentHashIndexExtension.getInternalHashId(hashId);
      Map<Key, Value> sharedFileData = mySharedIndexChunkConfiguration.querySharedIndex(myId, chunkId, index -> {
        // Without a forward index, per-file data cannot be read from the chunk, so a reindex of
        // the file is requested and an empty map is returned for now.
        if (!doesSharedIndexHaveForwardIndex(index)) {
          VirtualFile vFile = PersistentFS.getInstance().findFileById(fileId);
          if (vFile != null) {
            FileBasedIndex.getInstance().requestReindex(vFile);
          }
          LOG.error("Shared index chunk for " + getExtension().getName() + " doesn't have forward index. Index data might be incomplete");
          return Collections.emptyMap();
        }

        return index.getIndexedFileData(internalHashId);
      });

      // A null result even though hasSharedIndex was true is raised as a StorageException rather
      // than treated as "no data".
      if (sharedFileData != null) {
        return sharedFileData;
      }

      throw new StorageException(
        String.format("File data for %d hasn't been found although chunk %d is attached with index %s", fileId, chunkId, myId.getName())
      );
    }
    // Null means that no attached chunk covers this file.
    return null;
  }

  @Override
  protected boolean processAllKeysBySecondaryIndex(@NotNull Processor<? super Key> processor,
                                                   @NotNull GlobalSearchScope scope,
                                                   @Nullable IdFilter idFilter) throws StorageException {
    // Returns false if the processor stopped the iteration inside any shared index.
    return mySharedIndexChunkConfiguration.processSharedIndexes(myId, index -> index.processAllKeys(processor, scope, idFilter));
  }

  @Override
  protected void disposeSecondaryIndex() {
    // Stub keys skip disposal because their hash index belongs to StubUpdatingIndex.
    if (!(myId instanceof StubIndexKey)) {
      myHashIndex.dispose();
    }
  }

  @Override
  protected void flushSecondaryIndex() throws StorageException {
    myHashIndex.flush();
  }

  @Override
  protected void clearSecondaryIndex() {
    myHashIndex.clear();
  }

  public @NotNull FileContentHashIndex getHashIndex() {
    return myHashIndex;
  }

  private boolean hasAnyAttachedChunk() {
    // The callback stops at the first index it sees, so this relies on processSharedIndexes
    // returning false when it is stopped; the result is true once any index was visited.
    return !mySharedIndexChunkConfiguration.processSharedIndexes(myId, index -> false);
  }

  private static boolean doesSharedIndexHaveForwardIndex(@NotNull UpdatableIndex<?, ?, FileContent, ?> index) {
    // Empty indexes and single-entry extensions are accepted without a check; any other index is
    // cast to HashBasedMapReduceIndex to ask about its forward index.
    return index instanceof EmptyIndex ||
           index.getExtension() instanceof SingleEntryFileBasedIndexExtension ||
           ((HashBasedMapReduceIndex)index).hasForwardIndex();
  }
}
