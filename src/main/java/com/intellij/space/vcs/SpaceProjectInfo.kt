package com.intellij.space.vcs

import circlet.client.api.ProjectKey

/** A project of the team server that holds one of the project's repositories. */
data class SpaceProjectInfo(val key: ProjectKey)
