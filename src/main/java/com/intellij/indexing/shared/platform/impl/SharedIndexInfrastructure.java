/*
 * Connects shared indexes to the file-based index infrastructure. It wraps content-dependent
 * indexes in a composite index, supplies a per-project indexing status processor, and keeps a
 * version number in a file under the shared-index configuration root. initialize must run before
 * the factory methods are relied on, because it reads the system property that can disable shared
 * indexes. It then compares the persisted version with getVersion and, on a mismatch, clears
 * persistent state and asks for an index rebuild. Resets remove hash files, chunk storage and
 * download history and then rewrite the version file, while shutdown releases the chunk
 * configuration and attribute caches.
 */
package com.intellij.indexing.shared.platform.impl;

import com.intellij.indexing.shared.download.SharedIndexDownloadHistoryStore;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.psi.stubs.StubIndexKey;
import com.intellij.util.SystemProperties;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.FileBasedIndexInfrastructureExtension;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.indexing.UpdatableIndex;
import com.intellij.util.io.DataInputOutputUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SharedIndexInfrastructure implements FileBasedIndexInfrastructureExtension {
  /**
   * Evaluates to 6 or 7 depending on the attribute-based forward index flag, so toggling that flag
   * changes the expected version and forces a rebuild at the next initialize.
   */
  public static final int SHARED_INDEX_INFRASTRUCTURE_VERSION = 6 +
                                                                (FileContentHashIndex.USE_VFS_ATTR_BASED_FORWARD_INDEX ? 1 : 0);
  /**
   * Stays false until initialize reads the system property; the factory methods below check it on
   * every call.
   */
  private volatile boolean myDisableSharedIndexes;

  /**
   * Added on top of the infrastructure version in getVersion: 6 + 1 = 7 without attribute mode, 7
   * + 1 = 8 with it.
   */
  private static final int REBUILD_COUNTER = 1;
  /**
   * Sentinel from readPersistedVersion for a missing or unreadable version file.
   */
  private static final int NULL_VERSION = -1;
  private static final String SHARED_INDEX_INFRASTRUCTURE_VERSION_FILE_NAME = "version";

  private static final Logger LOG = Logger.getInstance(SharedIndexInfrastructure.class);

  @Override
  public FileBasedIndexInfrastructureExtension.FileIndexingStatusProcessor createFileIndexingStatusProcessor(@NotNull Project project) {
    if (myDisableSharedIndexes) return null;

    return new SharedIndexFileIndexingStatusProcessor(project);
  }

  @Override
  public <K, V> UpdatableIndex<K, V, FileContent, ?> combineIndex(@NotNull FileBasedIndexExtension<K, V> indexExtension,
                                                                  @NotNull UpdatableIndex<K, V, FileContent, ?> baseIndex)
    throws IOException {

    if (myDisableSharedIndexes) return null;

    // Only indexes that depend on file content get the composite wrapper; others get null, as in
    // the disabled case.
    return indexExtension.dependsOnFileContent() ? new CompositeInvertedIndex<>(indexExtension.getName(), baseIndex) : null;
  }

  @Override
  public void onFileBasedIndexVersionChanged(@NotNull ID<?, ?> indexId) {
    resetPersistentState(indexId);
  }

  @Override
  public void onStubIndexVersionChanged(@NotNull StubIndexKey<?, ?> indexId) {
    resetPersistentState(indexId);
  }

  @Override
  public @NotNull InitializationResult initialize(@Nullable("null if default") String indexLayoutId) {
    myDisableSharedIndexes = SystemProperties.getBooleanProperty("intellij.disable.shared.indexes", false);
    InitializationResult result;

    // Read before any reset, because both resetPersistentState and persistVersion overwrite the
    // file.
    int version = readPersistedVersion();
    if (FileContentHashIndex.USE_VFS_ATTR_BASED_FORWARD_INDEX) {
      try {
        AttrBasedFileContentHashForwardIndex.readVersions();
      }
      catch (Exception e) {
        LOG.error(e);
      }
    }
    // A first start writes the current version and needs no rebuild.
    if (version == NULL_VERSION) { // no readable version file yet
      persistVersion();
      result = InitializationResult.SUCCESSFULLY;
    }
    else if (version != getVersion()) {
      LOG.info("Shared index version updated from " + version + " to " + getVersion());
      result = InitializationResult.INDEX_REBUILD_REQUIRED;
      try {
        // Failures here are only logged; the rebuild is still requested, and a successful reset
        // rewrites the version file so the next start matches.
        resetPersistentState();
      }
      catch (Exception e) {
        LOG.error(e);
      }
    }
    else {
      result = InitializationResult.SUCCESSFULLY;
    }

    // Runs in every branch, so the chunk configuration is initialized even when a rebuild is
    // already required.
    InitializationResult chunkConfigurationInitialisation =
      SharedIndexChunkConfiguration.getInstance().initialize();

    // A rebuild is required if either the version check or the chunk configuration asks for one.
    return result != InitializationResult.INDEX_REBUILD_REQUIRED &&
           chunkConfigurationInitialisation != InitializationResult.INDEX_REBUILD_REQUIRED ? InitializationResult.SUCCESSFULLY
                                                                                           : InitializationResult.INDEX_REBUILD_REQUIRED;
  }

  @Override
  public @NotNull String getPersistentStateRoot() {
    return "shared_indexes";
  }

  @Override
  public void resetPersistentState() {
    ApplicationManager.getApplication()
      .getService(SharedIndexDownloadHistoryStore.class)
      .reset();

    Path root = SharedIndexChunkConfigurationImpl.getSharedIndexConfigurationRoot();
    // If listing the root fails, the error is logged and the storage drop and version write below
    // still run.
    try (Stream<Path> stream = Files.list(root)) {
      stream.forEach(path -> {
        String fileName = path.getFileName().toString();
        // Only prefixed hash files are deleted, so the version file in the same root survives.
        if (fileName.startsWith("shared.index.hashes.")) {
          FileUtil.deleteWithRenaming(path.toFile());
        }
      });
    }
    catch (Exception e) {
      LOG.error(e);
    }

    try {
      SharedIndexChunkConfiguration.getInstance().dropMutableChunkStorage();
    }
    catch (Exception e) {
      LOG.error(e);
    }

    // Written last so the next initialize finds the current version even after partial cleanup
    // failures.
    persistVersion();
    LOG.info("Shared index persistent data has been cleared");
  }

  @Override
  public void resetPersistentState(@NotNull ID<?, ?> indexId) {
    HashIndexKey index = HashIndexKey.createHashIndexKey(indexId);
    if (FileContentHashIndex.USE_VFS_ATTR_BASED_FORWARD_INDEX) {
      AttrBasedFileContentHashForwardIndex.bumpForwardIndexVersion(index);
    }
    // Only this index's hash directory is removed; shared chunks and the version file stay.
    FileUtil.deleteWithRenamingIfExists(FileContentHashIndex.getFileContentHashIndexDir(index));
  }

  @Override
  public synchronized void shutdown() {
    // Each step is wrapped on its own so a failure in one still lets the other run.
    runSafe(() -> {
      // Uses getInstanceIfCreated so a configuration is not created just to be shut down.
      SharedIndexChunkConfiguration chunkConfiguration = SharedIndexChunkConfiguration.getInstanceIfCreated();
      if (chunkConfiguration != null) {
        chunkConfiguration.shutdown();
      }
    });

    runSafe(AttrBasedFileContentHashForwardIndex::disposeAllCaches);
  }

  @Override
  public int getVersion() {
    return SHARED_INDEX_INFRASTRUCTURE_VERSION + REBUILD_COUNTER;
  }

  private void persistVersion() {
    int version = getVersion();
    persistVersion(version);

    try {
      if (FileContentHashIndex.USE_VFS_ATTR_BASED_FORWARD_INDEX) {
        AttrBasedFileContentHashForwardIndex.bumpBaseVersion();
      }
    }
    catch (Exception e) {
      LOG.error(e);
    }
  }

  private static void persistVersion(int version) {
    try {
      Files.createDirectories(getVersionFile().getParent());
      // doIOOperation retries the open; the lambda returns null on non-final attempts to signal a
      // retry and rethrows on the last one, so a stream reaching the assert is non-null.
      try (DataOutputStream os = FileUtilRt.doIOOperation(lastAttempt -> {
        try {
          return new DataOutputStream(Files.newOutputStream(getVersionFile()));
        }
        catch (IOException e) {
          if (lastAttempt) {
            throw e;
          }
          else {
            return null;
          }
        }
      })) {
        assert os != null;
        // Written with DataInputOutputUtil, matching the readINT call in readPersistedVersion.
        DataInputOutputUtil.writeINT(os, version);
      }
    }
    catch (IOException e) {
      LOG.error(e);
    }
  }

  private static int readPersistedVersion() {
    Path versionFile = getVersionFile();
    try (DataInputStream in = new DataInputStream(Files.newInputStream(versionFile))) {
      return DataInputOutputUtil.readINT(in);
    }
    catch (IOException e) {
      // Any IOException, including a missing file, counts as no version, so initialize rewrites
      // the file without requesting a rebuild.
      return NULL_VERSION;
    }
  }

  private static @NotNull Path getVersionFile() {
    return SharedIndexChunkConfigurationImpl
      .getSharedIndexConfigurationRoot()
      .resolve(SHARED_INDEX_INFRASTRUCTURE_VERSION_FILE_NAME);
  }

  private static void runSafe(Runnable r) {
    try {
      r.run();
    }
    catch (Exception e) {
      LOG.error(e);
    }
  }
}
