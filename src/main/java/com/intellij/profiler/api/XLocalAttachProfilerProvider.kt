package com.intellij.profiler.api

import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Gives the profilers that attach to local processes; registered at the `com.intellij.profiler.localAttachProfilerProvider`
 * extension point.
 */
interface XLocalAttachProfilerProvider {
  companion object {
    val EP_NAME: ExtensionPointName<XLocalAttachProfilerProvider> = ExtensionPointName("com.intellij.profiler.localAttachProfilerProvider")

    fun getAttachProfilerProviders(): List<XLocalAttachProfilerProvider> = EP_NAME.extensionList
  }
}
