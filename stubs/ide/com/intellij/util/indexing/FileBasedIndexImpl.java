// Stand-in for the IDE platform's FileBasedIndexImpl: the index service; its indexes are ready once the host has
// called indicesInitialized(). The engine's own index storages are not rebuilt: each index of a registered extension
// is a base index that records only which files it indexed, combined with the infrastructure extensions' indexes as
// the engine combines them; indexFile hands a file's content to every content-dependent index, indexProjectFiles does so
// for a project's files and tells the pass's history.
package com.intellij.util.indexing;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;
import com.intellij.util.indexing.diagnostic.IndexingTimes;
import com.intellij.util.indexing.diagnostic.ProjectDumbIndexingHistory;
import com.intellij.util.indexing.diagnostic.ProjectIndexingActivityHistoryListener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Stream;

public class FileBasedIndexImpl extends FileBasedIndex {
  public static final com.intellij.openapi.diagnostic.Logger LOG = com.intellij.openapi.diagnostic.Logger.getInstance(FileBasedIndexImpl.class);
  private final ThreadLocal<VirtualFile> myCurrentFile = new ThreadLocal<>();
  private final CountDownLatch myInitialized = new CountDownLatch(1);
  private final Map<ID<?, ?>, UpdatableIndex<?, ?, FileContent, ?>> myIndexes = new ConcurrentHashMap<>();

  /** The infrastructure extensions are initialized, then the indexes are ready. */
  public void indicesInitialized() {
    for (FileBasedIndexInfrastructureExtension infrastructure : FileBasedIndexInfrastructureExtension.EP_NAME.getExtensionList()) {
      // The InitializationResult is ignored, so INDEX_REBUILD_REQUIRED rebuilds nothing here; the
      // platform rebuilds its indexes on that result.
      infrastructure.initialize(null);
    }
    myInitialized.countDown();
  }

  /** Writes buffered index data out; the stand-in keeps no buffers. */
  public void flushIndexes() {
  }

  public void waitUntilIndicesAreInitialized() {
    try {
      myInitialized.await();
    }
    catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  public Collection<ID<?, ?>> getContentDependentIndexes() {
    return FileBasedIndexExtension.EXTENSION_POINT_NAME.getExtensionList().stream()
      .filter(FileBasedIndexExtension::dependsOnFileContent).<ID<?, ?>>map(FileBasedIndexExtension::getName).toList();
  }

  /** The index of [indexId]: the base index, combined by each infrastructure extension that combines it. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public UpdatableIndex<?, ?, FileContent, ?> getIndex(ID<?, ?> indexId) {
    return myIndexes.computeIfAbsent(indexId, id -> {
      FileBasedIndexExtension extension = FileBasedIndexExtension.EXTENSION_POINT_NAME.getExtensionList().stream()
        .filter(it -> it.getName().equals(id)).findFirst().orElseThrow(() -> new IllegalArgumentException("No index " + id));
      UpdatableIndex index = new BaseIndex<>(extension);
      for (FileBasedIndexInfrastructureExtension infrastructure : FileBasedIndexInfrastructureExtension.EP_NAME.getExtensionList()) {
        try {
          UpdatableIndex combined = infrastructure.combineIndex(extension, index);
          if (combined != null) index = combined;
        }
        catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
      return index;
    });
  }

  /**
   * Indexes the files below the project's base path, as the engine's dumb indexing does, and tells the pass's history to
   * the application's ProjectIndexingActivityHistoryListener.
   */
  public void indexProjectFiles(Project project) throws IOException {
    long start = System.nanoTime();
    int all = 0, byExtensions = 0;
    try (Stream<Path> paths = Files.walk(Path.of(project.getBasePath()))) {
      for (Path path : (Iterable<Path>)paths.filter(Files::isRegularFile)::iterator) {
        all++;
        if (indexFile(new VirtualFile(path))) byExtensions++;
      }
    }
    ApplicationManager.getApplication().getMessageBus().syncPublisher(ProjectIndexingActivityHistoryListener.TOPIC).onFinishedDumbIndexing(
      new ProjectDumbIndexingHistory(project, new IndexingTimes(false, System.nanoTime() - start),
                                     List.of(new ProjectDumbIndexingHistory.ProviderStatistics(all, byExtensions))));
  }

  /**
   * Indexes [file]'s content with every content-dependent index, and records the indexes that hold it; true if the
   * infrastructure extensions provided every index's data.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public boolean indexFile(VirtualFile file) throws IOException {
    int fileId = getFileId(file);
    FileContent content = new FileContentImpl(file, null, Files.readAllBytes(file.toNioPath()));
    boolean byExtensions = true;
    myCurrentFile.set(file);
    try {
      for (ID<?, ?> id : getContentDependentIndexes()) {
        UpdatableIndex index = getIndex(id);
        Computable<Boolean> update = index.mapInputAndPrepareUpdate(fileId, content);
        if (!Boolean.TRUE.equals(update.compute())) continue;
        if (index instanceof FileBasedIndexInfrastructureExtensionUpdatableIndex<?, ?, ?, ?> combined) {
          boolean provided = ((IndexInfrastructureExtensionUpdateComputation)update).isIndexProvided();
          combined.setIndexedStateForFile(fileId, content, provided);
          byExtensions &= provided;
        }
        else {
          index.setIndexedStateForFile(fileId, content);
          byExtensions = false;
        }
      }
    }
    finally {
      myCurrentFile.remove();
    }
    return byExtensions;
  }

  public void dropNontrivialIndexedStates(int fileId, ID<?, ?> indexId) {
    IndexingStamp.setFileIndexedStateOutdated(fileId, indexId);
  }

  @Override
  public IndexWritingFile getFileWritingCurrentlyIndexes() {
    // the stand-in writes each file's data as it indexes it
    return null;
  }

  @Override
  public VirtualFile getFileBeingCurrentlyIndexed() {
    return myCurrentFile.get();
  }

  @Override
  public void requestReindex(VirtualFile file) {
    // Indexes the file at once on the calling thread and only logs a read failure; the platform's
    // requestReindex schedules the file for later indexing.
    try {
      indexFile(file);
    }
    catch (IOException e) {
      LOG.warn("Cannot reindex " + file.getPath() + ": " + e.getMessage());
    }
  }

  /** An index of the engine's own: records which files it indexed (the extension's data is the engine's, not kept). */
  private static final class BaseIndex<K, V> implements UpdatableIndex<K, V, FileContent, Void> {
    private final FileBasedIndexExtension<K, V> myExtension;
    private final ReadWriteLock myLock = new ReentrantReadWriteLock();

    private BaseIndex(FileBasedIndexExtension<K, V> extension) { myExtension = extension; }

    /**
     * Reads nothing from the content, and the update always reports success; a platform index maps
     * the content into keys and values first.
     */
    @Override public Computable<Boolean> mapInputAndPrepareUpdate(int inputId, FileContent content) { return () -> true; }
    @Override public void setIndexedStateForFile(int fileId, IndexedFile file) { IndexingStamp.setFileIndexedStateCurrent(fileId, myExtension.getName()); }
    @Override public void setUnindexedStateForFile(int fileId) { IndexingStamp.setFileIndexedStateOutdated(fileId, myExtension.getName()); }
    @Override public Map<K, V> getIndexedFileData(int fileId) { return Collections.emptyMap(); }
    /**
     * Hands no key to the processor and reports completion, where a platform index passes each
     * stored key in scope to it.
     */
    @Override public boolean processAllKeys(Processor<? super K> processor, GlobalSearchScope scope, IdFilter idFilter) { return true; }
    @Override public ValueContainer<V> getData(K key) { return Collections::emptyMap; }
    @Override public ReadWriteLock getLock() { return myLock; }
    @Override public IndexExtension<K, V, FileContent> getExtension() { return myExtension; }
    @Override public boolean isDirty() { return false; }
    @Override public void flush() { }
    @Override public void clear() { }
    @Override public void dispose() { }
  }
}
