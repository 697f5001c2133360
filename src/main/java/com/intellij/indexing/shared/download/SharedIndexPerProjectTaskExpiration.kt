/*
 * Each project keeps one counter; every new task bumps it and keeps the value it got, so every
 * earlier checker now sees a different count and reports expiry.
 */
package com.intellij.indexing.shared.download

import com.intellij.openapi.project.Project
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicLong

/** A newer task for a project expires the older ones: the checker [registerNewTask] gives turns true then (or when the project is disposed). */
object SharedIndexPerProjectTaskExpiration {
  /**
   * Weak keys let a project's entry go once nothing else holds the project, and the synchronized
   * wrapper makes computeIfAbsent atomic.
   */
  private val stamps: MutableMap<Project, AtomicLong> = Collections.synchronizedMap(WeakHashMap())

  fun registerNewTask(project: Project): () -> Boolean {
    val counter = stamps.computeIfAbsent(project) { AtomicLong() }
    val stamp = counter.incrementAndGet()
    // Example: tasks A and then B get stamps 1 and 2. A's checker then sees 2 != 1 and returns
    // true, while B's stays false until a third task comes.
    return { project.isDisposed || counter.get() != stamp }
  }
}
