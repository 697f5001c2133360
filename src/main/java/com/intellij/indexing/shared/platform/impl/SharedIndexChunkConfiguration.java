/*
 * Declares the application-level service that manages shared index chunks: its lifecycle, checks
 * on whether shared data exists or fits a file, access to shared index instances, and downloading
 * or attaching chunks for projects. Callers reach the single registered implementation through
 * getInstance, or through getInstanceIfCreated when they must not cause its creation. Index data
 * is reached only through the processor and query callbacks, which are handed an UpdatableIndex
 * rather than the storage itself.
 */
package com.intellij.indexing.shared.platform.impl;

import com.intellij.indexing.shared.platform.api.ChunkDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.util.indexing.FileBasedIndexInfrastructureExtension;
import com.intellij.util.indexing.FileContent;
import com.intellij.util.indexing.ID;
import com.intellij.util.indexing.IndexedFile;
import com.intellij.util.indexing.UpdatableIndex;

import java.util.Collection;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public interface SharedIndexChunkConfiguration {

  FileBasedIndexInfrastructureExtension.@NotNull InitializationResult initialize();

  void dropMutableChunkStorage();

  void shutdown();

  boolean hasAnyChunk(boolean takeChunksOutsideOfProject);

  boolean isSharedIndexAcceptable(@NotNull ID<?, ?> indexId, int hashId, @NotNull IndexedFile file);

  /**
   * Looks the service up in the application container, which creates it on the first request.
   */
  static @NotNull SharedIndexChunkConfiguration getInstance() {
    return ApplicationManager.getApplication().getService(SharedIndexChunkConfiguration.class);
  }

  /**
   * Unlike getInstance, this does not create the service and returns null if it has not been
   * created yet.
   */
  static @Nullable SharedIndexChunkConfiguration getInstanceIfCreated() {
    return ApplicationManager.getApplication().getServiceIfCreated(SharedIndexChunkConfiguration.class);
  }

  <Key, Value> boolean hasSharedIndex(@NotNull ID<Key, Value> indexId, int indexVersionFromUpdater);


  <Key, Value, E extends Exception> boolean processSharedIndexes(@NotNull ID<Key, Value> indexId,
                                                                 @NotNull SharedIndexProcessor<Key, Value, E> processor) throws E;

  <Key, Value, Result, E extends Exception> Result querySharedIndex(@NotNull ID<Key, Value> indexId,
                                                                    int indexVersion,
                                                                    @NotNull SharedIndexQuery<Key, Value, Result, E> query) throws E;


  long tryEnumerateContentHash(@NotNull IndexedFile file);

  @NotNull DownloadIndexResult downloadChunk(@NotNull ChunkDescriptor chunk,
                                             @Nullable Project project,
                                             @NotNull ProgressIndicator indicator);

  @NotNull Collection<String> getAttachedChunks(@NotNull Project project);

  boolean attachExistingChunk(@NotNull Project project, @NotNull String chunkUniqueId);

  /**
   * Overload keyed by an int chunk id instead of the string unique id; it reports a collection of
   * index IDs rather than a boolean.
   */
  @NotNull Collection<ID<?, ?>> attachExistingChunk(int chunkId, @NotNull Project project);

  boolean isAvailableChunk(@NotNull String chunkUniqueId);

  void markOpenChunksAsExcluded(boolean isExcluded, @NotNull String reason);

  @FunctionalInterface
  interface SharedIndexProcessor<K, V, E extends Exception> {
    boolean process(@NotNull UpdatableIndex<K, V, FileContent, ?> sharedIndex) throws E;
  }

  @FunctionalInterface
  interface SharedIndexQuery<K, V, R, E extends Exception> {
    R calculate(@NotNull UpdatableIndex<K, V, FileContent, ?> sharedIndex) throws E;
  }

}
