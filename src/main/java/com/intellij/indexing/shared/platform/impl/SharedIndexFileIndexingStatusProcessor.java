/*
 * Decides, per file and per index, whether data from a shared index chunk can stand in for locally
 * built index data. The chunk for a file is looked up through the FileContentHashIndex of that
 * index. The first time a chunk id is seen, it is attached through SharedIndexChunkConfiguration,
 * and each content-dependent index that the chunk did not supply is recorded as invalidated for
 * it. processUpToDateFile then either accepts the shared data or removes the file's hash mapping
 * and drops its indexed state, so the file is indexed again locally. The attached-chunk and
 * invalidation sets are shared by all calls and are synchronized or concurrent.
 */
package com.intellij.indexing.shared.platform.impl;

import com.intellij.concurrency.ConcurrentCollectionFactory;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.SystemProperties;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.FileBasedIndexImpl;
import com.intellij.util.indexing.FileBasedIndexInfrastructureExtension;
import com.intellij.util.indexing.ID;
import com.intellij.util.indexing.IndexedFile;
import com.intellij.util.indexing.events.VfsEventsMerger;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;
import it.unimi.dsi.fastutil.ints.IntSets;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class SharedIndexFileIndexingStatusProcessor implements FileBasedIndexInfrastructureExtension.FileIndexingStatusProcessor {
  /**
   * Read once from a system property that defaults to true; when it is false,
   * tryIndexFileWithoutContent returns false without touching the index.
   */
  private static final boolean SHARED_INDEX_USES_METADATA_HASHES =
    SystemProperties.getBooleanProperty("shared.index.uses.metadata.hashes", true);

  /**
   * Chunk ids already attached for this project, so each chunk goes through attachExistingChunk
   * only once.
   */
  private final @NotNull IntSet myAttachedChunks;

  /**
   * Set key pairing a chunk id with an index id; equals and hashCode cover both fields so that
   * lookups in myInvalidatedChunkIndexes match by value.
   */
  private static class IndexChunk {
    private final int myChunkId;
    private final ID<?, ?> myIndexId;

    private IndexChunk(int chunkId, ID<?, ?> indexId) { myChunkId = chunkId; myIndexId = indexId; }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      IndexChunk that = (IndexChunk)o;
      if (myChunkId != that.myChunkId) return false;
      if (!Objects.equals(myIndexId, that.myIndexId)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      int result = myChunkId;
      result = 31 * result + (myIndexId != null ? myIndexId.hashCode() : 0);
      return result;
    }
  }

  /**
   * Chunk and index pairs that must not be served from the shared chunk because attaching the
   * chunk did not supply that index.
   */
  private final @NotNull Set<IndexChunk> myInvalidatedChunkIndexes;

  private final @NotNull FileBasedIndexImpl myFileBasedIndex;
  private final @NotNull Project myProject;

  SharedIndexFileIndexingStatusProcessor(@NotNull Project project) {
    myAttachedChunks = IntSets.synchronize(new IntOpenHashSet());
    myInvalidatedChunkIndexes = ConcurrentCollectionFactory.createConcurrentSet();
    myFileBasedIndex = (FileBasedIndexImpl)FileBasedIndex.getInstance();
    myProject = project;
  }

  public boolean hasIndexForFile(@NotNull VirtualFile file, int inputId, @NotNull FileBasedIndexExtension<?, ?> extension) {
    // Indexes that do not depend on file content never count as covered by a shared index.
    if (!extension.dependsOnFileContent()) return false;

    int chunkId = FileContentHashIndex.getFileContentHashIndex(extension.getName()).getAssociatedChunkId(inputId, file);

    // A chunk id of -1 means the file has no associated chunk.
    return chunkId != -1 && SharedIndexChunkConfiguration.getInstance().hasSharedIndex(extension.getName(), chunkId);
  }

  public boolean shouldProcessUpToDateFiles() {
    return SharedIndexChunkConfiguration.getInstance().hasAnyChunk(false);
  }

  public boolean processUpToDateFile(@NotNull IndexedFile file, int inputId, @NotNull ID<?, ?> indexId) {
    int chunkId = FileContentHashIndex.getFileContentHashIndex(indexId).getAssociatedChunkId(inputId, file.getFile());
    // With no associated chunk there is nothing to validate, so the file stays as it is.
    if (chunkId == -1) return true;

    boolean shouldAttach = !myAttachedChunks.contains(chunkId);
    if (shouldAttach) {
      Collection<ID<?, ?>> attachedChunkIndexIds =
        SharedIndexChunkConfiguration.getInstance().attachExistingChunk(chunkId, myProject);

      // Example: attaching chunk 7 returns only index A while the content-dependent indexes are A
      // and B, so the pair (7, B) is recorded as invalidated.
      Collection<ID<?, ?>> allContentDependentIndexes = ((FileBasedIndexImpl)FileBasedIndex.getInstance()).getContentDependentIndexes();
      for (ID<?, ?> id : allContentDependentIndexes) {
        if (!attachedChunkIndexIds.contains(id)) {
          myInvalidatedChunkIndexes.add(new IndexChunk(chunkId, id));
        }
      }

      // The chunk is marked attached only after its invalidations are recorded, so later calls
      // skip straight to the lookup below.
      myAttachedChunks.add(chunkId);
    }

    IndexChunk chunk = new IndexChunk(chunkId, indexId);
    boolean isInvalidatedChunk = myInvalidatedChunkIndexes.contains(chunk);

    // Shared data is kept only if the pair is not invalidated and the configuration accepts this
    // index, chunk and file.
    if (!isInvalidatedChunk && SharedIndexChunkConfiguration.getInstance().isSharedIndexAcceptable(indexId, chunkId, file)) {
      return true;
    }

    VfsEventsMerger.tryLog("hash_index_wiped_invalid_chunk", file.getFile(), () -> "id=" + indexId);

    ProgressManager.getInstance().executeNonCancelableSection(() -> {
      // Mapping the input to null removes the file's hash entry; this runs non-cancelably so the
      // update cannot stop halfway.
      FileContentHashIndex.getFileContentHashIndex(indexId).mapInputAndPrepareUpdate(inputId, null).compute();
    });
    // Dropping the indexed states makes the file get indexed again, and false tells the caller
    // that the shared data was rejected.
    myFileBasedIndex.dropNontrivialIndexedStates(inputId, indexId);
    return false;
  }

  public boolean tryIndexFileWithoutContent(@NotNull IndexedFile file,
                                            int inputId,
                                            @NotNull ID<?, ?> indexId) {
    return ProgressManager.getInstance().computeInNonCancelableSection(() -> {
      // The flag is checked first, so the index is cast to CompositeInvertedIndex and asked to
      // index without content only when metadata hashes are enabled.
      return SHARED_INDEX_USES_METADATA_HASHES &&
             ((CompositeInvertedIndex)myFileBasedIndex
               .getIndex(indexId))
               .tryIndexWithoutContent(inputId, file);
    });
  }
}
