// Stand-in for the IDE platform's withBackgroundProgress (old package)
package com.intellij.openapi.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean = true, action: suspend CoroutineScope.() -> T): T =
  com.intellij.platform.ide.progress.withBackgroundProgress(project, title, cancellable, action)
