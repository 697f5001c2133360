// Stand-in for the rd platform's ProjectId.toProject (com.jetbrains.rd, not available): the open project with that id.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.ProjectId

fun ProjectId.toProject(): Project =
  ProjectManager.getInstance().openProjects.firstOrNull { it.getLocationHash() == value } ?: error("No open project with id $value")
