package com.intellij.indexing.shared.download

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** A newer task for a project expires the older ones: the checker [registerNewTask] gives turns true then (or when the project is disposed). */
object SharedIndexPerProjectTaskExpiration {
  private val stamps = ConcurrentHashMap<Project, AtomicLong>()

  fun registerNewTask(project: Project): () -> Boolean {
    val counter = stamps.computeIfAbsent(project) { AtomicLong() }
    val stamp = counter.incrementAndGet()
    return { project.isDisposed || counter.get() != stamp }
  }
}
