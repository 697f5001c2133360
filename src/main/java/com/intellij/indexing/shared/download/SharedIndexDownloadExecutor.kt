/*
 * Runs an action, suspending indexing around it only when a project is given and
 * waitForSharedIndexes approves.
 */
package com.intellij.indexing.shared.download

import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import java.util.concurrent.atomic.AtomicReference

fun <Y> suspendIndexingIfNeededWhileDownloading(project: Project?, action: () -> Y): Y {
  if (project != null && waitForSharedIndexes(project)) {
    val value = AtomicReference<Result<Y>>()
    DumbService.getInstance(project).suspendIndexingAndRun(SharedIndexesBundle.message("suspend.indexing.message")) {
      // Failures are captured and rethrown to the caller once the suspend call returns.
      value.set(runCatching {
        action()
      })
    }
    return value.get().getOrThrow()
  }
  else {
    return action()
  }
}
