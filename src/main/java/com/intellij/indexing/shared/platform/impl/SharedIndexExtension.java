/*
 * Wraps a FileBasedIndexExtension with the extra hooks that a shared index needs: a version
 * number, opening and closing resources under a chunk root, and a per-file accept check.
 * findExtension chooses the implementation by index id. The stub-updating index gets
 * StubSharedIndexExtension, and every other index gets SharedIndexExtensionImpl, which keeps all
 * the defaults. findExtensionAndOpen adds the openResources call, so its result is ready for use.
 * getFileBasedIndexVersion combines the index's own version with the shared one.
 */
package com.intellij.indexing.shared.platform.impl;

import com.intellij.indexing.shared.platform.api.SharedIndexInfrastructureVersion;
import com.intellij.psi.stubs.StubUpdatingIndex;
import com.intellij.util.indexing.FileBasedIndexExtension;
import com.intellij.util.indexing.ID;
import com.intellij.util.indexing.IndexedFile;

import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

public interface SharedIndexExtension<K, V> {
  @NotNull
  FileBasedIndexExtension<K, V> getFileBasedIndexExtension();

  /**
   * @return Shared index "version"
   * @see #getFileBasedIndexVersion(FileBasedIndexExtension)
   */
  default int getVersion() {
    // Default shared version: an extension whose own version is 5 gets the combined version string
    // "5:0".
    return 0;
  }

  default void openResources(@NotNull Path indexRoot,
                             boolean readOnly,
                             @NotNull SharedIndexInfrastructureVersion chunkVersion) {
  }

  default void closeResources() {
  }

  default boolean acceptsInputFile(@NotNull IndexedFile file) {
    return true;
  }

  @NotNull
  static <K, V> SharedIndexExtension<K, V> findExtensionAndOpen(@NotNull FileBasedIndexExtension<K, V> originalExtension,
                                                                @NotNull Path indexRoot,
                                                                boolean readOnly,
                                                                @NotNull SharedIndexInfrastructureVersion chunkVersion) {
    SharedIndexExtension<K, V> extension = SharedIndexExtension.findExtension(originalExtension);
    // Resources are opened before the extension is returned, using the chunk root and the
    // read-only flag the caller passed.
    extension.openResources(indexRoot, readOnly, chunkVersion);
    return extension;
  }

  @SuppressWarnings("unchecked")
  @NotNull
  static <K, V> SharedIndexExtension<K, V> findExtension(@NotNull FileBasedIndexExtension<K, V> originalExtension) {
    // The match compares index names only, and the cast is unchecked because the stub extension
    // has fixed key and value types.
    return originalExtension.getName().equals(StubUpdatingIndex.INDEX_ID)
           ? (SharedIndexExtension<K, V>)new StubSharedIndexExtension()
           : new SharedIndexExtensionImpl<>(originalExtension);
  }

  @NotNull
  static Path getSharedIndexDir(@NotNull Path chunkRoot, @NotNull ID<?, ?> id) {
    // Each index stores its data in a subdirectory of the chunk root named after the index id, so
    // an id named "X" maps to chunkRoot/X.
    return chunkRoot.resolve(id.getName());
  }

  @NotNull
  static String getFileBasedIndexVersion(@NotNull FileBasedIndexExtension<?, ?> fileBasedIndexExtension) {
    // A fresh, unopened extension is created here only to read its version, so this call never
    // opens any resources.
    return fileBasedIndexExtension.getVersion() + ":" + findExtension(fileBasedIndexExtension).getVersion();
  }

  /**
   * Pass-through wrapper that keeps every default: version 0, no resources, and every input file
   * accepted.
   */
  class SharedIndexExtensionImpl<K, V> implements SharedIndexExtension<K, V> {
    private final FileBasedIndexExtension<K, V> myOriginalExtension;

    SharedIndexExtensionImpl(@NotNull FileBasedIndexExtension<K, V> originalExtension) {
      myOriginalExtension = originalExtension;
    }

    @Override
    public @NotNull FileBasedIndexExtension<K, V> getFileBasedIndexExtension() {
      return myOriginalExtension;
    }
  }
}
