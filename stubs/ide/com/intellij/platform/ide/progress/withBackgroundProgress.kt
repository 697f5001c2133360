// Stand-in for the IDE platform's withBackgroundProgress (runs the action off the EDT)
package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows no progress and ignores title and cancellable.
 */
suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean = true, action: suspend CoroutineScope.() -> T): T =
  withContext(Dispatchers.Default, action)
