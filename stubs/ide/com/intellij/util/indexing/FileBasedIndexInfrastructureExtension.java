// Stand-in for the IDE platform's FileBasedIndexInfrastructureExtension: what a plug-in adds to the index engine (its
// storages, combined with each index, and how it decides a file's indexing status); the engine calls it.
package com.intellij.util.indexing;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.stubs.StubIndexKey;

import java.io.IOException;

public interface FileBasedIndexInfrastructureExtension {
  ExtensionPointName<FileBasedIndexInfrastructureExtension> EP_NAME = new ExtensionPointName<>("com.intellij.fileBasedIndexInfrastructureExtension");

  enum InitializationResult { SUCCESSFULLY, INDEX_REBUILD_REQUIRED }

  interface FileIndexingStatusProcessor {
    boolean shouldProcessUpToDateFiles();

    boolean processUpToDateFile(IndexedFile file, int inputId, ID<?, ?> indexId);

    boolean tryIndexFileWithoutContent(IndexedFile file, int inputId, ID<?, ?> indexId);

    boolean hasIndexForFile(VirtualFile file, int inputId, FileBasedIndexExtension<?, ?> extension);
  }

  FileIndexingStatusProcessor createFileIndexingStatusProcessor(Project project);

  /** The index to use instead of [baseIndex], or null to keep it. */
  <K, V> UpdatableIndex<K, V, FileContent, ?> combineIndex(FileBasedIndexExtension<K, V> indexExtension,
                                                           UpdatableIndex<K, V, FileContent, ?> baseIndex) throws IOException;

  void onFileBasedIndexVersionChanged(ID<?, ?> indexId);

  void onStubIndexVersionChanged(StubIndexKey<?, ?> indexId);

  InitializationResult initialize(String indexLayoutId);

  String getPersistentStateRoot();

  void resetPersistentState();

  void resetPersistentState(ID<?, ?> indexId);

  void shutdown();

  int getVersion();
}
