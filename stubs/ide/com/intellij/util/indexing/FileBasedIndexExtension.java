// Stand-in for the IDE platform's FileBasedIndexExtension: a file-based index registered by a plug-in.
package com.intellij.util.indexing;

import com.intellij.openapi.extensions.ExtensionPointName;

public abstract class FileBasedIndexExtension<K, V> {
  public static final ExtensionPointName<FileBasedIndexExtension<?, ?>> EXTENSION_POINT_NAME = new ExtensionPointName<>("com.intellij.fileBasedIndex");

  public abstract ID<K, V> getName();

  public abstract int getVersion();
}
