/*
 * Supplies the bundled shared index chunks registered under EP_NAME, as opened storages or as
 * chunk ids. In unit-test mode, or when the system property "shared.indexes.bundled" is false (it
 * defaults to true), both methods return an empty list.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.platform.api.SharedIndexStorage
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.util.SystemProperties

@Service
internal class BundledSharedIndexesResolver {
  private val isEnabled: Boolean
    get() = !ApplicationManager.getApplication().isUnitTestMode &&
            SystemProperties.getBooleanProperty("shared.indexes.bundled", true)

  fun openBundledStorages(): List<SharedIndexStorage> {
    if (!isEnabled) return emptyList()
    // Each extension is tried on its own, and one that throws is dropped, so a single bad entry
    // still leaves the rest in the list.
    return EP_NAME.iterable.mapNotNull { runCatching { it.openChunkStorage() }.getOrNull() }
  }

  fun listChunkIds(): List<String> {
    if (!isEnabled) return emptyList()
    return EP_NAME.iterable.mapNotNull { runCatching { it.chunkId }.getOrNull() }
  }
}
