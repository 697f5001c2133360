/*
 * Declares the extension point through which plug-ins supply pre-built shared index chunks, each
 * giving its chunk id and opening the storage it is read from.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.platform.api.SharedIndexStorage
import com.intellij.openapi.extensions.ExtensionPointName

/** A shared index chunk that ships with a plug-in: its id and the storage it is read from. */
interface BundledSharedIndexProvider {
  val chunkId: String

  fun openChunkStorage(): SharedIndexStorage
}

internal val EP_NAME: ExtensionPointName<BundledSharedIndexProvider> = ExtensionPointName("com.intellij.bundledSharedIndexProvider")
