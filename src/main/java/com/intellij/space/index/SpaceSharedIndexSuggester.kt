/*
 * Connects the team server to the shared-index framework. Consent is keyed by the signed-in
 * server. Both suggesting and decoding ask the project's SpaceSharedIndexService for its current
 * suggestions, so nothing is cached here.
 */
package com.intellij.space.index

import com.intellij.indexing.shared.download.IndexDownloadConsentDecisionKey
import com.intellij.indexing.shared.download.SharedIndexSuggester
import com.intellij.indexing.shared.download.SharedIndexSuggestion
import com.intellij.openapi.project.Project
import com.intellij.space.components.SpaceWorkspaceComponent

/**
 * The shared indexes of the signed-in team server for the project's repositories (extension `com.intellij.sharedIndexSuggester`).
 */
class SpaceSharedIndexSuggester : SharedIndexSuggester {
  /**
   * Uses the same kind constant as the suggestions, so the consent keys built here and in
   * SpaceSharedIndexSuggestion share it.
   */
  override val kind: String get() = SpaceSharedIndexSuggestion.KIND

  /** The consent for the signed-in server; none when signed out. */
  override fun getConsentKey(): IndexDownloadConsentDecisionKey? =
    SpaceWorkspaceComponent.getInstance().workspace.value?.let { IndexDownloadConsentDecisionKey(kind, it.server) }

  override fun suggestIndexes(project: Project): List<SharedIndexSuggestion> =
    SpaceSharedIndexService.getInstance(project).suggestRequests(project)

  /** The project's suggestions named by their `<project key>/<repository>`. */
  override fun decodeSuggestions(project: Project, encodedSuggestions: Collection<String>): List<SharedIndexSuggestion> =
    suggestIndexes(project).filter { it.sharedIndexId.hash in encodedSuggestions }
}
