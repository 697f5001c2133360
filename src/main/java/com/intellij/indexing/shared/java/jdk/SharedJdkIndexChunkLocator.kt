/*
 * Suggests one JDK shared index per project JDK, keyed by a hash of its home path plus its
 * version, and rebuilds suggestions from stored JDK-table names; the JDK is looked up again by
 * name only when a request is resolved.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.indexing.shared.download.SharedIndexId
import com.intellij.indexing.shared.download.SharedIndexSuggester
import com.intellij.indexing.shared.download.SharedIndexSuggestion
import com.intellij.indexing.shared.util.sha256
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.impl.jdkDownloader.JdkInstallRequest
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.registry.Registry

/**
 * Suggestions are off in unit-test mode and unless both registry keys are enabled.
 */
internal val isEnabled: Boolean
  get() = !ApplicationManager.getApplication().isUnitTestMode
          && Registry.`is`("shared.indexes.download")
          && Registry.`is`("shared.indexes.jdk.download")

/**
 * The JDK shared indexes (extension `com.intellij.sharedIndexSuggester`): one suggestion per JDK of the project's modules
 * and run configurations; encoded suggestions are JDK names of the JDK table.
 */
internal class SharedJdkIndexChunkLocator : SharedIndexSuggester {
  override val kind: String get() = JdkIndexLookupRequest.decisionKey.kind

  override fun suggestIndexes(project: Project): List<SharedIndexSuggestion> =
    if (!isEnabled) emptyList() else JdkListComputable<List<Sdk>>(project).compute().mapNotNull(::newSuggestion)

  // Names no longer in the JDK table are dropped, as are JDKs whose ID cannot be built.
  override fun decodeSuggestions(project: Project, encodedSuggestions: Collection<String>): List<SharedIndexSuggestion> =
    if (!isEnabled) emptyList() else encodedSuggestions.mapNotNull { ProjectJdkTable.getInstance().findJdk(it) }.mapNotNull(::newSuggestion)
}

internal fun newSuggestion(jdk: Sdk): SharedJdkIndexSuggestion? {
  val jdkName = jdk.name
  // A JDK whose shared-index ID cannot be computed yields no suggestion.
  return (jdk.toSharedIndexId() ?: return null).let { id ->
    newSuggestion(jdkName, id)
  }
}

@Suppress("UnstableApiUsage")
private fun newSuggestion(jdkName: String, id: SharedIndexId): SharedJdkIndexSuggestion = object : SharedJdkIndexSuggestion {
  override val sdkName: String = jdkName
  override val sharedIndexId: SharedIndexId = id

  // Resolution is lazy: a JDK removed since the suggestion was made gives a null request.
  override fun resolveRequest(indicator: ProgressIndicator) =
    ProjectJdkTable.getInstance().findJdk(jdkName)?.let {
      service<SharedJdkChunkStore>().getOrComputeJdkRequest(it)
    }

  override fun toString(): String = "JdkSharedIndexSuggestion($id, lazy)"
}

/**
 * Uses the install directory as the home path; any failure gives null.
 */
internal fun JdkInstallRequest.toSharedIndexId(): SharedIndexId? = runCatching {
  toSharedIndexId(installDir.toString(), item.versionString)
}.getOrNull()

private fun Sdk.toSharedIndexId(): SharedIndexId? = runCatching {
  // A failing versionString only degrades the version to "no version" and does not drop the ID.
  toSharedIndexId(this.homePath, runCatching { this.versionString }.getOrNull())
}.getOrNull()

private fun toSharedIndexId(homePath: String?, versionString: String?): SharedIndexId {
  // Separators are normalised before hashing, so "C:\jdk" and "C:/jdk" hash the same; with version
  // "17.0.1" the key becomes "<sha256>#17.0.1".
  val homePathHash = (homePath?.let(FileUtil::toSystemIndependentName) ?: "no home path").sha256()
  val version = versionString ?: "no version"
  val sdkHash = "$homePathHash#$version"
  return SharedIndexId("jdk", JdkIndexLookupRequest.baseJdkUrl, sdkHash)
}
