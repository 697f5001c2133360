/*
 * Keeps the local set of shared index chunks: it lazily opens a chunk storage, downloads chunk
 * archives into temporary files and appends them to that storage, and maps each chunk's string
 * unique id to an integer chunk id through a persistent enumerator. Registering a chunk opens its
 * indexes, records the chunk and its projects in a ChunkManager, and files every matching index in
 * a map keyed by index ID and chunk id; queries later read that map. All of this mutable state
 * sits behind one read-write lock, and a null myInitialized means the state is absent, so most
 * methods check it first and return a neutral value. Callers run initialize before downloading or
 * attaching (downloadChunk and isAvailableChunk do it themselves). Closing a project detaches its
 * chunks, and shutdown tears everything down so a later initialize starts fresh.
 */
package com.intellij.indexing.shared.platform.impl;

import com.intellij.concurrency.ConcurrentCollectionFactory;
import com.intellij.indexing.shared.message.SharedIndexesBundle;
import com.intellij.indexing.shared.platform.api.AttachChunkResult;
import com.intellij.indexing.shared.platform.api.ChunkDescriptor;
import com.intellij.indexing.shared.platform.api.SharedIndexStats;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.diagnostic.ControlFlowException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.util.ProgressIndicatorUtils;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectCloseListener;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ExceptionUtil;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.indexing.FileBasedIndexImpl;
import com.intellij.util.indexing.FileBasedIndexInfrastructureExtension;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.indexing.IndexedFile;
import com.intellij.util.indexing.UpdatableIndex;
import com.intellij.util.indexing.diagnostic.SharedIndexDiagnostic;
import com.intellij.util.indexing.diagnostic.dto.JsonPercentages;
import com.intellij.util.io.IOUtil;
import com.intellij.util.io.SimpleStringPersistentEnumerator;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Manages configuration of shared index chunks locally:
 * <ul>
 * <li> fetches shared indexes into {@link #SHARED_INDEXES_ROOT} area </li>
 * <li> opens them locally </li>
 * <li> binds projects to the shared index chunks using {@link ChunkManager} </li>
 * </ul>
 */
@ApiStatus.Internal
public final class SharedIndexChunkConfigurationImpl implements SharedIndexChunkConfiguration, Disposable {
  /**
   * Directory name under the IDE index root; getSharedIndexConfigurationRoot resolves it and
   * creates it on demand.
   */
  static final String SHARED_INDEXES_ROOT = "shared_indexes";

  private static final Logger LOG = Logger.getInstance(SharedIndexChunkConfigurationImpl.class);

  /**
   * The write lock covers initialize, shutdown, storage reset, chunk registration and project
   * detach, and the read lock covers queries. The lock is reentrant, so registerChunk can take the
   * write lock again while openChunkForProject already holds it.
   */
  private final ReadWriteLock myConfigurationLock = new ReentrantReadWriteLock();

  /**
   * Null before initialize and after shutdown; once set, the other fields below are usable, and
   * the value is returned by every later initialize call.
   */
  private @Nullable FileBasedIndexInfrastructureExtension.InitializationResult myInitialized;
  /**
   * Tracks which chunk ids are open, the attach result of each, and which projects are attached to
   * each chunk.
   */
  private ChunkManager myChunkManager;
  /**
   * Maps chunk unique id strings to integer chunk ids, backed by the "descriptors" file in the
   * configuration root, so an integer id can later be turned back into its unique id.
   */
  private SimpleStringPersistentEnumerator myChunkDescriptorEnumerator;
  /**
   * Index ID to (chunk id to opened shared index). It is filled by registerChunk and drained by
   * project detach and shutdown. These are plain HashMaps, so every access must hold the
   * configuration lock.
   */
  private Map<ID<?, ?>, Map<Integer, SharedIndex<?, ?>>> myChunkMap;
  private SharedIndexStorageHolder mySharedIndexStorage;

  /**
   * Built in the field initializer, so creating this object also creates the configuration root
   * directory.
   */
  private final ExcludedChunkList myExcludedChunkList = new ExcludedChunkList(getSharedIndexConfigurationRoot());
  /**
   * Unique ids of chunks whose downloadChunk call is running. This set lives outside the lock, and
   * a failed add is what stops two concurrent downloads of the same chunk.
   */
  private final Set<String> myDownloadingChunks = ConcurrentCollectionFactory.createConcurrentSet();

  public SharedIndexChunkConfigurationImpl() {
    // The bus connection is tied to this Disposable, so the listener goes away when this object is
    // disposed.
    ApplicationManager.getApplication().getMessageBus().connect(this).subscribe(ProjectCloseListener.TOPIC, new ProjectCloseListener() {
      @Override
      public void projectClosing(@NotNull Project project) {
        // Runs the detach synchronously under a non-cancellable progress, so the project finishes
        // closing only after its chunks are released.
        ProgressManager.getInstance().runProcessWithProgressSynchronously(
          () -> detachSharedIndexes(project),
          SharedIndexesBundle.message("shared.index.detach.message"), false, project
        );
      }

      // ChunkManager reports which chunk ids it closed for this project. Each of those ids is
      // removed from every per-index map, and the removed index is closed.
      private void detachSharedIndexes(@NotNull Project project) {
        myConfigurationLock.writeLock().lock();
        try {
          if (myInitialized != null) {
            List<Integer> closedChunkIds = myChunkManager.disposeChunks(project);
            for (var sharedIndexes : myChunkMap.values()) {
              for (int id : closedChunkIds) {
                IOUtil.closeSafe(LOG, sharedIndexes.remove(id));
              }
            }
          }
        }
        finally {
          myConfigurationLock.writeLock().unlock();
        }
      }
    });
  }

  @Override
  public void dispose() {

  }

  /**
   * Idempotent under the write lock: only the first call after construction or shutdown builds the
   * manager, the map and the enumerator and opens the storage. Later calls return the stored
   * result.
   */
  @Override
  public @NotNull FileBasedIndexInfrastructureExtension.InitializationResult initialize() {
    myConfigurationLock.writeLock().lock();
    try {
      if (myInitialized == null) {
        // A Ref is used because the corruption callback is a lambda and cannot assign a local
        // variable.
        Ref<FileBasedIndexInfrastructureExtension.InitializationResult> result =
          Ref.create(FileBasedIndexInfrastructureExtension.InitializationResult.SUCCESSFULLY);
        myChunkManager = new ChunkManager();
        myChunkMap = new HashMap<>();
        myChunkDescriptorEnumerator = new SimpleStringPersistentEnumerator(getSharedIndexConfigurationRoot().resolve("descriptors"));
        try {
          // The callback runs when the storage is found corrupted and is reset; it downgrades the
          // result to INDEX_REBUILD_REQUIRED, which is what the caller receives.
          mySharedIndexStorage = SharedIndexStorageHolder.openStoragesOrReset(
            () -> {
              LOG.info("Shared index chunk storage corrupted and will be rebuilt");
              result.set(FileBasedIndexInfrastructureExtension.InitializationResult.INDEX_REBUILD_REQUIRED);
            }
          );
        }
        catch (Exception e) {
          LOG.error("Failed to initialize shared indexes infrastructure", e);
          result.set(FileBasedIndexInfrastructureExtension.InitializationResult.INDEX_REBUILD_REQUIRED);
          shutdown();
        }
        // The result is stored even after a failure, so initialize does not retry until shutdown
        // clears it.
        myInitialized = result.get();
      }

      return myInitialized;
    }
    finally {
      myConfigurationLock.writeLock().unlock();
    }
  }

  @Override
  public void dropMutableChunkStorage() {
    myConfigurationLock.writeLock().lock();
    try {
      if (myInitialized != null) {
        // The open storage is closed before its files are deleted.
        IOUtil.closeSafe(LOG, mySharedIndexStorage);
        mySharedIndexStorage = null;
      }
      try {
        SharedIndexStorageHolder.deleteMutableStorage();
      }
      catch (Exception e) {
        LOG.error(e);
      }
      if (myInitialized != null) {
        try {
          // An empty callback: after a deliberate reset, corruption does not change the
          // initialization result.
          mySharedIndexStorage = SharedIndexStorageHolder.openStoragesOrReset(() -> { });
        }
        catch (Exception e) {
          // If reopening fails, mySharedIndexStorage stays null after this method returns.
          LOG.error("Failed to initialize shared index chunk storage after mutable storage reset", e);
        }
      }
    }
    finally {
      myConfigurationLock.writeLock().unlock();
    }
  }

  @Override
  public void shutdown() {
    myConfigurationLock.writeLock().lock();
    try {
      if (myInitialized != null) {
        Set<Integer> disposedChunkIds = myChunkManager.disposeChunks();
        myChunkManager = null;
        myChunkDescriptorEnumerator = null;
        // Indexes are closed even when their chunk id is missing from the disposed set; that
        // mismatch is only logged.
        shutDownChunks(myChunkMap, disposedChunkIds);
        myChunkMap = null;
        myInitialized = null;
        IOUtil.closeSafe(LOG, mySharedIndexStorage);
        mySharedIndexStorage = null;
      }
    }
    finally {
      myConfigurationLock.writeLock().unlock();
    }
    LOG.trace("Shared index chunks shutdown was performed successful");
  }

  @Override
  public boolean hasAnyChunk(boolean onlyOpen) {
    // Waits for the read lock in a way the current progress can cancel, unlike the plain lock()
    // used elsewhere.
    ProgressIndicatorUtils.awaitWithCheckCanceled(myConfigurationLock.readLock());
    try {
      if (myInitialized == null) {
        return false;
      }
      boolean hasOpenChunks = myChunkManager.getOpenChunkIds().size() > 0;
      if (onlyOpen) {
        return hasOpenChunks;
      }
      return mySharedIndexStorage.getSharedIndexStats().getChunks() > 0 || !myChunkDescriptorEnumerator.isEmpty() || hasOpenChunks;
    }
    finally {
      myConfigurationLock.readLock().unlock();
    }
  }

  @Override
  public boolean isSharedIndexAcceptable(@NotNull ID<?, ?> indexId, int chunkId, @NotNull IndexedFile indexedFile) {
    Boolean result = querySharedIndex(indexId, chunkId, index -> {
      if (index instanceof HashBasedMapReduceIndex) {
        return ((HashBasedMapReduceIndex<?, ?>)index).acceptsFile(indexedFile);
      }
      if (index instanceof EmptyIndex) {
        return true;
      }
      return false;
    });
    return Boolean.TRUE.equals(result);
  }

  @Override
  public <Key, Value> boolean hasSharedIndex(@NotNull ID<Key, Value> indexId, int chunkId) {
    // -1 means the file has no chunk; the method answers without taking the lock.
    if (chunkId == -1) {
      return false;
    }

    myConfigurationLock.readLock().lock();
    try {
      if (myInitialized == null) {
        return false;
      }

      var map = myChunkMap.get(indexId);
      return map != null && map.containsKey(chunkId);
    }
    finally {
      myConfigurationLock.readLock().unlock();
    }
  }

  @Override
  public <Key, Value, E extends Exception> boolean processSharedIndexes(@NotNull ID<Key, Value> indexId,
                                                                       @NotNull SharedIndexProcessor<Key, Value, E> processor) throws E {
    ProgressIndicatorUtils.awaitWithCheckCanceled(myConfigurationLock.readLock());
    try {
      if (myInitialized == null) return true;
      Map<Integer, SharedIndex<?, ?>> map = myChunkMap.get(indexId);
      if (map == null) return true;
      for (var index: map.values()) {
        // The unchecked cast relies on the map being keyed by index ID, so each stored index has
        // that ID's key and value types.
        if (!processor.process((UpdatableIndex<Key, Value, FileContent, ?>)index.getIndex())) {
          return false;
        }
      }
      return true;
    }
    finally {
      myConfigurationLock.readLock().unlock();
    }
  }

  @Override
  public @Nullable <Key, Value, Result, E extends Exception> Result querySharedIndex(@NotNull ID<Key, Value> indexId,
                                                                                     int chunkId,
                                                                                     @NotNull SharedIndexQuery<Key, Value, Result, E> query) throws E {
    myConfigurationLock.readLock().lock();
    try {
      if (myInitialized == null) return null;
      Map<Integer, SharedIndex<?, ?>> chunkToIndex = myChunkMap.get(indexId);
      if (chunkToIndex == null) return null;
      var sharedIndex = chunkToIndex.get(chunkId);
      if (sharedIndex == null) return null;
      return query.calculate((UpdatableIndex<Key, Value, FileContent, ?>)sharedIndex.getIndex());
    }
    finally {
      myConfigurationLock.readLock().unlock();
    }
  }

  @Override
  public long tryEnumerateContentHash(@NotNull IndexedFile indexedFile) {
    // A file that already carries its hash is answered without the lock or the chunk manager.
    if (indexedFile instanceof HashSuppliedIndexedFile) {
      return ((HashSuppliedIndexedFile)indexedFile).getHashId();
    }

    myConfigurationLock.readLock().lock();
    try {
      if (myInitialized == null) {
        return FileContentHashIndexExtension.NULL_HASH_ID;
      }

      return myChunkManager.tryEnumerateContentHash(indexedFile);
    }
    catch (IOException e) {
      LOG.debug("Failed to compute hash for " + indexedFile + ". " + e.getMessage(), e);
      return FileContentHashIndexExtension.NULL_HASH_ID;
    }
    finally {
      myConfigurationLock.readLock().unlock();
    }
  }

  @Override
  public @NotNull DownloadIndexResult downloadChunk(@NotNull ChunkDescriptor descriptor,
                                                    @Nullable Project project,
                                                    @NotNull ProgressIndicator indicator) {
    // Opens the storage if needed so isDownloadNeeded can consult it.
    initialize();
    String chunkUniqueId = descriptor.getChunkUniqueId();
    if (myExcludedChunkList.isChunkExcluded(chunkUniqueId)) {
      LOG.info("Shared index (" + descriptor + ") download declined: chunk is in exclude list");
      return DownloadIndexResult.DECLINED;
    }

    Boolean isDownloadNeeded = isDownloadNeeded(chunkUniqueId);
    if (isDownloadNeeded == null) {
      LOG.info("Can't fetch shared index (" + descriptor + "): shared index storage is not initialized");
      return DownloadIndexResult.FAILED;
    }

    if (!myDownloadingChunks.add(chunkUniqueId)) {
      LOG.debug("Shared index (" + descriptor + ") download declined: chunk downloading is in progress already");
      return DownloadIndexResult.DECLINED;
    }

    try {
      DownloadIndexResult result = DownloadIndexResult.ALREADY_EXISTS;
      if (isDownloadNeeded) {
        LOG.debug("Fetching shared index (" + descriptor + ") ...");
        // The indicator state is saved here and restored in the finally block, so the text and
        // indeterminate mode set during the download do not leak to the caller.
        indicator.pushState();
        try {
          indicator.setIndeterminate(true);
          if (doDownloadChunk(descriptor, indicator, project)) {
            LOG.debug("Shared index (" + descriptor + ") has been fetched");
            result = DownloadIndexResult.JUST_DOWNLOADED;
          }
          else {
            LOG.info("Failed to download shared index (" + descriptor + ")");
            return DownloadIndexResult.FAILED;
          }
        }
        finally {
          indicator.popState();
        }
      }
      else {
        LOG.debug("Shared index (" + descriptor + ") already exists");
      }
      // With a null project the chunk is only stored, not attached.
      if (project != null) {
        AttachChunkResult attachResult = openChunkForProject(descriptor, null, project, indicator);
        if (attachResult == null || !attachResult.isSuccess()) {
          LOG.info("Shared index (" + descriptor + ") can't be attached to a project '" + project.getName() + "'");
          return DownloadIndexResult.FAILED;
        }
      }
      return result;
    }
    finally {
      // Removed in finally, so a failed or cancelled download does not block a later attempt for
      // the same chunk.
      myDownloadingChunks.remove(chunkUniqueId);
    }
  }

  @Override
  public @NotNull Collection<String> getAttachedChunks(@NotNull Project project) {
    myConfigurationLock.readLock().lock();
    try {
      if (myInitialized == null) {
        return Collections.emptyList();
      }
      return myChunkManager.getOpenChunkIds().stream()
        .filter(id -> myChunkManager.isProjectAttachedToChunk(id, project))
        .map(this::getChunkUniqueId)
        .collect(Collectors.toList());
    }
    finally {
      myConfigurationLock.readLock().unlock();
    }
  }

  /**
   * @return true if download is needed, false if chunk exists, null is not available
   */
  private @Nullable Boolean isDownloadNeeded(@NotNull String chunkUniqueId) {
    try {
      myConfigurationLock.readLock().lock();
      if (myInitialized == null) {
        return null;
      }

      // The storage has no root for a chunk it has not stored yet.
      return mySharedIndexStorage.getChunkRoot(chunkUniqueId) == null;
    }
    finally {
      myConfigurationLock.readLock().unlock();
    }
  }

  /**
   * @return true if the chunk was downloaded and added to the storage
   */
  private boolean doDownloadChunk(@NotNull ChunkDescriptor descriptor,
                                  @NotNull ProgressIndicator indicator,
                                  @Nullable Project project) {
    String chunkUniqueId = descriptor.getChunkUniqueId();
    Path chunkTempFile = downloadChunkToTempFile(chunkUniqueId, descriptor, indicator, project);
    if (chunkTempFile == null) {
      return false;
    }
    try {
      indicator.setText(SharedIndexesBundle.message("configuring.shared.indexes"));
      SharedIndexStorageHolder storage;
      myConfigurationLock.readLock().lock();
      try {
        if (myInitialized == null) {
          return false;
        }
        storage = mySharedIndexStorage;
      }
      finally {
        myConfigurationLock.readLock().unlock();
      }

      if (storage == null) return false;
      try {
        long startTime = System.currentTimeMillis();
        storage.addChunk(chunkTempFile, chunkUniqueId, descriptor.getChunkStorageOption());
        LOG.debug("Chunk " + chunkUniqueId + " is appended into the store in " + (System.currentTimeMillis() - startTime) + " ms");
        return true;
      }
      catch (Throwable e) {
        // Control-flow exceptions such as cancellation are rethrown instead of being logged as
        // failures.
        if (e instanceof ControlFlowException) ExceptionUtil.rethrow(e);
        // An I/O failure adds the chunk to the exclusion list under the write lock, so later
        // downloadChunk calls decline it. Other throwables are only logged.
        if (e instanceof IOException) {
          myConfigurationLock.writeLock().lock();
          try {
            myExcludedChunkList.markChunksAsExcluded(chunkUniqueId, e);
          }
          finally {
            myConfigurationLock.writeLock().unlock();
          }
        }
        LOG.error("Failed to attach shared index " + descriptor + ". " + e.getMessage(), e);
        return false;
      }
    }
    finally {
      // The temporary archive is deleted whether the append succeeded or failed.
      FileUtil.delete(chunkTempFile.toFile());
    }
  }

  private static @Nullable Path downloadChunkToTempFile(@NotNull String chunkUniqueId,
                                                        @NotNull ChunkDescriptor descriptor,
                                                        @NotNull ProgressIndicator indicator,
                                                        @Nullable Project project) {
    Path chunkTempDir = getSharedIndexConfigurationRoot().resolve("downloading");
    Path chunkTempFile = chunkTempDir.resolve(chunkUniqueId + "_" + System.currentTimeMillis() + "_temp.zip");
    try {
      Files.createDirectories(chunkTempDir);
      if (descriptor.downloadChunk(chunkTempFile, project, indicator)) {
        return chunkTempFile;
      }
      else {
        LOG.debug("Failed to download shared index " + descriptor + ".");
        return null;
      }
    }
    catch (Throwable e) {
      if (e instanceof ControlFlowException) ExceptionUtil.rethrow(e);
      LOG.warn("Failed to download shared index " + descriptor + ". " + e.getMessage(), e);
      return null;
    }
  }

  @Override
  public boolean attachExistingChunk(@NotNull Project project, @NotNull String chunkUniqueId) {
    // No descriptor and no indicator: the chunk must already be stored, and the kind is guessed
    // from its unique id.
    AttachChunkResult result = openChunkForProject(null, chunkUniqueId, project, null);
    return result != null && result.isSuccess();
  }

  /**
   * @return attach result, or null if the chunk could not be registered
   */
  private @Nullable AttachChunkResult openChunkForProject(@Nullable ChunkDescriptor descriptor,
                                                          @Nullable String chunkUniqueIdFallback,
                                                          @NotNull Project project,
                                                          @Nullable ProgressIndicator indicator) {
    String chunkUniqueId = descriptor == null ? chunkUniqueIdFallback : descriptor.getChunkUniqueId();
    if (chunkUniqueId == null) {
      throw new IllegalArgumentException("Either descriptor or chunkUniqueIdFallback should be provided");
    }
    ((FileBasedIndexImpl)FileBasedIndex.getInstance()).waitUntilIndicesAreInitialized();
    myConfigurationLock.writeLock().lock();
    AttachChunkResult attachChunkResult;
    try {
      if (myInitialized == null) {
        return null;
      }

      // Gives the integer chunk id for this unique id, which is the key used by the chunk manager
      // and the chunk map.
      int chunkEnumeratedId = myChunkDescriptorEnumerator.enumerate(chunkUniqueId);

      if (indicator != null) {
        indicator.setText(SharedIndexesBundle.message("configuring.shared.indexes"));
        indicator.setIndeterminate(true);
      }

      attachChunkResult = registerChunk(chunkEnumeratedId, chunkUniqueId, project);
    }
    catch (Throwable e) {
      if (e instanceof ControlFlowException) ExceptionUtil.rethrow(e);
      // An I/O failure during registration excludes the chunk. Other errors are logged, and every
      // non-control-flow error returns null.
      if (e instanceof IOException) {
        myExcludedChunkList.markChunksAsExcluded(chunkUniqueId, e);
      }
      LOG.error("Failed to register shared indexes chunk: " + chunkUniqueId + ". " + e.getMessage(), e);
      return null;
    }
    finally {
      myConfigurationLock.writeLock().unlock();
    }

    String kind = descriptor == null ? guessKindFromChunkUniqueId(chunkUniqueId)
                                     : descriptor.getKind();

    SharedIndexesFusCollector.Companion.reportIndexAttached(project, kind, chunkUniqueId, attachChunkResult);

    if (attachChunkResult instanceof AttachChunkResult.Success) {
      AttachChunkResult.Success success = (AttachChunkResult.Success)attachChunkResult;
      String indexName = success.getMetadata().getIndexName();

      // Match ratios: for example, 3 matching and 1 mismatching file-based indexes give
      // JsonPercentages(3, 4).
      JsonPercentages fbMatch = new JsonPercentages(success.getMatchingFbIndexes().size(),
                                                    success.getMatchingFbIndexes().size() + success.getMismatchingFbIndexes().size());
      JsonPercentages stubMatch = new JsonPercentages(success.getMatchingStubIndexes().size(),
                                                      success.getMatchingStubIndexes().size() + success.getMismatchingStubIndexes().size());

      SharedIndexDiagnostic.INSTANCE.onIndexAttachSuccess(project, kind, indexName, chunkUniqueId, fbMatch, stubMatch);
    }
    else if (attachChunkResult instanceof AttachChunkResult.Incompatible) {
      SharedIndexDiagnostic.INSTANCE.onIndexAttachIncompatible(project, kind, chunkUniqueId);
    }

    return attachChunkResult;
  }

  static @NotNull String guessKindFromChunkUniqueId(@NotNull String chunkUniqueId) {
    // For "abc-123" the kind is "abc". An id that starts with "-" yields an empty prefix and
    // therefore "unknown".
    String kind = StringUtil.substringBefore(chunkUniqueId, "-");
    return StringUtil.isEmpty(kind) ? "unknown" : kind;
  }

  private @Nullable String getChunkUniqueId(int chunkId) {
    // Read without taking the lock. Returns null for an id the enumerator does not know.
    return myChunkDescriptorEnumerator.valueOf(chunkId);
  }

  @Override
  public @NotNull Collection<ID<?, ?>> attachExistingChunk(int chunkId,
                                                           @NotNull Project project) {
    LOG.assertTrue(chunkId != -1);
    String chunkUniqueId = getChunkUniqueId(chunkId);
    return chunkUniqueId == null ? Collections.emptyList() : attachExistingIndex(chunkUniqueId, chunkId, project);
  }

  private @NotNull List<ID<?, ?>> attachExistingIndex(@NotNull String chunkUniqueId, int chunkId, @NotNull Project project) {
    try {
      AttachChunkResult result = registerChunk(chunkId, chunkUniqueId, project);
      return result.getMatchingFbIndexes();
    }
    catch (Throwable e) {
      if (e instanceof ControlFlowException) ExceptionUtil.rethrow(e);
      // Non-control-flow errors are only logged, and the empty list below is returned.
      SharedIndexStorageUtil.logAttachError("Failed to attach a known chunkId = " + chunkId + ". " + e.getMessage(), e);
    }
    return Collections.emptyList();
  }

  @Override
  public boolean isAvailableChunk(@NotNull String chunkUniqueId) {
    // the chunk may exist or not, open the storage
    initialize();

    myConfigurationLock.readLock().lock();
    try {
      if (myInitialized == null) return false;
      return mySharedIndexStorage.isCompatibleChunk(chunkUniqueId);
    }
    finally {
      myConfigurationLock.readLock().unlock();
    }
  }

  @Override
  public void markOpenChunksAsExcluded(boolean keepBundledIndexes, @NotNull String reason) {
    myConfigurationLock.readLock().lock();
    List<String> chunkNames;
    try {
      if (myInitialized == null) {
        return;
      }
      chunkNames = myChunkManager.getOpenChunkIds().stream().map(chunkId -> {
                     try {
                       return getChunkUniqueId(chunkId);
                     }
                     catch (Exception e) {
                       LOG.error(e);
                       return null;
                     }
                   })
                   .filter(Objects::nonNull)
                   .collect(Collectors.toList());
    }
    finally {
      myConfigurationLock.readLock().unlock();
    }
    if (keepBundledIndexes) {
      List<String> bundledChunkIds = ApplicationManager.getApplication().getService(BundledSharedIndexesResolver.class).listChunkIds();
      chunkNames.removeAll(bundledChunkIds);
    }
    myExcludedChunkList.markChunksAsExcluded(chunkNames, new Exception(reason));
  }

  /**
   * @return result of attaching the chunk to the specified project
   * @throws IOException if registration fails
   */
  private @NotNull AttachChunkResult registerChunk(int chunkId,
                                                   @NotNull String chunkUniqueId,
                                                   @NotNull Project project) throws IOException {
    // The exclusion check happens before locking, and an excluded chunk returns Incompatible
    // without touching the chunk manager.
    if (myExcludedChunkList.isChunkExcluded(chunkUniqueId)) {
      return AttachChunkResult.Incompatible.INSTANCE;
    }
    myConfigurationLock.writeLock().lock();
    try {
      // If shutdown ran in between, cancellation is thrown; callers rethrow it as a control-flow
      // exception.
      if (myInitialized == null) {
        // IDE shutdown started in the middle of the operation
        throw new ProcessCanceledException();
      }

      // A non-null result means the chunk was opened earlier, perhaps for another project. It is
      // reused, and only the project link is added.
      AttachChunkResult indexAttachResult = myChunkManager.getIndexAttachResult(chunkId);
      if (indexAttachResult != null) {
        // Shared Indexes should be attached only once, so just attach the project
        if (!myChunkManager.isProjectAttachedToChunk(chunkId, project)) {
          myChunkManager.attachProjectToChunk(chunkId, project);
        }
        return indexAttachResult;
      }
      AttachChunkResult attach = openFileBasedIndexChunk(chunkId, chunkUniqueId);
      // Any result other than Success also excludes the chunk, so later calls return Incompatible
      // at the first check above.
      if (!(attach instanceof AttachChunkResult.Success)) {
        String message = "Chunk " + chunkUniqueId + " is incompatible and is not registered for project '" + project.getName() + "'";
        myExcludedChunkList.markChunksAsExcluded(chunkUniqueId, new Exception(message));
        LOG.warn(message);
        return attach;
      }

      AttachChunkResult.Success success = (AttachChunkResult.Success)attach;
      myChunkManager.attachChunk(chunkId, success.getChunkRoot(), attach);
      myChunkManager.attachProjectToChunk(chunkId, project);

      for (SharedIndex<?, ?> index : success.getAllMatchingIndexes()) {
        // Keyed by each index's own name and chunk id. putIfAbsent keeps an index already
        // registered for that pair.
        myChunkMap.computeIfAbsent(index.getIndexName(), __ -> new HashMap<>()).putIfAbsent(index.getChunkId(), index);
      }
      LOG.info("Chunk " + chunkUniqueId + " is registered for project '" + project.getName() + ": " + attach.toLogMessage());
      return attach;
    }
    finally {
      myConfigurationLock.writeLock().unlock();
    }
  }

  private @NotNull AttachChunkResult openFileBasedIndexChunk(int chunkId, @NotNull String chunkUniqueId) throws IOException {
    // The caller holds the write lock. A chunk with no root in the storage is reported as
    // Incompatible.
    Path chunkRoot = mySharedIndexStorage.getChunkRoot(chunkUniqueId);
    if (chunkRoot == null) {
      return AttachChunkResult.Incompatible.INSTANCE;
    }
    SharedIndexStats sharedIndexStats = mySharedIndexStorage.getSharedIndexStats();
    return SharedIndexStorageUtil.openFileBasedIndexChunks(chunkId, chunkRoot, sharedIndexStats);
  }

  static @NotNull Path getSharedIndexConfigurationRoot() {
    // Called from the field initializer and from static helpers. A directory that cannot be
    // created fails with an unchecked exception instead of IOException.
    Path root = PathManager.getIndexRoot().resolve(SHARED_INDEXES_ROOT);
    if (!Files.exists(root)) {
      try {
        Files.createDirectories(root);
      }
      catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
    return root;
  }

  private static void shutDownChunks(@NotNull Map<ID<?, ?>, Map<Integer, SharedIndex<?, ?>>> myChunkMap,
                                     @NotNull Set<Integer> expectedChunkIds) {
    for (var chunksForId: myChunkMap.values()) {
      for (var entry : chunksForId.entrySet()) {
        var chunkId = entry.getKey();
        if (!expectedChunkIds.contains(chunkId)) {
          LOG.error("Inconsistent shared index chunk configuration: chunkId " + chunkId + " can't be found among " + expectedChunkIds);
        }
        SharedIndex<?, ?> index = entry.getValue();
        IOUtil.closeSafe(LOG, index);
      }
    }
  }
}
