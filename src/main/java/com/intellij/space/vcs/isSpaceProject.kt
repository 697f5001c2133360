package com.intellij.space.vcs

import com.intellij.openapi.project.Project

/** Whether one of the project's git remotes is a repository of the signed-in team server. */
val Project.isSpaceProject: Boolean
  get() = currentSpaceContext.repoToProject.isNotEmpty()
