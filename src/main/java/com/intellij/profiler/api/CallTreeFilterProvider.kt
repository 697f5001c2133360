package com.intellij.profiler.api

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.annotations.NonNls

/**
 * Filtering provider decides whether a call tree element should be excluded from the call tree.
 */
interface CallTreeFilterProvider {
  /**
   * Filter predicate.
   */
  fun isFiltered(element: BaseCallStackElement): Boolean

  companion object {
    @NonNls
    val EXTENSION_POINT_NAME: ExtensionPointName<CallTreeFilterProvider> = ExtensionPointName<CallTreeFilterProvider>("com.intellij.profiler.callTreeFilterProvider")

    /**
     * Returns true when any registered provider filters the element; provider failures are logged and skipped.
     */
    fun isFiltered(element: BaseCallStackElement): Boolean {
      // Providers are asked in registration order and the first one that filters the element ends
      // the loop.
      for (provider in EXTENSION_POINT_NAME.extensionList) {
        try {
          if (provider.isFiltered(element)) return true
        }
        catch (e: Exception) {
          // A throwing provider is logged and treated as not filtering, so one faulty extension
          // cannot break the whole filter pass.
          LOG.error("Error occurred in $provider", e)
        }
      }
      return false
    }

    /**
     * Created lazily so the logger is only looked up once a provider actually fails.
     */
    private val LOG: Logger by lazy { logger<CallTreeFilterProvider>() }
  }
}
