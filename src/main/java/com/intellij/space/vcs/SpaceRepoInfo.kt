package com.intellij.space.vcs

/** A repository of the team server that one of the project's git remotes points to. */
data class SpaceRepoInfo(val name: String)
