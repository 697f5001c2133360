/*
 * Reads a shared index chunk directory and sorts what it finds into three groups: indexes that can
 * be attached, indexes whose versions differ from the IDE's, and directories that name no known
 * index. openFileBasedIndexChunks first checks the chunk metadata, then walks the chunk's
 * subdirectories. It hands the stub updating index's directory to openStubIndexChunks, which
 * returns its own three lists in a StubChunks holder. Indexes recorded as empty in the chunk are
 * added from separate name sets rather than from directories. Each failure to open a single index
 * goes through logAttachError, which counts it in a shared static counter and logs it at a level
 * chosen by a static flag.
 */
package com.intellij.indexing.shared.platform.impl;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Maps;
import com.google.common.collect.Streams;
import com.intellij.indexing.shared.metadata.SharedIndexMetadata;
import com.intellij.indexing.shared.platform.api.AttachChunkResult;
import com.intellij.indexing.shared.platform.api.SharedIndexInfrastructureVersion;
import com.intellij.indexing.shared.platform.api.SharedIndexStats;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.stubs.StubIndexEx;
import com.intellij.psi.stubs.StubIndexExtension;
import com.intellij.psi.stubs.StubIndexKey;
import com.intellij.psi.stubs.StubUpdatingIndex;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.ID;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collection of utils to perform actual basic reading of shared index chunk metadata
 */
public final class SharedIndexStorageUtil {
  private static final Logger LOG = Logger.getInstance(SharedIndexStorageUtil.class);
  /**
   * Counts every logAttachError call across all chunks since the class was loaded; nothing shown
   * resets it.
   */
  private static final AtomicInteger CORRUPTION_COUNTER = new AtomicInteger();

  /**
   * Chooses between error and warning level in logAttachError; it is volatile so a change made by
   * a test is seen by any thread attaching chunks.
   */
  @VisibleForTesting
  public static volatile boolean FAIL_ON_CORRUPTED_CHUNK_ATTACHMENT = true;

  /**
   * Returns Incompatible when the metadata is missing or unsuitable, and otherwise always Success,
   * even if no index matched. Failures to open single indexes are logged, not thrown, but
   * IOException from the file-system calls can still escape.
   */
  static @NotNull AttachChunkResult openFileBasedIndexChunks(int chunkId,
                                                      @NotNull Path chunkRoot,
                                                      @NotNull SharedIndexStats sharedIndexStats) throws IOException {

    // A null result means there is no readable metadata, so nothing else in the chunk is
    // inspected.
    SharedIndexMetadata metadata = SharedIndexMetadata.readSharedIndexMetadata(chunkRoot);
    if (metadata == null) {
      return AttachChunkResult.Incompatible.INSTANCE;
    }

    SharedIndexInfrastructureVersion chunkVersion = metadata.getIndexInfrastructureVersion();
    SharedIndexInfrastructureVersion ideVersion = SharedIndexInfrastructureVersion.getIdeVersion();

    // Check common base line of index layout (version of shared index metadata & common settings)
    boolean suitableMetadata = ideVersion.isSuitableMetadata(metadata);
    if (!suitableMetadata) {
      return AttachChunkResult.Incompatible.INSTANCE;
    }

    // Keep only indexes whose chunk versions equal the IDE's versions;
    // the stub updating index additionally requires matching stub index versions
    Set<String> suitableFbIndexes = Maps.filterEntries(chunkVersion.getFileBasedIndexVersions(), entry -> {
      assert entry != null;
      // For example, if the chunk has version 5 for an index the IDE has at 6, or the IDE has no
      // entry for it (get returns null), equals is false and the entry is dropped.
      boolean allVersionsEqualMatches = entry.getValue().equals(ideVersion.getFileBasedIndexVersions().get(entry.getKey()));
      if (!StubUpdatingIndex.INDEX_ID.getName().equals(entry.getKey())) {
        return allVersionsEqualMatches;
      }
      // The stub updating index is kept only when, in addition to its own version, the IDE reports
      // a stub index version match for the chunk.
      return allVersionsEqualMatches && ideVersion.isStubIndexVersionMatch(chunkVersion);
    }).keySet();

    // Stub index names are matched the same way, and the result is used only inside
    // openStubIndexChunks.
    Set<String> suitableStubIndexes = Maps.filterEntries(chunkVersion.getStubIndexVersions(), entry -> {
      assert entry != null;
      return entry.getValue().equals(ideVersion.getStubIndexVersions().get(entry.getKey()));
    }).keySet();

    List<SharedIndex<?, ?>> matchingFbIndexes = new ArrayList<>();
    List<ID<?, ?>> mismatchingFbIndexes = new ArrayList<>();
    List<String> redundantFbIndexes = new ArrayList<>();

    List<SharedIndex<?, ?>> matchingStubIndexes = new ArrayList<>();
    List<StubIndexKey<?, ?>> mismatchingStubIndexes = new ArrayList<>();
    List<String> redundantStubIndexes = new ArrayList<>();

    try (@NotNull DirectoryStream<@NotNull Path> dstream = Files.newDirectoryStream(chunkRoot)) {
      for (Path indexDir : dstream) {
        String indexId = indexDir.getFileName().toString();
        // Each subdirectory name is looked up as a registered index ID; a name with no registered
        // ID is recorded as redundant.
        ID<?, ?> id = ID.findByName(indexId);
        if (id == null) {
          redundantFbIndexes.add(indexId);
        }
        else if (!suitableFbIndexes.contains(id.getName()) && !id.equals(StubUpdatingIndex.INDEX_ID)) {
          // Any other known ID with an unsuitable version is mismatching; the stub updating index
          // is excluded here so that its directory still reaches the branch below.
          mismatchingFbIndexes.add(id);
        }
        else {
          FileBasedIndexExtension<?, ?> extension = findExtension(id);
          // Only the stub updating index can be unsuitable at this point; it is reported as
          // mismatching, yet its stub index subdirectories are still scanned below.
          if (!suitableFbIndexes.contains(id.getName())) {
            mismatchingFbIndexes.add(id);
          }
          else if (extension != null) {
            try {
              matchingFbIndexes.add(new SharedIndex.Impl(chunkRoot,
                                                                   id,
                                                                   chunkId,
                                                                   extension,
                                                                   FileContentHashIndex.getFileContentHashIndex(id),
                                                                   chunkVersion));
            }
            catch (Exception e) {
              // An index that fails to open is logged and left out of every list, so the rest of
              // the chunk still attaches.
              logAttachError("failed to open shared index: extension = " + id + ", chunk = " + chunkRoot, e);
            }
          }

          // Stub indexes are subdirectories of the stub updating index directory, and
          // openStubIndexChunks sorts them into their own three lists.
          if (id.equals(StubUpdatingIndex.INDEX_ID)) {
            StubChunks stubChunks = openStubIndexChunks(indexDir, chunkVersion, chunkId, suitableStubIndexes);
            matchingStubIndexes.addAll(stubChunks.matchingStubIndexes);
            mismatchingStubIndexes.addAll(stubChunks.mismatchingStubIndexes);
            redundantStubIndexes.addAll(stubChunks.redundantStubIndexes);
          }
        }
      }
    }

    // Empty indexes come from the chunk's recorded name sets, not from directories, and are
    // represented by SharedIndex.Empty entries instead of opened storage.
    Set<String> emptyIndexNames = EmptyIndexEnumerator.readEmptyIndexes(chunkRoot);
    Set<String> emptyStubIndexNames = EmptyIndexEnumerator.readEmptyStubIndexes(chunkRoot);

    // An empty stub index name is kept when it resolves to a StubIndexKey that has a registered
    // stub extension; these names are not checked against suitableStubIndexes.
    List<SharedIndex.Empty<?, Void>> indexList =
      emptyStubIndexNames
      .stream()
      .map(ID::findByName)
      .filter(stubKey -> stubKey instanceof StubIndexKey)
      .map(
        SharedIndexStorageUtil::findStubExtension)
      .filter(Objects::nonNull)
      .map(stubExtension -> new SharedIndex.Empty<>(stubExtension.getName(), chunkId))
      .collect(Collectors.toList());

    // Empty file-based indexes are kept only when their name is in suitableFbIndexes; unknown
    // names are dropped and are not reported as redundant.
    List<SharedIndex.Empty<Object, Object>> matchingEmptyFbIndexes = emptyIndexNames.stream().map(ID::findByName)
      .filter(fbKey -> {
        return Objects.nonNull(fbKey) && suitableFbIndexes.contains(fbKey.getName());
      }).map(fbKey -> new SharedIndex.Empty<>(fbKey, chunkId))
      .toList();

    // The combined list holds every opened and empty index. The first name list holds file-based
    // names (opened plus empty) and the second holds stub names (opened stub plus empty stub). The
    // mismatching and redundant lists are passed on as collected.
    return new AttachChunkResult.Success(chunkRoot,
                                         metadata,
                                         ContainerUtil.concat(matchingFbIndexes,
                                                              matchingStubIndexes,
                                                              matchingEmptyFbIndexes,
                                                              indexList),
                                         Streams.concat(matchingFbIndexes.stream(), matchingEmptyFbIndexes.stream())
                                           .map(i -> i.getIndexName())
                                           .collect(Collectors.toList()),
                                         Streams
                                           .concat(matchingStubIndexes.stream(), indexList.stream())
                                           .map(i -> i.getIndexName())
                                           .collect(Collectors.toList()),
                                         mismatchingFbIndexes,
                                         mismatchingStubIndexes,
                                         redundantFbIndexes,
                                         redundantStubIndexes,
                                         sharedIndexStats);
  }

  /**
   * Carries the three lists built by openStubIndexChunks so the caller can merge them into its own
   * stub lists.
   */
  private static class StubChunks {
    public final List<SharedIndex<?, ?>> matchingStubIndexes;
    public final List<StubIndexKey<?, ?>> mismatchingStubIndexes;
    public final List<String> redundantStubIndexes;

    private StubChunks(List<SharedIndex<?, ?>> matchingStubIndexes,
                       List<StubIndexKey<?, ?>> mismatchingStubIndexes,
                       List<String> redundantStubIndexes) {
      this.matchingStubIndexes = matchingStubIndexes;
      this.mismatchingStubIndexes = mismatchingStubIndexes;
      this.redundantStubIndexes = redundantStubIndexes;
    }
  }

  /**
   * Sorts each entry under the stub updating index directory by its name. A name that is not a
   * StubIndexKey, unknown names included, is redundant. A key with a stub extension is either
   * mismatching or opened. A key without a registered stub extension goes into no list.
   */
  private static @NotNull StubChunks openStubIndexChunks(@NotNull Path stubIndexDir,
                                                         @NotNull SharedIndexInfrastructureVersion chunkVersion,
                                                         int chunkId,
                                                         @NotNull Set<String> suitableStubIndexes) throws IOException {


    List<SharedIndex<?, ?>> matchingStubIndexes = new ArrayList<>();
    List<StubIndexKey<?, ?>> mismatchingStubIndexes = new ArrayList<>();
    List<String> redundantStubIndexes = new ArrayList<>();

    // The stream from Files.list holds a directory handle until closed, hence the
    // try-with-resources.
    try (Stream<Path> dirs = Files.list(stubIndexDir)) {
      dirs.forEach(stubIndexExDir -> {
        String stubIndexId = stubIndexExDir.getFileName().toString();
        ID<Object, Object> id = ID.findByName(stubIndexId);

        if (!(id instanceof StubIndexKey)) {
          redundantStubIndexes.add(stubIndexId);
        }
        else {
          FileBasedIndexExtension<?, Void> extension = findStubExtension(id);

          if (extension != null) {
            // A version mismatch is recorded without opening the index, so a mismatched stub index
            // never reaches the matching list.
            if (!suitableStubIndexes.contains(stubIndexId)) {
              mismatchingStubIndexes.add((StubIndexKey<?, ?>)id);
              // This return only ends the lambda for the current entry; forEach continues with the
              // next directory.
              return;
            }
            try {
              // The stub index is opened with the stub updating index directory as its root and
              // the wrapped extension's name as its ID.
              SharedIndex.Impl<?, ?> sharedIndex =
                new SharedIndex.Impl(stubIndexDir, extension.getName(), chunkId, extension,
                                               FileContentHashIndex.getFileContentHashIndex(extension.getName()), chunkVersion);
              matchingStubIndexes.add(sharedIndex);
            }
            catch (Exception e) {
              // The message names the chunk by the parent of the stub directory, which is the
              // chunk root.
              logAttachError("failed to open shared stub index: extension = " + id + ", chunk = " +
                             stubIndexDir.getParent().getFileName().toString(), e);
            }
          }
        }
      });
    }

    return new StubChunks(matchingStubIndexes, mismatchingStubIndexes, redundantStubIndexes);
  }

  /**
   * Returns the first registered file-based extension whose name equals the ID, or null for a null
   * ID or when nothing matches.
   */
  private static @Nullable FileBasedIndexExtension<?, ?> findExtension(@Nullable ID<?, ?> id) {
    if (id == null) return null;
    return FileBasedIndexExtension.EXTENSION_POINT_NAME.findFirstSafe(ex -> ex.getName().equals(id));
  }

  /**
   * Looks up the stub extension by its key and wraps it as a file-based extension with Void
   * values, the form that SharedIndex.Impl and SharedIndex.Empty receive here.
   */
  private static @Nullable FileBasedIndexExtension<?, Void> findStubExtension(@Nullable ID<?, ?> id) {
    if (id == null) return null;

    StubIndexExtension<?, ?> stubEx = StubIndexExtension.EP_NAME.findFirstSafe(ex -> ex.getKey().equals(id));

    return stubEx == null ? null : StubIndexEx.wrapStubIndexExtension(stubEx);
  }

  /**
   * Every call is counted whatever the flag says; with the flag on, the failure is logged as an
   * error, otherwise as a warning.
   */
  static void logAttachError(@NotNull String message, @NotNull Throwable error) {
    CORRUPTION_COUNTER.incrementAndGet();
    if (FAIL_ON_CORRUPTED_CHUNK_ATTACHMENT) {
      LOG.error(message, error);
    }
    else {
      LOG.warn(message, error);
    }
  }

  /**
   * Returns the running total of attach errors counted by logAttachError.
   */
  @VisibleForTesting
  public static int getCorruptionCount() {
    return CORRUPTION_COUNTER.get();
  }
}
