/*
 * Filters the gateway's workspace list by a search text.
 */
package com.intellij.space.gateway.rd.list

import circlet.rd.api.Rd_Workspace

/**
 * What the gateway's workspace list shows: the workspaces whose name, repository or branch holds
 * [text] (any case); an empty text shows all.
 */
data class SpaceGatewayRdListFilter(val text: String = "") {
  fun check(workspace: Rd_Workspace): Boolean {
    // Whitespace-only text also shows all; otherwise the trimmed text is matched, so " main "
    // finds the branch "Main-fix".
    if (text.isBlank()) return true
    val query = text.trim()
    return listOfNotNull(workspace.name, workspace.vcsData?.repoName, workspace.vcsData?.branchName)
      .any { it.contains(query, ignoreCase = true) }
  }
}
