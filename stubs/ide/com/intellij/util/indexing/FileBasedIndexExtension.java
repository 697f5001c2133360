// Stand-in for the IDE platform's FileBasedIndexExtension: a file-based index registered by a plug-in.
package com.intellij.util.indexing;

import com.intellij.openapi.extensions.ExtensionPointName;

public abstract class FileBasedIndexExtension<K, V> implements IndexExtension<K, V, FileContent> {
  public static final ExtensionPointName<FileBasedIndexExtension<?, ?>> EXTENSION_POINT_NAME = new ExtensionPointName<>("com.intellij.fileBasedIndex");

  @Override
  public abstract ID<K, V> getName();

  @Override
  public abstract int getVersion();

  /** Whether the index reads files' content (not only their names). */
  public boolean dependsOnFileContent() {
    return true;
  }
}
