/*
 * An extension point whose providers have no members here; callers can only list the registered
 * ones.
 */
package com.intellij.profiler.api

import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Extension that offers profilers to attach to local processes; the run toolbar's profiler group shows when one is
 * registered.
 */
interface XLocalAttachProfilerProvider {
  companion object {
    val EP_NAME: ExtensionPointName<XLocalAttachProfilerProvider> = ExtensionPointName("com.intellij.profiler.xLocalAttachProfilerProvider")

    /**
     * Returns every registered provider, with no availability filter, and reads the extension list
     * anew on each call.
     */
    fun getAttachProfilerProviders(): List<XLocalAttachProfilerProvider> = EP_NAME.extensionList
  }
}
