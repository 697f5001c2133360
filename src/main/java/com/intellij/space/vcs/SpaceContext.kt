/*
 * Maps server repositories to their projects; EMPTY is used when signed out, while loading, or
 * after a failed load.
 */
package com.intellij.space.vcs

/** The team-server side of a project: each of its repositories on the server with the server project holding it. */
data class SpaceContext(val repoToProject: Map<SpaceRepoInfo, SpaceProjectInfo>) {
  companion object {
    val EMPTY = SpaceContext(emptyMap())
  }
}
