/*
 * A provider describes one snapshot format and creates a parser for a project. The top-level list
 * reads the extension point anew on each access and drops providers whose isAvailable is false.
 */
package com.intellij.profiler.api

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/**
 * A kind of snapshot the profiler can open; registered at the `com.intellij.profiler.dumpParserProvider` extension point.
 */
interface ProfilerDumpParserProvider {
  val id: String
  val name: String

  /** The extension of the files this provider reads, or null when it reads any file. */
  val requiredFileExtension: String?

  /** False hides the provider, e.g. when what it needs is missing. */
  val isAvailable: Boolean get() = true

  /**
   * Gives a new parser, bound to the given project.
   */
  fun createParser(project: Project): ProfilerDumpFileParser

  companion object {
    /**
     * The key providers are registered under; it must equal the extension point name used in
     * plugin descriptors.
     */
    val EP_NAME: ExtensionPointName<ProfilerDumpParserProvider> = ExtensionPointName("com.intellij.profiler.dumpParserProvider")
  }
}

/**
 * The available registered providers, in registration order.
 */
val profilerDumpParserProviders: List<ProfilerDumpParserProvider>
  get() = ProfilerDumpParserProvider.EP_NAME.extensionList.filter { it.isAvailable }
