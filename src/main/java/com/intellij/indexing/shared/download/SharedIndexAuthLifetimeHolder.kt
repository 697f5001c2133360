/*
 * Per-project auth lifetimes kept in a map, with the holder object itself as the key for null.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ConcurrentHashMap

/** One auth session per project (null: the application): asking for the next one disposes the one before. */
object SharedIndexAuthLifetimeHolder {
  private val current = ConcurrentHashMap<Any, Disposable>()

  fun getNextDisposable(project: Project?): Disposable {
    val next = Disposer.newDisposable("shared index auth")
    // put returns the previous disposable, which is disposed at once, so only the newest stays
    // alive.
    current.put(project ?: this, next)?.let { Disposer.dispose(it) }
    return next
  }
}
