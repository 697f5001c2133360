/*
 * Implementations register under SharedIndexHashProviders.EP_NAME. getInfo tells which hash kind
 * computeHash produces, with its storage and byte length.
 */
package com.intellij.indexing.shared.platform.hash;

import com.intellij.util.indexing.IndexedFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Computes one kind of content hash of a file; null when it cannot hash the file. */
public interface SharedIndexContentHashProvider {
  @NotNull SharedIndexContentHash getInfo();

  byte @Nullable [] computeHash(@NotNull IndexedFile content);
}
