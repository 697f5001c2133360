/*
 * Represents one suggestion per server repository. Its identity and consent key are built from the
 * server URL and the `<project key>/<repository>` path. Resolving asks SpaceSharedIndexService for
 * the repository's index info at that moment and turns the first project entry into a
 * SpaceSharedIndexLookupRequest.
 */
package com.intellij.space.index

import com.intellij.indexing.shared.download.IndexDownloadConsentDecisionKey
import com.intellij.indexing.shared.download.SharedIndexId
import com.intellij.indexing.shared.download.SharedIndexLookupRequest
import com.intellij.indexing.shared.download.SharedIndexSuggestion
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.space.gateway.messages.SpaceGatewayBundle
import com.intellij.space.vcs.SpaceProjectInfo
import com.intellij.space.vcs.SpaceRepoInfo

/**
 * The shared indexes the team server at [serverUrl] keeps for one repository of the project; consent is given per server.
 */
class SpaceSharedIndexSuggestion(
  private val project: Project,
  private val serverUrl: String,
  private val spaceProjectInfo: SpaceProjectInfo,
  private val spaceRepoInfo: SpaceRepoInfo,
) : SharedIndexSuggestion {
  /**
   * Recomputed on every access: project key ABC and repository main give `ABC/main`.
   */
  private val repoPath get() = "${spaceProjectInfo.key.key}/${spaceRepoInfo.name}"

  /**
   * The id includes the repository path while the consent key below leaves it out, so one consent
   * answer covers every repository of the same server.
   */
  override val sharedIndexId: SharedIndexId get() = SharedIndexId(KIND, serverUrl, repoPath)

  override val consentKey: IndexDownloadConsentDecisionKey get() = IndexDownloadConsentDecisionKey(KIND, serverUrl)

  override val sharedIndexDownloadedPresentableText: String get() = SpaceGatewayBundle.message("shared.index.downloaded", repoPath)

  override val sharedIndexConsentNotificationKindPresentableText: String get() = SpaceGatewayBundle.message("shared.index.consent.kind")

  /** The repository's index lists the server names now; null when it has none (or cannot be asked). */
  override fun resolveRequest(indicator: ProgressIndicator): SharedIndexLookupRequest? =
    SpaceSharedIndexService.getInstance(project).loadSharedIndex(spaceProjectInfo, spaceRepoInfo)
      ?.projects?.firstOrNull()
      ?.let { SpaceSharedIndexLookupRequest(it) }

  /**
   * Gives server URL plus repository path, e.g. a server `s` and `ABC/main` give `s/ABC/main`.
   */
  override fun toString(): String = "$serverUrl/$repoPath"

  companion object {
    const val KIND = "SPACE-SHARED-INDEX"
  }
}
