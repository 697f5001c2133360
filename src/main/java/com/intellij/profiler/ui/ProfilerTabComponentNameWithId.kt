/*
 * Names a profiler tab by title and id. The dump name defaults to the current tool window tab's
 * display name, or null.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerToolWindowManager

interface ProfilerTabComponentNameWithId {
  val title: String
  val id: String
  fun getDumpName(project: Project): String? =
    ProfilerToolWindowManager.getInstance(project).getCurrentTab()?.displayName
}
